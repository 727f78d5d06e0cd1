/*
 * A response type with no fields of its own whose isSuccessful always returns true.
 */
package com.briravik.android.doctor.domain;

/**
 * 空响应
 */
public class EmptyResponse extends BaseResponse {

    public EmptyResponse() {
        super();
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

}
