/*
 * Fetches patient records: a list call paged by the last id already shown, a detail call by record
 * id, and ossToken, a bodyless GET for a storage token. RecordListReqArgs narrows the list by
 * site, study, plan, patient and subject, and seeds studyId from stored settings when it is built.
 * ParsePicReqArgs fills the inherited puid from GlobalArgsManager in its constructor. The list and
 * detail argument types route every copy method through copy(), so copies keep their concrete
 * type.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OSSTokenResponse;
import com.briravik.android.doctor.domain.patient.response.RecordListResponse;
import com.briravik.android.doctor.domain.patient.response.info.RecordInfoResponse;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.speech.engineers.GlobalArgsManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface RecordRequest {

   @POST("patient/patient-record/list")
   Observable<RecordListResponse> recordList(@Body RecordListReqArgs args);

   @POST("patient/patient-record/info")
   Observable<RecordInfoResponse> recordInfo(@Body RecordInfoReqArgs args);

   /**
    * Plain GET with no arguments, unlike the POST calls above.
    */
   @GET("api/getOssToken")
   Observable<OSSTokenResponse> ossToken();

   class RecordListReqArgs extends BaseRequestCompleteArguments implements Cloneable {
      @SerializedName("site_name")
      @Since(1)
      @Expose
      public String siteName;
      @SerializedName("study_name")
      @Since(1)
      @Expose
      public String studyName;
      @SerializedName("plan_name")
      @Since(1)
      @Expose
      public String planName;
      @SerializedName("patient_id")
      @Since(1)
      @Expose
      public String patientId;
      @SerializedName("subject_id")
      @Since(1)
      @Expose
      public String subjectId;
      @SerializedName("plan_id")
      @Since(1)
      @Expose
      public String planId;
      /**
       * Read from stored preferences under "PUID" once, when the object is created; callers can
       * still overwrite it before sending.
       */
      @Expose
      @SerializedName("study_id")
      @Since(1)
      public String studyId = SPUtils.getString("PUID", "");
      /**
       * Cursor for the next page: the id of the last record already shown.
       */
      @SerializedName("last_id")
      @Since(1)
      @Expose
      public String lastId;

      /**
       * Every copy path ends in copy(), which returns a RecordListReqArgs.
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
       * Uses the base copyTyped() directly; going through the override would recurse back here.
       */
      public RecordListReqArgs copy() {
         return (RecordListReqArgs) super.copyTyped();
      }
   }

   class ParsePicReqArgs extends BaseRequestCompleteArguments {

      /**
       * Serialized under the camelCase key "picName", unlike the snake_case keys elsewhere in this
       * file.
       */
      @SerializedName("picName")
      @Since(1)
      @Expose
      public String picName;

      /**
       * Sets the inherited puid at construction, so any value the caller assigns afterwards
       * replaces it.
       */
      public ParsePicReqArgs() {
         puid = GlobalArgsManager.getPuid();
      }
   }

   class RecordInfoReqArgs extends BaseRequestCompleteArguments {

      @SerializedName("id")
      @Since(1)
      @Expose
      public String id;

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
       * Same pattern as the list arguments: calling the base copyTyped() avoids looping through
       * the override.
       */
      public RecordInfoReqArgs copy() {
         return (RecordInfoReqArgs) super.copyTyped();
      }
   }

}
