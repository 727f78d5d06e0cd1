package com.briravik.android.doctor.globals;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.briravik.android.doctor.utils.SPUtils;

/**
 * Server addresses. The API base URL is a saved setting: {@link #saveNewServerUrl(String)} stores
 * the one a project or site names (or the one a run points at), and every other address (console,
 * www, media, pages) is built from it. The setting lives in its own preferences file, so logging
 * out (which clears the app's settings) keeps the server.
 */
public class URLConstants {
    private static final String FILE_NAME = "server_selection";
    private static final String KEY_API_BASE_URL = "API_BASE_URL";
    private static final String KEY_USED_SERVER = "USED_SERVER";
    private static final String KEY_OSS_TOKEN_SERVER_URL = "OSS_TOKEN_SERVER_URL";
    private static final String KEY_UPDATE_DOWNLOAD_HOST = "UPDATE_DOWNLOAD_HOST";
    private static final String API_PATH = "api/v1/";

    public static final int SERVER_DEV = 0;
    public static final int SERVER_QA = 1;
    public static final int SERVER_PRODUCTION = 2;

    /** Console of each server, by index: dev, QA, production. */
    private static final String[] CONSOLE_URLS = {
            "https://console.dev.clinicnet.example",
            "https://console.edc2.trialcloud.example",
            "https://console.clinicnet.example"
    };

    private static SharedPreferences prefs() {
        return DoctorApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Saves the API base URL ("http://host:port/api/v1/"); an empty value keeps the current one. */
    public static void saveNewServerUrl(String apiBaseUrl) {
        // A null or empty value returns without writing anything.
        if (TextUtils.isEmpty(apiBaseUrl)) {
            return;
        }
        if (!apiBaseUrl.endsWith("/")) {
            apiBaseUrl = apiBaseUrl + "/";
        }
        prefs().edit().putString(KEY_API_BASE_URL, apiBaseUrl).apply();
    }

    /**
     * Chooses the server (0 dev, 1 QA, 2 production). Another server drops the saved API base, so
     * the base falls back to that server's console until a new one is saved.
     */
    public static void setUsedServer(int index) {
        // getUsedServer is read before apply(), so the comparison is with the previous selection;
        // a stored index out of range reads as production.
        SharedPreferences.Editor editor = prefs().edit().putInt(KEY_USED_SERVER, index);
        if (index != getUsedServer()) {
            editor.remove(KEY_API_BASE_URL);
        }
        editor.apply();
    }

    public static int getUsedServer() {
        int index = prefs().getInt(KEY_USED_SERVER, SERVER_PRODUCTION);
        // A stored index outside 0..2, such as -1 or 5, falls back to production.
        return index >= 0 && index < CONSOLE_URLS.length ? index : SERVER_PRODUCTION;
    }

    /** Stores the chosen server's API base when none is saved yet, so the selection and the base agree. */
    public static void syncServerSelection() {
        SharedPreferences prefs = prefs();
        // Only fills an empty setting; a saved base is never overwritten here.
        if (TextUtils.isEmpty(prefs.getString(KEY_API_BASE_URL, null))) {
            saveNewServerUrl(CONSOLE_URLS[getUsedServer()] + "/" + API_PATH);
        }
    }

    public static String getApiBaseUrl() {
        String url = prefs().getString(KEY_API_BASE_URL, null);
        // With no saved base the address is the chosen server's console followed by "/api/v1/".
        return TextUtils.isEmpty(url) ? CONSOLE_URLS[getUsedServer()] + "/" + API_PATH : url;
    }

    /** The server's console: the API base without "api/v1/" and without a trailing slash. */
    public static String getConsoleBaseUrl() {
        String url = getApiBaseUrl();
        if (url.endsWith(API_PATH)) {
            url = url.substring(0, url.length() - API_PATH.length());
        } else {
            Uri uri = Uri.parse(url);
            url = uri.getScheme() + "://" + uri.getEncodedAuthority();
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** The server root for updates and downloads, with a trailing slash. */
    public static String getWwwBaseUrl() {
        return getConsoleBaseUrl() + "/";
    }

    /** Server of the upload token (api/getOssToken): a setting of its own, the token server by default. */
    public static String getOssTokenServerUrl() {
        return prefs().getString(KEY_OSS_TOKEN_SERVER_URL, "http://203.0.113.10:2223/");
    }

    public static void setOssTokenServerUrl(String url) {
        prefs().edit().putString(KEY_OSS_TOKEN_SERVER_URL, url).apply();
    }

    /** Host (and port) that update download links of www.vendor.example are sent to. */
    public static String getUpdateDownloadHost() {
        return prefs().getString(KEY_UPDATE_DOWNLOAD_HOST, "203.0.113.10:8081");
    }

    public static void setUpdateDownloadHost(String host) {
        prefs().edit().putString(KEY_UPDATE_DOWNLOAD_HOST, host).apply();
    }

    public static String getVersionCheckUrl() {
        return getWwwBaseUrl() + "api/mobile/version?type=android&_format=json";
    }

    private static boolean isAbsolute(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static String withQuery(String url, String name, String value) {
        // Uses "&" when the URL already has a query; the value is URI-encoded and null becomes
        // empty, e.g. ("a?x=1", "id", "b c") gives "a?x=1&id=b%20c".
        return url + (url.contains("?") ? "&" : "?") + name + "=" + Uri.encode(value == null ? "" : value);
    }

    /** A picture or file the server holds, by its id (a full URL is returned as it is): one route shows and downloads it. */
    public static String buildMediaUrl(String fileId) {
        return buildMediaDownloadUrl(fileId);
    }

    public static String buildMediaDownloadUrl(String fileId) {
        // A full URL comes back unchanged, without an id parameter.
        if (isAbsolute(fileId)) {
            return fileId;
        }
        return withQuery(getApiBaseUrl() + "file/download", "id", fileId);
    }

    public static String buildMediaUrlWithPuid(String fileId, String puid) {
        // The puid is appended even when the file id was already a full URL.
        return withQuery(buildMediaUrl(fileId), "puid", puid);
    }

    public static String getItemLogoUrl(String logoId, String itemId) {
        return buildMediaUrlWithPuid(logoId, itemId);
    }

    /** A call recording, by its id. */
    public static String getMediaUrl(String recordId) {
        return buildMediaDownloadUrl(recordId);
    }

    /** The QR image (PNG) that binds a patient's WeChat for data collection, on the server's console. */
    public static String buildSubjectQrCodeUrl(String subjectId) {
        // Adds two parameters: subject_id, then the saved PUID (empty when none is saved).
        return withQuery(withQuery(getConsoleBaseUrl() + "/subject/data-collection-qrcode.png", "subject_id", subjectId),
                "puid", SPUtils.getString("PUID", ""));
    }

    /** A page of the server (a relative path is put on the console), for the current project. */
    public static String buildServerUrlWithPuid(String path) {
        // A null path becomes the console root.
        String url = path == null ? "" : path;
        if (!isAbsolute(url)) {
            // A slash is added only when the path lacks one, so "census" and "/census" both become
            // the console plus "/census".
            url = getConsoleBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        return withQuery(url, "puid", SPUtils.getString("PUID", ""));
    }

    public static String getCensusUrl(String puid) {
        return withQuery(getConsoleBaseUrl() + "/census", "puid", puid);
    }

    public static String buildFollowFormUrl(String puid, String responseId) {
        return withQuery(withQuery(getConsoleBaseUrl() + "/form/response", "puid", puid), "response_id", responseId);
    }

    /** Randomization page to add a patient. */
    public static String buildRandomizationAddUrl(String puid) {
        return withQuery(getConsoleBaseUrl() + "/randomization/add", "puid", puid);
    }

    /** Randomization page, view only. */
    public static String buildRandomizationViewUrl(String puid) {
        return withQuery(getConsoleBaseUrl() + "/randomization/view", "puid", puid);
    }

    /** A picture of the randomization page, by its id. */
    public static String buildRandomizationPicUrl(String fileId) {
        return buildMediaDownloadUrl(fileId);
    }

    public static boolean isDevServerEnabled() {
        return getUsedServer() == SERVER_DEV;
    }

    public static boolean isDevServer() {
        return isDevServerEnabled();
    }

    public static boolean isQaServer() {
        return getUsedServer() == SERVER_QA;
    }

    public static boolean isTestEnvironment() {
        return getUsedServer() != SERVER_PRODUCTION;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isLegacyMode() {
        return false;
    }
}
