/*
 * Holds a single argument type that sends one id, under the key "id", on top of the base request
 * fields.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

public interface PatientGroupRequest {

   class PatientMasterCenterArguments extends BaseRequestCompleteArguments {
      @SerializedName("id")
      @Expose
      @Since(1)
      public String id;
   }
}
