/*
 * Reply to a subject's appointment update with no body fields; success means the BaseResponse
 * status equals STATUS.OK.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.briravik.android.doctor.domain.BaseResponse;

/**
 * 被管理者的预约修改的返回
 */

public class SubjectAppointmentUpdateStatusResponse extends BaseResponse {
    @Override
    public boolean isSuccessful() {
        return getStatus() == STATUS.OK;
    }
}
