/*
 * Gson model for a response whose "data" object carries a single boolean "ok".
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class DelAppointMentResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    /**
     * Succeeds whenever data is present, even if ok is false. Callers that need the server's
     * verdict must also read getData().isOk().
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive, so a missing key leaves it false.
         */
        @Expose
        @SerializedName("ok")
        @Since(1.0)
        private boolean ok;

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }
    }
}
