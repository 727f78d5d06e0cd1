/*
 * Describes the patient list call posted to subject/list4, the same endpoint the import picker
 * uses, and the argument object that carries every filter. Most fields start as null or zero;
 * beginCode and endCode start empty, expand names the extra fields to return, and fuzzyMatching is
 * fixed from stored settings when the object is built. All copy methods go through copy(), which
 * keeps the concrete type.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.utils.SPUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientListRequest {
    @POST("subject/list4")
    Observable<PatientListResponse> list(@Body PatientListArguments args);

    class PatientListArguments extends BaseRequestCompleteArguments implements Cloneable {
        @Expose
        @SerializedName("group_id")
        @Since(1)
        public String groupId;
        @Expose
        @SerializedName("q")
        @Since(1)
        public String query;
        /** "me" lists only the doctor's own patients. */
        @Expose
        @SerializedName("scope")
        @Since(1)
        public String scope;
        @Expose
        @SerializedName("filter")
        @Since(1)
        public String filter;
        @Expose
        @SerializedName("owner_id")
        @Since(1)
        public String ownerId;
        /**
         * Primitive ints, so mode and enrollStatus are serialized as 0 when never set instead of
         * being left out.
         */
        @Expose
        @SerializedName("mode")
        @Since(1)
        public int mode;
        @Expose
        @SerializedName("enroll-status")
        @Since(1)
        public int enrollStatus;
        @Expose
        @SerializedName("order")
        @Since(1)
        public String order;
        @Expose
        @SerializedName("subject_id")
        @Since(1)
        public String subjectId;
        /**
         * Start as empty strings rather than null, so the code range fields always hold a string.
         */
        @Expose
        @SerializedName("begin_code")
        @Since(1)
        public String beginCode = "";
        @Expose
        @SerializedName("end_code")
        @Since(1)
        public String endCode = "";
        /**
         * Comma-separated, no spaces: the extra attributes the server should attach to each
         * patient in the list.
         */
        @Expose
        @SerializedName("expand")
        @Since(1)
        public String expand = "updated_at,follow,is_bind_wx,next_follow,ext_phones,username,follow_visit_msg,properties,is_belong_me,is_can_choose";
        /**
         * Evaluated once per new instance: the stored "PUID" string (with "" passed as the
         * default) goes to CommonUtils.isSpecialPuid, and the flag becomes "1" when that returns
         * true, otherwise "0". Changing the stored value later does not alter an object already
         * built.
         */
        @Expose
        @SerializedName("fuzzy_matching")
        @Since(1)
        public String fuzzyMatching = CommonUtils
                .isSpecialPuid(SPUtils.getString("PUID", ""))
                ? "1"
                : "0";

        /**
         * Every copy path ends in copy(), which returns a PatientListArguments.
         */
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

        /**
         * Goes to the base copyTyped() directly; using the override would recurse back into this
         * method.
         */
        public PatientListArguments copy() {
            return (PatientListArguments) super.copyTyped();
        }
    }
}
