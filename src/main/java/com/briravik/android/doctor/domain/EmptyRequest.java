package com.briravik.android.doctor.domain;

/**
 * 空请求，不需要设置 参数
 */
public interface EmptyRequest {
}
