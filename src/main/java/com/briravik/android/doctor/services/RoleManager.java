/*
 * Supplies the study role list to callers, either from JSON saved in shared preferences under
 * "ROLE_LIST" or from the network through RequestEngineer. Every getRoleList overload forwards to
 * the six-argument form, passing null for the callbacks it leaves out. The refresh flag selects
 * the network path. The cached path falls back to the network when the cache is empty, unparsable,
 * or not a successful OK response. A successful network reply is written back to the cache, and
 * the singleton keeps one in-flight Subscription, so a newer network request cancels an older one.
 */
package com.briravik.android.doctor.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.RoleRequest;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class RoleManager {
    private static RoleManager INSTANCE = new RoleManager();

    private RoleManager() {
    }

    public static RoleManager getInstance() {
        return INSTANCE;
    }

    public void getRoleList(Action1<RoleResponse> onNext, boolean refresh) {
        getRoleList(onNext, null, null, null, null, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action0 onStart, boolean refresh) {
        getRoleList(onNext, onStart, null, null, null, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action1<Throwable> onError, boolean refresh) {
        getRoleList(onNext, null, onError, null, null, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action1<Throwable> onError, Action0 onCompleted, boolean refresh) {
        getRoleList(onNext, null, onError, onCompleted, null, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action0 onCompleted, Action0 onFinally, boolean refresh) {
        getRoleList(onNext, null, null, onCompleted, onFinally, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action0 onStart, Action1<Throwable> onError, Action0 onCompleted, boolean refresh) {
        getRoleList(onNext, onStart, onError, onCompleted, null, refresh);
    }

    public void getRoleList(Action1<RoleResponse> onNext, Action0 onStart, Action1<Throwable> onError, Action0 onCompleted, Action0 onFinally, boolean refresh) {
        // With refresh false, a valid cached copy answers without any request. With refresh true,
        // the cache is ignored but still rewritten on success.
        if (refresh) {
            getRoleFromNetwork(onNext, onStart, onError, onCompleted, onFinally);
        } else {
            getRoleFromSP(onNext, onStart, onError, onCompleted, onFinally);
        }
    }

    /**
     * Shared by every caller of the singleton. Only the most recent network request stays
     * subscribed, so a caller whose request was replaced receives no further results from it.
     */
    private Subscription mRequest;

    private void getRoleFromSP(Action1<RoleResponse> onNext, Action0 onStart, Action1<Throwable> onError, Action0 onCompleted, Action0 onFinally) {
        String roleList = SPUtils.getString("ROLE_LIST", "");
        if (TextUtils.isEmpty(roleList)) {
            getRoleFromNetwork(onNext, onStart, onError, onCompleted, onFinally);
        } else {
            try {
                // Same Gson setup as the writer in getRoleFromNetwork: only @Expose fields, with
                // version 1.0. This keeps the cached JSON reading back exactly the fields that
                // were saved.
                Gson mGson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .setVersion(1.0d)
                        .create();
                RoleResponse roles = mGson.fromJson(roleList, RoleResponse.class);
                if (roles != null && roles.getStatus() == BaseResponse.STATUS.OK) {
                    if (!roles.isSuccessful()) {
                        getRoleFromNetwork(onNext, onStart, onError, onCompleted, onFinally);
                    } else {
                        // A cache hit calls only onNext. onStart, onError, onCompleted and
                        // onFinally are not invoked on this path.
                        if (onNext != null) {
                            onNext.call(roles);
                        }
                    }
                } else {
                    getRoleFromNetwork(onNext, onStart, onError, onCompleted, onFinally);
                }
            } catch (Exception e) {
                // A parse failure is treated like a cache miss, not reported to onError.
                getRoleFromNetwork(onNext, onStart, onError, onCompleted, onFinally);
            }
        }
    }

    private void getRoleFromNetwork(Action1<RoleResponse> onNext, Action0 onStart, Action1<Throwable> onError, Action0 onCompleted, Action0 onFinally) {
        // Build the role list request.
        Observable<RoleResponse> mObservable = RequestEngineer.createService(RoleRequest.class)
                .getStudyRoles(new RoleRequest.RoleReqArgs());

        // Cancel the previous request.
        if (mRequest != null && !mRequest.isUnsubscribed()) mRequest.unsubscribe();

        // Schedule request.
        mRequest = RequestEngineer.executeRequest(
                mObservable,
                next -> {
                    // A null reply or a non-OK status is passed to onError as a
                    // SocketTimeoutException carrying the same message the alert shows. Without
                    // onError the alert is shown instead. Either way the handler returns without
                    // touching the cache.
                    if (next == null || (next.getStatus() != BaseResponse.STATUS.OK)) {
                        if (onError != null) {
                            onError.call(new SocketTimeoutException("网络异常，请稍后再试"));
                        } else {
                            AlertUtils.showInfo("网络异常，请稍后再试");
                        }
                        return;
                    }
                    // A reply with OK status that is not successful calls onStart, not onError,
                    // and is not cached.
                    if (!next.isSuccessful()) {
                        if (onStart != null) {
                            onStart.call();
                        }
                    } else {
                        // The cache is written only when onNext is given, so a call without onNext
                        // never refreshes "ROLE_LIST".
                        if (onNext != null) {
                            Gson mGson = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .setVersion(1.0d)
                                    .create();
                            SPUtils.put("ROLE_LIST", mGson.toJson(next));
                            onNext.call(next);
                        }
                    }
                },
                e -> {
                    // Transport errors go to onError when one is given, otherwise to the same
                    // alert used for a bad reply.
                    if (onError != null) {
                        onError.call(e);
                    } else {
                        AlertUtils.showInfo("网络异常，请稍后再试");
                    }
                },
                () -> {
                    if (onCompleted != null) {
                        onCompleted.call();
                    }
                },
                () -> {
                    if (onFinally != null) {
                        onFinally.call();
                    }
                });
    }

}
