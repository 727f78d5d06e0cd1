/*
 * Fetches item permissions through RequestEngineer and keeps the last successful response in the
 * singleton for reuse. The shorter fetchPermission overloads pass null for missing handlers and
 * false for forceRefresh, and all of them end in the four-argument form. That form either answers
 * from the cache or sends a request whose outcome is sorted into success, error or complete.
 * clearCache drops the stored response, so the next call goes to the network.
 */
package com.briravik.android.doctor.engineers;

import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemConfigRequest;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;

import rx.functions.Action0;
import rx.functions.Action1;

public class ItemPermissionManager {

    private static ItemPermissionManager instance = new ItemPermissionManager();

    private ItemPermissionResponse cachedResponse;

    private ItemPermissionManager() {
    }

    public static ItemPermissionManager getInstance() {
        return instance;
    }

    public void fetchPermission(Action1<ItemPermissionResponse> onSuccess) {
        fetchPermission(onSuccess, null, null);
    }

    public void fetchPermission(Action1<ItemPermissionResponse> onSuccess,
                                Action1<Throwable> onError) {
        fetchPermission(onSuccess, onError, null);
    }

    public void fetchPermission(Action1<ItemPermissionResponse> onSuccess,
                                Action1<Throwable> onError,
                                Action0 onComplete) {
        fetchPermission(onSuccess, onError, onComplete, false);
    }

    public void fetchPermission(Action1<ItemPermissionResponse> onSuccess,
                                Action1<Throwable> onError,
                                Action0 onComplete,
                                boolean forceRefresh) {
        // A cache hit calls only onSuccess, synchronously. onComplete is not invoked on this path.
        if (!forceRefresh && cachedResponse != null) {
            if (onSuccess != null) {
                onSuccess.call(cachedResponse);
            }
            return;
        }
        RequestEngineer.executeRequest(
                RequestEngineer.createService(ItemConfigRequest.class)
                        .getItemPermission(new ItemConfigRequest.ItemPermissionReqArgs()),
                itemPermissionResponse -> {
                    // A non-OK status reports the server message to onError as a RuntimeException
                    // and stops there, without calling onComplete.
                    if (itemPermissionResponse.getStatus() != BaseResponse.STATUS.OK) {
                        if (onError != null) {
                            onError.call(new RuntimeException(itemPermissionResponse.getMessage()));
                        }
                        return;
                    }
                    // An OK but unsuccessful response is not treated as an error: only onComplete
                    // runs, and nothing is cached.
                    if (!itemPermissionResponse.isSuccessful()) {
                        if (onComplete != null) {
                            onComplete.call();
                        }
                        return;
                    }
                    // The response is stored only when onSuccess is non-null, so a fetch without a
                    // success handler never fills the cache. onComplete is not called after a
                    // success.
                    if (onSuccess != null) {
                        cachedResponse = itemPermissionResponse;
                        onSuccess.call(itemPermissionResponse);
                    }
                },
                throwable -> {
                    // A transport failure is wrapped in a RuntimeException for onError, and
                    // onComplete runs afterwards, unlike on the non-OK response path.
                    if (onError != null) {
                        onError.call(new RuntimeException(throwable));
                    }
                    if (onComplete != null) {
                        onComplete.call();
                    }
                }
        );
    }

    public void clearCache() {
        cachedResponse = null;
    }
}
