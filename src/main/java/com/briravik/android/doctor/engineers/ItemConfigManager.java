/*
 * Fetches the item configuration once and serves later requests from a cached copy. Callers get a
 * MangerCallBack from the singleton, attach handlers with the chained setters, then call execute.
 * The callback either answers from the owner's cache or sends the request through RequestEngineer,
 * storing the response only when it passes both status checks. The cache lives on the single
 * manager instance, so every callback shares it, and a forced refresh replaces it only on success.
 */
package com.briravik.android.doctor.engineers;

import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemConfigRequest;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ItemConfigManager {

    private static ItemConfigManager instance = new ItemConfigManager();

    /**
     * Null until the first response whose status is OK and that also reports success. A failed
     * fetch leaves any earlier value in place.
     */
    private ItemConfigResponse cachedResponse;

    private ItemConfigManager() {
    }

    public static ItemConfigManager getInstance() {
        return instance;
    }

    /**
     * Passing true skips the cache and always sends a request. newDefaultCallBack uses false.
     */
    public MangerCallBack newCallBack(boolean forceRefresh) {
        return new MangerCallBack(this, forceRefresh);
    }

    public MangerCallBack newDefaultCallBack() {
        return newCallBack(false);
    }

    public static class MangerCallBack {

        private final ItemConfigManager owner;
        private final boolean forceRefresh;
        private Action1<ItemConfigResponse> successCallback;
        private Action1<Throwable> errorCallback;
        private Action0 startCallback;
        private Action0 completeCallback;

        public MangerCallBack(ItemConfigManager owner, boolean forceRefresh) {
            this.owner = owner;
            this.forceRefresh = forceRefresh;
        }

        public MangerCallBack setOnSuccess(Action1<ItemConfigResponse> onSuccess) {
            this.successCallback = onSuccess;
            return this;
        }

        public MangerCallBack setOnError(Action1<Throwable> onError) {
            this.errorCallback = onError;
            return this;
        }

        /**
         * With a cached value and no forced refresh, the success handler runs synchronously on the
         * calling thread, and neither the start hook nor the complete hook fires. Otherwise
         * results are observed on the Android main thread, and notifyStart runs when the request
         * is subscribed.
         */
        public void execute() {
            if (owner.cachedResponse != null && !forceRefresh) {
                if (successCallback != null) {
                    successCallback.call(owner.cachedResponse);
                }
            } else {
                RequestEngineer.executeRequest(
                        RequestEngineer.createService(ItemConfigRequest.class)
                                .getItemConfig(new ItemConfigRequest.ItemConfigReqArgs())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(this::notifyStart),
                        this::handleResponse, this::handleError, this::notifyComplete
                );
            }
        }

        private void notifyStart() {
            if (startCallback != null) {
                startCallback.call();
            }
        }

        /**
         * A response that is not OK, or is OK but unsuccessful, reaches the error handler as a
         * SocketTimeoutException carrying the server message. The success handler runs before the
         * cache is updated.
         */
        private void handleResponse(ItemConfigResponse response) {
            if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
                if (successCallback != null) {
                    successCallback.call(response);
                }
                owner.cachedResponse = response;
            } else {
                if (errorCallback != null) {
                    errorCallback.call(new SocketTimeoutException(response.getMessage()));
                }
            }
        }

        private void handleError(Throwable error) {
            if (errorCallback != null) {
                errorCallback.call(error);
            }
        }

        private void notifyComplete() {
            if (completeCallback != null) {
                completeCallback.call();
            }
        }
    }
}
