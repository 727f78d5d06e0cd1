/*
 * Holds one URL string, set by the constructor and returned as is by getUrl. There is no setter,
 * so each instance keeps the URL it was built with.
 */
package com.briravik.android.doctor.domain;

public class BaseUrl {

    private String url;

    public BaseUrl(String url) {
        this.url = url;
    }

    private static void stripQueryParams(String url) {
        url.replaceAll("_format=json&?", "")
                .replaceAll("client=android&?", "")
                .replaceAll("suppress_response_code=1&?", "")
                .replaceAll("([?&]*)os_version=[^&]*&?", "$1").replaceAll("&+$", "")
                .replaceAll("_sig=md5&?", "")
                .replaceAll("([?&]*)version=[^&]*&?", "").replaceAll("&+$", "");
    }

    public String getUrl() {
        return url;
    }
}
