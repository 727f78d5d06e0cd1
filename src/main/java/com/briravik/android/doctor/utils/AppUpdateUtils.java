/*
 * Runs two update paths. checkUpdate configures an UpdateManager builder with a version-check URL
 * and a parser that turns the server's JSON into UpdateInfo. copyComponent and updateApplicationJs
 * keep a local application.js helper script under the files directory current. copyComponent
 * copies bundled assets into the application folder, skipping the copy within four hours of the
 * last one unless it is forced or the stored version code is older. updateApplicationJs reads the
 * script's version from the local file or the assets, asks the server for a newer one, and streams
 * it to disk on an RxJava io chain. Volatile flags stop overlapping runs, and writeStarted tells
 * the error handler whether a partial file may exist.
 */
package com.briravik.android.doctor.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.UpdateResponse;
import com.briravik.android.doctor.domain.other.request.DownloadFileRequest;
import com.briravik.android.doctor.domain.other.request.UpdateRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.im.PreferencesUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;

import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdateUtils {
    /**
     * Set while an updateApplicationJs chain is pending. It is cleared by the throttle's early
     * return, by onCompleted through clearUpdating, or by onDownloadError.
     */
    private static volatile boolean updateInProgress = false;
    /**
     * Set for the length of one copyComponent run, so a second caller returns immediately.
     */
    private static volatile boolean copyInProgress = false;
    /**
     * Reset at the start of each update and set just before the target file is deleted, so
     * onDownloadError knows whether application.js may be partly written.
     */
    private static volatile boolean writeStarted = false;

    public static void checkUpdate(final UpdateManager.Builder builder) {
        // A silent automatic check, with no alert and not manual.
        checkUpdate(builder, false, false);
    }

    public static void checkUpdate(final UpdateManager.Builder builder,
                                   final boolean alertEnabled,
                                   final boolean isManual) {
        if (alertEnabled) {
            ToastUtils.showAlert("检查更新中，请稍后......");
        }
        String url = URLConstants.getVersionCheckUrl();
        // A stored non-empty PUID is appended with "&" as a puid parameter. The same PUID later
        // decides whether forced updates are honoured.
        final String puid = SPUtils.getString("PUID", "");
        if (!TextUtils.isEmpty(puid)) {
            url = url + "&puid=" + puid;
        }
        builder.setUrl(url)
                .c(false)
                .setParser(s -> {
                    // This Gson reads only @Expose fields, at version 1.0. Malformed JSON or a
                    // null result yields an UpdateInfo with hasUpdate false instead of an error.
                    final UpdateInfo info = new UpdateInfo();
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    final Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation()
                            .setVersion(1.0d)
                            .create();
                    final UpdateResponse response;
                    try {
                        response = gson.fromJson(s, UpdateResponse.class);
                    } catch (Exception e) {
                        info.hasUpdate = false;
                        return info;
                    }
                    if (response == null) {
                        info.hasUpdate = false;
                        return info;
                    }
                    info.md5 = response.md5;
                    // Forced updates apply only when a PUID exists; otherwise isForce keeps
                    // UpdateInfo's default.
                    if (!TextUtils.isEmpty(puid)) {
                        info.isForce = response.forceNotify == 1;
                    }
                    info.isIgnorable = response.canCancel;
                    info.updateContent = response.description;
                    String downloadUrl = response.downloadUrl;
                    // A fixed host in the download URL is rewritten to the host from
                    // URLConstants.getUpdateDownloadHost(); other URLs pass through unchanged.
                    if (downloadUrl.contains("www.vendor.example")) {
                        downloadUrl = downloadUrl.replace("www.vendor.example", URLConstants.getUpdateDownloadHost());
                    }
                    info.url = downloadUrl;
                    info.versionCode = response.versionCode;
                    info.versionName = response.versionName;
                    // An update exists only when the server's versionCode is greater than the
                    // fixed version code 2021080219 used throughout this class. For example,
                    // 2021080220 counts as newer, but an equal value does not.
                    info.hasUpdate = (response.versionCode > 2021080219);
                    // The server version is stored even when it is not newer. The force flag is
                    // only ever written as true here, never cleared.
                    PreferencesUtils.putLong(DoctorApplication.getInstance(), "NEW_VERSION_CODE", response.versionCode);
                    if (info.hasUpdate && info.isForce) {
                        PreferencesUtils.putBoolean(DoctorApplication.getInstance(), "IS_NEW_VERSION_FORCE", true);
                    }
                    try {
                        // A non-numeric size is logged and size keeps its default; the rest of the
                        // info is still returned.
                        info.size = Long.parseLong(response.size);
                    } catch (Exception e) {
                        LogUtils.logStackTrace(e);
                    }
                    return info;
                })
                .setManual(isManual)
                .d(false)
                .e(alertEnabled)
                .setNotifyId(0x0000FF01)
                .check();
    }

    @WorkerThread
    public static void copyComponent(final Context context,
                                     final String assetDirName) {
        copyComponent(context, assetDirName, false);
    }

    @WorkerThread
    public static void copyComponent(final Context context,
                                     final String assetDirName,
                                     final boolean forceReplace) {
        // A call made while a copy is running returns without copying.
        if (copyInProgress) {
            return;
        }
        copyInProgress = true;
        final File file = context.getFilesDir();
        final File applicationPath = new File(file, "application");
        final long lastCheckedTime = SPUtils.getLong("APPLICATION_LAST_CHECKED_TIME", 0L);
        final File localResponseHtml = new File(applicationPath, "response.html");
        final long lastCheckAppVersionCode = SPUtils.getInt("LAST_COPY_RESPONSE_COMPONENT_VERSION_CODE", 0);
        // The copy is skipped only when all of these hold: the stored copy version is at least the
        // fixed version code, response.html already exists, the copy is not forced, and the last
        // check was within 4 hours (1000*60*60*4 = 14,400,000 ms). For example, a check 3 hours
        // ago passes the time test.
        if ((2021080219L <= lastCheckAppVersionCode) && localResponseHtml.exists() && !forceReplace
                && (lastCheckedTime > (System.currentTimeMillis() - (1000L * 60L * 60L * 4L)))) {
            copyInProgress = false;
            return;
        }
        // The last argument is true only when the stored copy version is older than the fixed
        // version code, for example 0 before any copy was recorded.
        final int code = FileUtils.copyAssets(context, assetDirName, applicationPath.getAbsolutePath(),
                2021080219L > lastCheckAppVersionCode);
        copyInProgress = false;
        // Only a non-negative result refreshes the 4-hour window, so a failed copy is tried again
        // on the next call.
        if (code >= 0) {
            SPUtils.put("APPLICATION_LAST_CHECKED_TIME", Long.valueOf(System.currentTimeMillis()));
        }
        // Result toasts appear only when logging is enabled, and are posted to the main handler
        // because this method runs on a worker thread. Code 0 reports that the files already
        // exist; code 1 reports that they were copied.
        if (LogUtils.isEnabled()) {
            switch (code) {
                case 0:
                    DoctorApplication.getMainHandler().post(AppUpdateUtils::notifyCopyExists);
                    break;
                case 1:
                    DoctorApplication.getMainHandler().post(AppUpdateUtils::notifyCopyDone);
                    break;
                default:
                    break;
            }
        }
        // The version code is recorded after every copy attempt, including failures, so later
        // calls no longer pass the older-version flag.
        SPUtils.put("LAST_COPY_RESPONSE_COMPONENT_VERSION_CODE", Integer.valueOf(2021080219));
    }

    private static void notifyCopyExists() {
        AlertUtils.showInfo("Application.js辅助文件已存在，无需复制");
    }

    private static void notifyCopyDone() {
        AlertUtils.showSuccess("Application.js辅助文件复制完毕");
    }

    public static void updateApplicationJs(final Context context) {
        updateApplicationJs(context, false);
    }

    public static void updateApplicationJs(final Context context,
                                           final boolean forceUpdate) {
        // Overlapping update requests are dropped while one is pending.
        if (updateInProgress) {
            return;
        }
        updateInProgress = true;
        // Cleared so that an error occurring before this run writes anything leaves the existing
        // file alone.
        writeStarted = false;
        final long lastUpdateTime = SPUtils.getLong("APPLICATION_LAST_UPDATE_TIME", 0L);
        // Runs at most once per 4 hours unless forced. The timestamp is written only after a
        // successful write, in onDownloadResult.
        if (!forceUpdate && lastUpdateTime > System.currentTimeMillis() - (1000L * 60L * 60L * 4L)) {
            updateInProgress = false;
            return;
        }
        // The version sent to the server is the installed script's version, or the bundled asset's
        // version when no readable file exists, or 0 when none can be parsed.
        final int versionCode = readLocalVersion(context);
        final Class<UpdateRequest> clazz = UpdateRequest.class;
        final String baseUrl = URLConstants.getWwwBaseUrl();
        final UpdateRequest service = RequestEngineer.createService(baseUrl, clazz);
        final Observable<ResponseBody> observable = service.checkVersion(versionCode);
        // concatMapDelayError turns the check response into either a download or a single null
        // item. A null passes through toStream and writeApplicationJs and reaches onDownloadResult
        // as false. Results are delivered on the main thread with errors delayed. onCompleted
        // clears the in-progress flag, and onError clears it itself.
        observable.concatMapDelayError(responseBody -> resolveDownload(versionCode, responseBody))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(AppUpdateUtils::toStream)
                .observeOn(Schedulers.io())
                .map(inputStream -> writeApplicationJs(context, inputStream))
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(AppUpdateUtils::onDownloadResult,
                        throwable -> onDownloadError(context, throwable),
                        AppUpdateUtils::clearUpdating);
    }

    private static Observable<ResponseBody> resolveDownload(final int versionCode,
                                                            final ResponseBody responseBody) {
        // An unreadable body is logged and treated the same as no update.
        String string = null;
        try {
            string = responseBody.string();
        } catch (IOException e) {
            LogUtils.logStackTrace(e);
        }
        if (string == null) {
            return Observable.just(null);
        }
        // A body starting with "[" is a JSON array rather than an update object, and means no
        // download.
        if (string.startsWith("[")) {
            return Observable.just(null);
        }
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        final UpdateResponse response = gson.fromJson(string, UpdateResponse.class);
        // The script is downloaded only when the server version is strictly newer than the local
        // one; for example, server 5 against local 5 emits null.
        if (response.versionCode <= versionCode) {
            return Observable.just(null);
        }
        String downloadUrl = response.downloadUrl;
        final Class<DownloadFileRequest> fileRequestClass = DownloadFileRequest.class;
        final String wwwUrl = URLConstants.getWwwBaseUrl();
        final DownloadFileRequest downloadFileRequest = RequestEngineer.createService(wwwUrl, fileRequestClass);
        return downloadFileRequest.downloadFile(downloadUrl);
    }

    private static InputStream toStream(final ResponseBody responseBody) {
        return responseBody == null ? null : responseBody.byteStream();
    }

    private static Boolean writeApplicationJs(final Context context,
                                              final InputStream inputStream) {
        // Null means there is nothing to download. false reaches onDownloadResult, which then only
        // logs.
        if (inputStream == null) {
            return false;
        }
        final File file = context.getFilesDir();
        final File pluginPath = new File(file, "application/plugins/dataform");
        // A plain file occupying the plugin path is deleted so the directory can be created in its
        // place.
        if (!pluginPath.exists() || !pluginPath.isDirectory()) {
            pluginPath.delete();
            pluginPath.mkdirs();
        }
        final File desFile = new File(pluginPath, "application.js");
        // Set before the old script is deleted. From here on, a failure may leave the target
        // missing or partial, and onDownloadError cleans that up.
        writeStarted = true;
        desFile.delete();
        try {
            desFile.createNewFile();
        } catch (IOException e) {
            LogUtils.logStackTrace(e);
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(desFile);
            int read;
            // The body is copied to the file in 4 KB chunks, so at most one chunk is held in
            // memory.
            byte[] bytes = new byte[1024 * 4];
            //循环读取，直到输入流结束
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);//将读取的内容写入到输出流当中
                outputStream.flush();//刷新一下
            }
        } catch (Exception e) {
            // Read or write failures are rethrown unchecked so the Rx chain routes them to
            // onDownloadError. Both streams are still closed in finally.
            throw new RuntimeException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
        return true;
    }

    private static void onDownloadResult(final Boolean result) {
        // Only a successful write refreshes the update timestamp. A false result leaves the
        // throttle open, so the next call checks again.
        if (result) {
            SPUtils.put("APPLICATION_LAST_UPDATE_TIME", Long.valueOf(System.currentTimeMillis()));
            if (LogUtils.isEnabled()) {
                AlertUtils.showSuccess("Application.js更新成功");
            }
        }
        LogUtils.logError(AppUpdateUtils.class, "DOWNLOAD APPLICATION.JS RESULT IS: " + String.valueOf(result), 210);
    }

    private static void onDownloadError(final Context context,
                                        final Throwable throwable) {
        if (LogUtils.isEnabled()) {
            AlertUtils.showFailure("Application.js更新失败，原因为：" + throwable.getMessage());
        }
        LogUtils.logStackTrace(throwable);
        final File file = context.getFilesDir();
        final File pluginPath = new File(file, "application/plugins/dataform");
        final File desFile = new File(pluginPath, "application.js");
        // The target is removed only if this run reached the write step. If deletion fails, the
        // file is overwritten with a single newline so a partial script does not remain, and
        // readLocalVersion then parses that file as version 0.
        if (writeStarted && desFile.exists()) {
            if (!desFile.delete()) {
                writeNewline(desFile);
                updateInProgress = false;
                return;
            }
        }
        updateInProgress = false;
    }

    private static void clearUpdating() {
        updateInProgress = false;
    }

    /**
     * Truncates the file to one line break; any failure is only logged.
     */
    private static void writeNewline(final File desFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(desFile);
            outputStream.write("\n".getBytes());
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
    }

    private static int readLocalVersion(final Context context) {
        int version = 0;
        final File file = context.getFilesDir();
        final File pluginPath = new File(file, "application/plugins/dataform");
        final File desFile = new File(pluginPath, "application.js");
        // Falls back to the bundled asset's version when the downloaded copy is missing or
        // unreadable. Any failure while reading the file leaves the version at 0.
        if (!desFile.exists() || !desFile.canRead()) {
            return readAssetVersion(context);
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(desFile);
            version = parseVersion(fileInputStream);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
        return version;
    }

    private static int readAssetVersion(final Context context) {
        int version = 0;
        InputStream inputStream = null;
        try {
            // Reads the same relative path from the APK assets; an IOException yields 0.
            inputStream = context.getAssets().open("plugins/dataform/application.js");
            version = parseVersion(inputStream);
        } catch (IOException e) {
            LogUtils.logStackTrace(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
        return version;
    }

    private static int parseVersion(final InputStream inputStream) {
        String content = null;
        try {
            final byte[] buffer = new byte[1024 * 4];
            // Only this first read is used, at most 4096 bytes, so the version line must appear
            // near the top of the script. The whole buffer is decoded, including any unfilled
            // bytes.
            inputStream.read(buffer);
            content = new String(buffer);
        } catch (IOException e) {
            LogUtils.logStackTrace(e);
        }
        if (content == null) {
            return 0;
        }
        // Carriage returns become newlines and doubled newlines collapse, so CRLF, CR and LF files
        // all split into lines.
        final String[] array = (content.replaceAll("\r", "\n").replaceAll("\n\n", "\n").split("\n"));
        if (array.length == 0) {
            return 0;
        }
        for (String ele : array) {
            if (ele == null) {
                continue;
            }
            ele = ele.replaceAll("\n", "");
            // A version line must start with "*", followed by optional whitespace and then digits
            // only; for example, "* 42" gives 42. The first such line wins, and a space before the
            // "*" makes the line fail to match.
            if (ele.matches("^\\*\\s*\\d+([\\r\\n])?$")) {
                String version = ele.replaceAll(".*?(\\d+).*", "$1");
                if (TextUtils.isDigitsOnly(version)) {
                    return Integer.parseInt(version);
                }
            }
        }
        // When no line matches, the version is 0, so any positive server version counts as newer.
        return 0;
    }
}
