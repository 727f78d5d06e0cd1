/*
 * Treats an item-create reply as successful only when the inherited status equals OK.
 */
package com.briravik.android.doctor.domain.item.response;

import com.briravik.android.doctor.domain.BaseResponse;

public class ItemCreateResponse extends BaseResponse {

    @Override
    public boolean isSuccessful() {
        return getStatus() == STATUS.OK;
    }

}
