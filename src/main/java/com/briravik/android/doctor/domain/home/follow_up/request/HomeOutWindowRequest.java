/*
 * Holds only an argument type and no endpoint. HomeOutWindowRequestArgs carries the
 * out_of_date_num body field and, like the follow-up arguments, routes shallowCopy, copyTyped and
 * clone through copy.
 */
package com.briravik.android.doctor.domain.home.follow_up.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

public interface HomeOutWindowRequest {
    class HomeOutWindowRequestArgs extends BaseRequestCompleteArguments implements Cloneable {

        @Expose
        @SerializedName("out_of_date_num")
        @Since(1.0)
        public String outOfDateNum;

        @Override
        public BaseRequestArguments shallowCopy() {
            return copy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public HomeOutWindowRequestArgs copy() {
            // super is needed because copyTyped here is overridden to call copy. The cast relies
            // on the base copy keeping the runtime class.
            return (HomeOutWindowRequestArgs) super.copyTyped();
        }
    }
}
