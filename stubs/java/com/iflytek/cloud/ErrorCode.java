// Stand-in for the iFlytek MSC speech SDK (not served): the result codes the app checks.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was recognised. */
    public static final int MSP_ERROR_NO_DATA = 10118;

    private ErrorCode() {
    }
}
