/*
 * Reply to a group appointment send that has no payload fields, so any body that parses counts as
 * successful.
 */
package com.briravik.android.doctor.domain.user.response;

import com.briravik.android.doctor.domain.BaseResponse;

public class SendGroupAppointmentResponse extends BaseResponse {
    @Override
    public boolean isSuccessful() {
        return true;
    }
}
