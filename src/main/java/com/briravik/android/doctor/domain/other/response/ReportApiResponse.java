/*
 * Adds nothing to EmptyResponse; it gives the report call its own response type.
 */
package com.briravik.android.doctor.domain.other.response;

import com.briravik.android.doctor.domain.EmptyResponse;

public class ReportApiResponse extends EmptyResponse {
}
