/*
 * Two Retrofit calls that pair staff on a site, one from the CRC side to a researcher and one from
 * the researcher side to a CRC. Both post the same argument type and return a
 * PatientManagerResponse. That type declares no fields, so only base fields are sent.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.PatientManagerResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientManagerRequest {

   @POST("site/crc-choice-researcher")
   Observable<PatientManagerResponse> crcChoiceResearcher(@Body PatientMgrReqArgs args);

   @POST("site/researcher-choice-crc")
   Observable<PatientManagerResponse> researcherChoiceCrc(@Body PatientMgrReqArgs args);

   class PatientMgrReqArgs extends BaseRequestCompleteArguments {
   }
}
