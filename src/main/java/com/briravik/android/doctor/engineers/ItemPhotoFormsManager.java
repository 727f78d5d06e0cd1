/*
 * Loads the item photo form definitions and remembers the last good response, so repeat requests
 * skip the network. A MangerCallBack created from the singleton collects handlers through its
 * chained setters. execute then either answers from the shared cache or runs getItemPhotoForms
 * through RequestEngineer, routing each result through handleResponse, handleError and
 * notifyComplete. The cache belongs to the one manager instance, so a response fetched through any
 * callback serves all later non-forced ones.
 */
package com.briravik.android.doctor.engineers;

import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemConfigRequest;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ItemPhotoFormsManager {

    private static ItemPhotoFormsManager instance = new ItemPhotoFormsManager();

    /**
     * Stays null until a response is both OK and successful. Rejected responses and transport
     * errors never overwrite it.
     */
    private ItemPhotoFormsResponse cachedResponse;

    private ItemPhotoFormsManager() {
    }

    public static ItemPhotoFormsManager getInstance() {
        return instance;
    }

    /**
     * True forces a network request even when a cached response exists. newDefaultCallBack passes
     * false.
     */
    public MangerCallBack newCallBack(boolean forceRefresh) {
        return new MangerCallBack(this, forceRefresh);
    }

    public MangerCallBack newDefaultCallBack() {
        return newCallBack(false);
    }

    public static class MangerCallBack {

        private final ItemPhotoFormsManager owner;
        private final boolean forceRefresh;
        private Action1<ItemPhotoFormsResponse> successCallback;
        private Action1<Throwable> errorCallback;
        private Action0 startCallback;
        private Action0 completeCallback;

        public MangerCallBack(ItemPhotoFormsManager owner, boolean forceRefresh) {
            this.owner = owner;
            this.forceRefresh = forceRefresh;
        }

        public MangerCallBack setOnSuccess(Action1<ItemPhotoFormsResponse> onSuccess) {
            this.successCallback = onSuccess;
            return this;
        }

        public MangerCallBack setOnError(Action1<Throwable> onError) {
            this.errorCallback = onError;
            return this;
        }

        /**
         * A cache hit calls the success handler immediately on the caller's thread, with no start
         * or complete notification. A miss subscribes to the request, observes results on the
         * Android main thread, and fires notifyStart on subscription.
         */
        public void execute() {
            if (owner.cachedResponse != null && !forceRefresh) {
                if (successCallback != null) {
                    successCallback.call(owner.cachedResponse);
                }
            } else {
                RequestEngineer.executeRequest(
                        RequestEngineer.createService(ItemConfigRequest.class)
                                .getItemPhotoForms(new ItemConfigRequest.ItemPhotoFormsReqArgs())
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

        private void handleResponse(ItemPhotoFormsResponse response) {
            // Both checks must pass. Otherwise the server message is wrapped in a
            // SocketTimeoutException for the error handler. On success the handler sees the
            // response before it becomes the cached value.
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

        /**
         * Transport errors reach the error handler unchanged, whereas rejected responses arrive
         * wrapped.
         */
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
