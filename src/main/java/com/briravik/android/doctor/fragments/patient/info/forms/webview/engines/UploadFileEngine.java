/*
 * Prepares pending form attachments for upload before a form result is saved. uploadPendingFiles
 * walks the decoded responses JSON and resolves each file id not yet uploaded to a local path
 * through ensureLocalFile, which calls downloadFile when the file is missing. It then rewrites
 * that id in the responses string to the path and queues one upload observable per file. When
 * nothing is queued, finishIfNoUploads restores the replaceMap substitutions and hands the result
 * to the save callback; otherwise the fragment's queueEngine receives the uploads. The fragment's
 * uniqueIds set records paths that failed to become local, so a second attempt on one of them
 * raises DataSyncException and aborts the sync.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.engines;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.gson.JsonPrimitive;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormUploadResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.FileUtils;
import com.briravik.android.doctor.utils.JsonUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadFileEngine {

    /**
     * Must run off the main thread because downloadFile executes its HTTP call synchronously.
     * Every path returns formResultData, possibly with rewritten responses; the save only happens
     * later through a callback posted to the main handler.
     */
    @WorkerThread
    public static PatientFormResultResponse.FormResultData uploadPendingFiles(PatientFormWebViewFragment fragment, PatientFormResultResponse.FormResultData formResultData, Action1<PatientFormResultResponse> upload2Save) {
        LogUtils.log(fragment, "-------UPDATE UPLOAD FILES CORE------", 2020120100);
        LogUtils.log(fragment, LogUtils.LogType.i, 2020120100, 4, 5, 6);
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtils.decodeObject(formResultData.responses.getAsString());
        } catch (Exception e) {
            LogUtils.logException(e, 2020120100);
        }
        // Undecodable responses return unchanged without calling upload2Save, so nothing is saved
        // in that case.
        if (jsonObject == null) {
            return formResultData;
        }
        ArrayList<Observable<? extends PatientFormUploadResponse>> uploadObservable = new ArrayList<>();
        HashMap<String, String> uploadMap = new HashMap<>();
        PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String eachKey = keys.next();
            try {
                JSONObject eachValue = jsonObject.optJSONObject(eachKey);
                // Only top-level values that are objects holding a non-empty "files" array carry
                // attachments; every other key is skipped.
                if (eachValue == null) continue;
                JSONArray files = eachValue.optJSONArray("files");
                if (files == null || files.length() == 0) continue;
                for (int i = 0; i < files.length(); i++) {
                    JSONObject fileObj = files.getJSONObject(i);
                    if (fileObj == null) continue;
                    LogUtils.logInfo(fragment, "file is " + JsonUtils.toJsonString(fileObj));
                    String fileId = fileObj.optString("id");
                    if (fileId != null && !TextUtils.isEmpty(fileId)) {
                        // 是否已上传过
                        if (fileId.matches("[0-9a-z]{32}")) continue;
                        // If any replaceMap entry maps to this key, all files under it are left as
                        // they are.
                        if (fragment.replaceMap.containsValue(eachKey)) continue;
                        // The id itself is treated as a file path: an id such as "/sdcard/a.jpg"
                        // that exists resolves to its absolute path with no download.
                        String filePath = ensureLocalFile(fragment, request, fileId, new File(fileId));
                        if (filePath == null) continue;
                        String json = formResultData.responses.getAsString();
                        // A plain string replace swaps every occurrence of the id anywhere in the
                        // raw JSON, not only this file's field.
                        json = json.replace(fileId, filePath);
                        formResultData.responses = new JsonPrimitive(json);
                        File file = new File(filePath);
                        PatientFormRequest.PatientFormUploadFileReqArgs uploadFileReqArgs = new PatientFormRequest.PatientFormUploadFileReqArgs();
                        uploadFileReqArgs.targetId = fragment.resultResponse.data.subjectId;
                        uploadFileReqArgs.file = file;
                        // Nothing runs yet: the map and flatMap execute on the io scheduler only
                        // when queueEngine subscribes. logUpload passes the args through
                        // unchanged.
                        uploadObservable.add(Observable.just(uploadFileReqArgs)
                                .observeOn(Schedulers.io())
                                .map(args -> logUpload(fragment, uploadFileReqArgs, args))
                                .flatMap(args -> request.uploadFile(args)));
                        // Keyed by file name, so two files sharing a name keep only the last
                        // absolute path.
                        uploadMap.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (PatientFormWebViewFragment.DataSyncException e) {
                DoctorApplication.getMainHandler().post(() -> fragment.showSaveFailureDialog(e.getMessage()));
                return formResultData;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        // When at least one upload was queued, saving is left to queueEngine.uploadAndSave on the
        // main thread.
        if (finishIfNoUploads(fragment, formResultData, upload2Save, uploadObservable)) return formResultData;
        DoctorApplication.getMainHandler().post(() -> fragment.queueEngine.uploadAndSave(formResultData, upload2Save, uploadObservable, uploadMap));
        return formResultData;
    }

    private static PatientFormRequest.PatientFormUploadFileReqArgs logUpload(PatientFormWebViewFragment fragment, PatientFormRequest.PatientFormUploadFileReqArgs uploadFileReqArgs, PatientFormRequest.PatientFormUploadFileReqArgs args) {
        if (LogUtils.isEnabled())
        LogUtils.log(fragment, "     UPLOAD FILE:" + uploadFileReqArgs.file.getAbsolutePath(), 2020120100);
        return args;
    }

    /**
     * Returns false and changes nothing when uploads exist. Otherwise it stores the restored
     * responses on fragment.resultResponse and posts upload2Save on the main thread.
     */
    public static boolean finishIfNoUploads(PatientFormWebViewFragment fragment, PatientFormResultResponse.FormResultData formResultData, Action1<PatientFormResultResponse> upload2Save, ArrayList<Observable<? extends PatientFormUploadResponse>> uploadObservable) {
        if (uploadObservable.isEmpty()) {
            String textResponse = formResultData.responses.getAsString();
            // Reverses substitutions: every replaceMap value in the text is replaced back by its
            // key.
            for (Map.Entry<String, String> entry : fragment.replaceMap.entrySet()) {
                textResponse = textResponse.replace(entry.getValue(), entry.getKey());
            }
            formResultData.responses = new JsonPrimitive(textResponse);
            fragment.resultResponse.data = formResultData;
            DoctorApplication.getMainHandler().post(() -> {
                upload2Save.call(fragment.resultResponse);
            });
            return true;
        }
        return false;
    }

    /**
     * Returns the existing path directly, downloads a missing file once, or returns null when the
     * download fails. A path already in uniqueIds throws, because an earlier attempt could not
     * make it local.
     */
    public static String ensureLocalFile(PatientFormWebViewFragment fragment, PatientFormRequest request, String fileId, File fileTip) {
        if (!fileTip.exists()) {
            if (fragment.uniqueIds.contains(fileTip.getAbsolutePath()))
                throw new PatientFormWebViewFragment.DataSyncException("文件：" + fileTip + "不存在，无法继续同步");
            String filePath = downloadFile(fragment, request, fileId, fileTip);
            if (filePath == null) return null;
            // When the download did not create fileTip itself, its path is recorded so the next
            // sync for this id throws instead of downloading again.
            if (fileTip.exists())
                return filePath;
            fragment.uniqueIds.add(fileTip.getAbsolutePath());
            return filePath;
        } else {
            return fileTip.getAbsolutePath();
        }
    }

    public static String downloadFile(PatientFormWebViewFragment fragment, PatientFormRequest request, String fileId, File fileTip) {
        try {
            String url = URLConstants.buildMediaDownloadUrl(fileId);
            Call<ResponseBody> call = request.downloadForm(url);
            final Response<ResponseBody> response = call.execute();
            // Creates fileTip's parent directories before any saving; a failure here is handled by
            // the catch below.
            fileTip.getParentFile().mkdirs();
            // A missing body is recorded in uniqueIds so that the next ensureLocalFile call for
            // this path throws.
            if (response == null || response.body() == null) {
                fragment.uniqueIds.add(fileTip.getAbsolutePath());
                return null;
            }
            // The body is saved whether or not the status is successful; only uniqueNames records
            // the success.
            if (response.isSuccessful()) {
                fragment.uniqueNames.add(fileId);
            }
            InputStream inputStream = response.body().byteStream();
            String outputFile = FileUtils.saveStreamToUploadDir(inputStream, fileTip.getName());
            inputStream.close();
            return outputFile;
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            fragment.uniqueIds.add(fileTip.getAbsolutePath());
            return null;
        }
    }
}
