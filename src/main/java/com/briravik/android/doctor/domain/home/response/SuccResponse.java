/*
 * Base response whose isSuccessful always returns true, whatever the body holds.
 */
package com.briravik.android.doctor.domain.home.response;

import com.briravik.android.doctor.domain.BaseResponse;

public class SuccResponse extends BaseResponse {
    @Override public boolean isSuccessful() {
        return true;
    }


}
