package com.briravik.speech.utils;

/**
 * Server addresses of the voice module. They come from the host app's saved server setting
 * (com.briravik.android.doctor.globals.URLConstants), so the module talks to the same server.
 */
public class URLConstants {
    private URLConstants() {
    }

    /**
     * Base URL of the API, with a trailing slash ("http://host:port/api/v1/").
     */
    public static String getServerUrl() {
        // Nothing is cached here. Every call asks the host's URLConstants.
        return com.briravik.android.doctor.globals.URLConstants.getApiBaseUrl();
    }

    /**
     * The server's root, without a trailing slash; pictures are at getBaseUrl() + "/" + path.
     */
    public static String getBaseUrl() {
        // Join paths with "/", because this root has no trailing slash.
        return com.briravik.android.doctor.globals.URLConstants.getConsoleBaseUrl();
    }

    /**
     * Base URL of the upload-token service (api/getOssToken).
     */
    public static String getOssTokenServerUrl() {
        return com.briravik.android.doctor.globals.URLConstants.getOssTokenServerUrl();
    }

    /**
     * The web page of one form response of the project.
     */
    public static String getFormWebUrl(String puid, String responseId) {
        // The host builds the address, so it follows the host's server setting.
        return com.briravik.android.doctor.globals.URLConstants.buildFollowFormUrl(puid, responseId);
    }

    /**
     * A picture attached to a form, by its file id.
     */
    public static String getFormPicUrl(String fileId) {
        // The host builds this too, from the same server setting.
        return com.briravik.android.doctor.globals.URLConstants.buildMediaUrl(fileId);
    }
}
