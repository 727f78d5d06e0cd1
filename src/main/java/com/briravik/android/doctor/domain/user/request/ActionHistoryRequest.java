/*
 * Declares the POST call that fetches the operation log list. Its body class adds no fields of its
 * own, so the request carries only the base arguments, and all of its copy methods go through
 * typedCopy.
 */
package com.briravik.android.doctor.domain.user.request;

import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.ActionHistoryResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 获取操作历史列表
 */

public interface ActionHistoryRequest {

    @POST("operation-log/list")
    Observable<ActionHistoryResponse> fetchActionHistory(@Body ActionHistoryReqArgs actionHistoryReqArgs);

    class ActionHistoryReqArgs extends BaseRequestCompleteArguments {
        @Override
        public BaseRequestArguments shallowCopy() {
            return typedCopy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return typedCopy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        /**
         * Reaches the base copyTyped through super, so the override above is skipped and no loop
         * occurs. The cast fails if the copy is of another class.
         */
        public ActionHistoryReqArgs typedCopy() {
            return (ActionHistoryReqArgs) super.copyTyped();
        }
    }
}
