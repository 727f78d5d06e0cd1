/*
 * Response model with no fields whose isSuccessful always returns true.
 */
package com.briravik.android.doctor.domain.user.response;

import com.briravik.android.doctor.domain.BaseResponse;

public class CreateAddTipsResponse extends BaseResponse
{
    @Override
    public boolean isSuccessful()
    {
        return true;
    }
}
