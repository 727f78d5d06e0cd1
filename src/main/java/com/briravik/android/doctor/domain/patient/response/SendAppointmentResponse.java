/*
 * Reply to sending an appointment request; it declares no fields, and isSuccessful returns true
 * whatever the server's status.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.briravik.android.doctor.domain.BaseResponse;

/**
 * 发送预约请求成功
 */
public class SendAppointmentResponse extends BaseResponse {
    @Override
    public boolean isSuccessful() {
        return true;
    }
}
