/*
 * Response with no payload fields, whose success check always returns true.
 */
package com.briravik.android.doctor.domain.plan.response;

import com.briravik.android.doctor.domain.BaseResponse;

public class AddReMarksResponse extends BaseResponse {

    @Override
    public boolean isSuccessful() {
        return true;
    }
}
