/*
 * Bridges a form page running in a WebView to the native fragment that hosts it. The page calls
 * the @JavascriptInterface methods on a bridge thread, and most of them post their real work to
 * the main handler so that views, dialogs and fragment calls run on the UI thread. The shared
 * PatientFormResultResponse, set by the host, is read to build the page's initial data and to
 * choose between submit and reply paths, and is written by the reply-query flow. The fragment is
 * held weakly. sendQrcode and getMultiFiles block their caller in a one-second polling loop until
 * a result arrives or a finished flag is raised.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.components;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.ResponseScanDMCodeActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.patient.TipsWebViewDialogFragment;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.ReplyQueryFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.engines.UploadFileEngine;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.JsonUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action0;

public class PatientFormWebViewInterface {
    /**
     * Weak so the bridge never keeps the fragment alive; most bridge methods check get() for null
     * before using it.
     */
    private WeakReference<PatientFormWebViewFragment> fragmentRef;
    /**
     * Set true by either button of the permission-denied dialog; sendQrcode polls it together with
     * qrcodeResult, and true with no result makes sendQrcode return null.
     */
    public boolean qrcodeFinished = false;
    /**
     * Polled by sendQrcode; any non-null value ends the wait and is handed back to the page as is.
     */
    public String qrcodeResult = null;
    /**
     * Photo picker result, written through setMultiFiles and read by the waiting getMultiFiles,
     * which turns null or empty into "[]".
     */
    private String multiFiles;
    private boolean multiFilesFinished = false;
    /**
     * Must be set through setResponse before the page calls getResponseData, saveResponse or the
     * reply paths, because those dereference response.data directly.
     */
    private PatientFormResultResponse response;
    /**
     * The reply-query panel most recently built by showReplyQueryPanel; a new one replaces it each
     * time the panel opens.
     */
    private ReplyQueryFragment replyQueryFragment;
    /**
     * Combined with the form state to produce enable_edit, so the host can turn editing off even
     * in an editable state.
     */
    private boolean editEnabled;

    public PatientFormWebViewInterface(PatientFormWebViewFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public PatientFormResultResponse getResponse() {
        return response;
    }

    public void setResponse(PatientFormResultResponse response) {
        this.response = response;
    }


    /**
     * Builds the JSON string the page loads as its form data. A logging failure is caught on its
     * own so it cannot stop the payload. Any exception while filling obj is logged and the partly
     * filled object is still returned, so the page then gets only the keys put before the failure.
     * For example, REPLYING with editEnabled true gives enable_edit true, enable_note true and
     * enable_log false, while an unmapped state gives all three false and no state key.
     */
    @JavascriptInterface
    public String getResponseData() {
        try {
            LogUtils.logDebug(
                    this,
                    String.format(
                            "getResponseData:responseModel %s",
                            JsonUtils.toJsonString(response)),
                    2020120100);
        } catch (Exception e) {
            LogUtils.logStackTrace(e, LogUtils.getLogLevel());
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put(
                    "revision",
                    response.data.revision);
            obj.put(
                    "response_fields",
                    response.getResponseFields());
            obj.put(
                    "responses",
                    response.getMergedResponses());

            obj.put(
                    "revisioned_responses",
                    response.decodeRevisionedResponses());
            obj.put(
                    "queried_fields",
                    response.getQueriedFields());

            obj.put(
                    "changed_fields",
                    response.getChangedFields());


            obj.put(
                    "change_logs",
                    response.getMergedChangeLogs());
            obj.put(
                    "notes",
                    response.getNotes());
            obj.put(
                    "data_form_revision",
                    response.data.dataFormRevision);

            // fromValue gives null for a state string it does not map, which the branch below
            // treats as fully read-only.
            PatientFormResultResponse.State state =
                    PatientFormResultResponse.State.fromValue(
                            response.data.state);
            if (state == null) {
                obj.put("enable_edit", false);
                obj.put("enable_note", false);
                obj.put("enable_log", false);
            } else {
                obj.put("state", state.getValue());
                obj.put(
                        "enable_edit",
                        (
                                state == PatientFormResultResponse.State.EDITING ||
                                        state == PatientFormResultResponse.State.REPLYING
                        ) &&
                                editEnabled
                );
                obj.put(
                        "enable_note",
                        state != PatientFormResultResponse.State.SUBMITTED &&
                                state != PatientFormResultResponse.State.EDITING
                );
                obj.put(
                        "enable_log",
                        state != PatientFormResultResponse.State.EDITING &&
                                state != PatientFormResultResponse.State.REPLYING
                );
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.getLogLevel());
        }
        return obj.toString();
    }

    @JavascriptInterface
    public void closeResponse() {
    }

    @JavascriptInterface
    public void errValidateResponse(final String errMsg) {
        DoctorApplication.getMainHandler().post(() -> showValidateResult(errMsg));
    }

    /**
     * An empty or null errMsg means validation passed. Otherwise the message, with its newlines
     * removed and trimmed, is shown as a failure, and the fragment's mask is hidden and its submit
     * button re-enabled so the user can correct the form and submit again.
     */
    private void showValidateResult(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            AlertUtils.showSuccess(
                    "验证通过"
            );
        } else if (!TextUtils.isEmpty(errMsg)) {
            AlertUtils.showFailure(
                    "" + errMsg.replaceAll(
                            "\n",
                            ""
                    ).trim()
            );
            fragmentRef.get().hideWebViewMask();
            fragmentRef.get().enableSubmitButton();
        }
    }

    /**
     * Opens this app's system details page, addressed by a package: URI built from the activity's
     * package name, where the user can change permissions.
     */
    private void openAppSettings() {
        FragmentActivity activity = fragmentRef.get().getActivity();
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        );
        Uri uri = Uri.fromParts(
                "package",
                activity.getPackageName(),
                null
        );
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The rationale observable only triggers the check. Its emitted value is passed along, but
     * checkPermissionsResult decides from the current state of each permission.
     */
    private void requestPermissions(
            final Activity activity,
            final Action0 grantedAction,
            final Action0 unGrantedAction,
            final String... permissions
    ) {
        RxPermissions.getInstance(activity).shouldShowRequestPermissionRationale(
                activity,
                permissions
        ).subscribe(
                b -> checkPermissionsResult(
                        permissions,
                        activity,
                        grantedAction,
                        unGrantedAction,
                        b
                )
        );
    }

    private static void checkPermissionsResult(
            String[] permissions,
            Activity activity,
            Action0 grantedAction,
            Action0 unGrantedAction,
            Boolean b
    ) {
        boolean allGranted = true;
        for (String permission : permissions) {
            boolean granted =
                    RxPermissions.getInstance(activity).isGranted(permission);
            boolean notRequest =
                    RxPermissions.getInstance(activity).isRevoked(permission);
            // A permission counts as fine if it is granted, or if the isRevoked check passes for it. One
            // failing permission sends the whole request to the denied path.
            allGranted = allGranted && (granted || notRequest);
        }
        // Either action may be null, and then that outcome does nothing.
        if (allGranted) {
            if (grantedAction != null) grantedAction.call();
        } else {
            if (unGrantedAction != null) unGrantedAction.call();
        }
    }

    /**
     * Clears both result fields first so that a value left from an earlier scan cannot end this
     * wait at once. It then starts the permission and scan flow on the main thread. The
     * qrcodeContent argument is not read. The return is null when the scan was abandoned from the
     * permission dialog.
     */
    @JavascriptInterface
    public String sendQrcode(String qrcodeContent) {
        qrcodeFinished = false;
        qrcodeResult = null;
        DoctorApplication.getMainHandler().post(
                this::requestScanPermissions
        );
        // Block the JS bridge thread until the scan result arrives or is cancelled
        while (qrcodeResult == null && !qrcodeFinished) {
            try {
                // Interrupts are printed and the loop goes on, so only the two fields end the
                // wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return qrcodeResult;
    }

    /**
     * Both camera and storage permission are required; if either fails the check, the denial
     * dialog opens instead of the scanner.
     */
    private void requestScanPermissions() {
        FragmentActivity activity = fragmentRef.get().getActivity();
        requestPermissions(
                activity,
                () -> startScanActivity(activity),
                () -> showPermissionDeniedDialog(activity),
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    private void startScanActivity(FragmentActivity activity) {
        Intent intent = new Intent(
                activity,
                ResponseScanDMCodeActivity.class);
        // Started through the fragment rather than the activity, so the result is delivered to the
        // fragment's onActivityResult.
        fragmentRef.get().startActivityForResult(
                intent,
                1559
        );
    }

    /**
     * Both buttons set qrcodeFinished so that a blocked sendQrcode returns. Cancelling also
     * finishes the host activity with RESULT_CANCELED. The positive button opens the app settings
     * page and leaves the activity open.
     */
    private void showPermissionDeniedDialog(FragmentActivity activity) {
        YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        dialog.setMessage(
                "请您允许该APP的摄像头使用权限，以及存储卡使用权限，\n" +
                        "请问是否转到系统设置修改权限设置？"
        );
        dialog.setPositiveButtonText(
                "转到设置"
        );
        dialog.setNegativeButtonText(
                "取消扫码"
        );
        dialog.setNegativeCallback(
                (di, integer) -> {
                    qrcodeFinished = true;
                    finishWithCancel(activity, di, integer);
                }
        );
        dialog.setPositiveCallback(
                this::openSettingsFromDialog
        );
        dialog.show(
                fragmentRef.get().getChildFragmentManager(),
                "PERMISSION_YES_NO_DIALOG"
        );
    }

    /**
     * The dialog and button arguments only match the callback signature and are not read.
     */
    private static void finishWithCancel(
            FragmentActivity activity,
            DialogInterface di,
            Integer integer
    ) {
        activity.setResult(
                Activity.RESULT_CANCELED
        );
        activity.finish();
    }

    private void openSettingsFromDialog(DialogInterface di, Integer integer) {
        qrcodeFinished = true;
        openAppSettings();
    }

    @JavascriptInterface
    public void onAfterValidate() {
        LogUtils.log(
                getClass().getSimpleName(),
                "Response Changed",
                LogUtils.getLogLevel()
        );
        DoctorApplication.getMainHandler().post(
                this::onValidated
        );
    }

    private void onValidated() {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment != null) fragment.setEditingLockedAlt(true);
    }

    @JavascriptInterface
    public boolean forceSubmit() {
        return false;
    }

    @JavascriptInterface
    public void onResponseChanged() {
        LogUtils.log(
                getClass().getSimpleName(),
                "Response Changed",
                LogUtils.getLogLevel()
        );
        DoctorApplication.getMainHandler().post(
                this::onResponseChangedUi
        );
    }

    private void onResponseChangedUi() {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment != null) fragment.setEditingLocked(true);
    }

    @JavascriptInterface
    public void submitResponse(String regexResponse, String logs, String queriedLogs, String validateInServer) {
        DoctorApplication.getMainHandler().post(
                () -> saveSubmitResponse(
                        validateInServer,
                        regexResponse,
                        logs,
                        queriedLogs
                )
        );
    }

    private void saveSubmitResponse(
            String validateInServer,
            String regexResponse,
            String logs,
            String queriedLogs
    ) {
        // A collected fragment ends the submit silently.
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        // In REPLYING state, processReplyQueryResponse receives validateInServer, regexResponse
        // and logs as its allResponse, regexResponse and changeLog, and queriedLogs is not used on
        // this path. In any other state the data is saved first without a baseline update, and the
        // submit then runs from the saved result.
        if (PatientFormResultResponse.State.fromValue(response.data.state)
                == PatientFormResultResponse.State.REPLYING) {
            // 此处提交
            processReplyQueryResponse(
                    validateInServer,
                    regexResponse,
                    logs
            );
        } else {
            fragment.saveResponseWithData(
                    regexResponse,
                    logs,
                    queriedLogs,
                    false,
                    response -> submitFormResponse(
                            fragment,
                            validateInServer,
                            response
                    )
            );
        }
    }

    private static void submitFormResponse(
            PatientFormWebViewFragment fragment,
            String validateInServer,
            PatientFormResultResponse response
    ) {
        // Submits the values held by the freshly saved response rather than the page's raw
        // strings. On success an alert shows, and once it is done fetchNextForm(true) runs.
        fragment.submitForm(
                response.data.responses.getAsString(),
                response.data.notes.getAsString(),
                response.data.responseFields.toString(),
                validateInServer,
                "1",
                () -> showSubmitSuccess(fragment)
        );
    }

    private static void showSubmitSuccess(PatientFormWebViewFragment fragment) {
        AlertUtils.showSuccess(
                "提交成功",
                () -> markFragmentSubmitted(fragment)
        );
    }

    private static void markFragmentSubmitted(PatientFormWebViewFragment fragment) {
        fragment.fetchNextForm(true);
    }

    @JavascriptInterface
    public void nextResponse(String regexResponse, String logs, String queriedLogs) {
        DoctorApplication.getMainHandler().post(
                () -> saveNextResponse(regexResponse, logs, queriedLogs)
        );
    }

    private void saveNextResponse(String regexResponse, String logs, String queriedLogs) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        fragment.saveResponseWithData(
                regexResponse,
                logs,
                queriedLogs,
                false,
                response -> showSaveSuccess(fragment, response)
        );
    }

    private static void showSaveSuccess(
            PatientFormWebViewFragment fragment,
            PatientFormResultResponse response
    ) {
        AlertUtils.showSuccess(
                "保存成功",
                () -> clearFragmentSubmitted(fragment)
        );
    }

    private static void clearFragmentSubmitted(PatientFormWebViewFragment fragment) {
        fragment.fetchNextForm(false);
    }

    @JavascriptInterface
    public void submitResponse(String regexResponse, String logs, String queriedLogs) {
        submitResponse(regexResponse, logs, queriedLogs, null);
    }

    @JavascriptInterface
    public void onResponseAutoSave(boolean needUpdateBaseline) {
        try {
            DoctorApplication.getMainHandler().post(() -> triggerWebSave(needUpdateBaseline));
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    private void triggerWebSave(boolean needUpdateBaseline) {
        // An EDITING form calls the page's saveResponse. Every other state calls onReplyQuerySave
        // with false as its second argument. needUpdateBaseline is written into the script as the
        // literal true or false.
        if (PatientFormResultResponse.State.fromValue(response.data.state)
                == PatientFormResultResponse.State.EDITING) {
            fragmentRef.get().views.mWebView.loadUrl("javascript:saveResponse(" + needUpdateBaseline + ")");
        } else {
            fragmentRef.get().views.mWebView.loadUrl("javascript:onReplyQuerySave(" + needUpdateBaseline + ", false)");
        }
    }

    @JavascriptInterface
    public void saveResponse(
            String[] holdFunc,
            String resultJsonString,
            String changeLogs,
            boolean needUpdateBaseline
    ) {
        if (holdFunc == null) holdFunc = new String[] {"{}"};
        StringBuffer buffer = new StringBuffer();
        for (String s : holdFunc) buffer.append(s);
        String holdStrings = buffer.toString();
        LogUtils.logInfo(
                getClass().getSimpleName(),
                String.format(
                        "saveResponse %s %s %s",
                        holdStrings,
                        resultJsonString,
                        changeLogs
                ),
                2020120100
        );
        // Writing into the shared response means a form with no state becomes editable, and later
        // getResponseData calls also report EDITING.
        if (response.data.state == null) {
            response.data.state = PatientFormResultResponse.State.EDITING.getValue();
        }
        // Any state other than EDITING or REPLYING, including one fromValue cannot map, gets a
        // not-editable alert and nothing is saved.
        if (PatientFormResultResponse.State.fromValue(response.data.state)
                != PatientFormResultResponse.State.EDITING &&
                PatientFormResultResponse.State.fromValue(response.data.state)
                        != PatientFormResultResponse.State.REPLYING) {
            DoctorApplication.getMainHandler().post(PatientFormWebViewInterface::showNotEditableAlert);
            return;
        }
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment != null) {
            DoctorApplication.getMainHandler().post(
                    () -> saveFormResponse(
                            fragment,
                            holdStrings,
                            resultJsonString,
                            changeLogs,
                            needUpdateBaseline
                    )
            );
        }
        // The submit button is re-enabled only when the fragment, its views and the button all
        // exist.
        if (fragment != null &&
                fragment.views != null &&
                fragment.views.mBtnSubmitResponse != null) {
            DoctorApplication.getMainHandler().post(
                    () -> enableSubmitButton(fragment)
            );
        }
    }

    private static void showNotEditableAlert() {
        AlertUtils.showInfo("表单不在可编辑状态，不能进行修改");
    }

    private void saveFormResponse(
            PatientFormWebViewFragment fragment,
            String holdStrings,
            String resultJsonString,
            String changeLogs,
            boolean needUpdateBaseline
    ) {
                    // needUpdateBaseline goes both to the fragment's save and to the completion
                    // callback.
                    fragment.saveResponseWithData(
                            holdStrings,
                            resultJsonString,
                            changeLogs,
                            needUpdateBaseline,
                            response -> onDraftSaved(
                                    needUpdateBaseline,
                                    response
                            )
                    );
    }

    private void onDraftSaved(
            boolean needUpdateBaseline,
            PatientFormResultResponse response
    ) {
        // Only a save that updates the baseline shows the user an alert; routine autosaves are
        // only logged.
        if (needUpdateBaseline) {
            DoctorApplication.getMainHandler().post(
                    PatientFormWebViewInterface::showDraftSaved
            );
        } else {
            LogUtils.log(
                    getClass().getSimpleName(),
                    "表单数据草稿保存成功",
                    LogUtils.getLogLevel()
            );
        }
    }

    private static void showDraftSaved() {
        AlertUtils.showSuccess("表单数据草稿保存成功");
    }

    private static void enableSubmitButton(PatientFormWebViewFragment fragment) {
        fragment.views.mBtnSubmitResponse.setEnabled(true);
    }

    @JavascriptInterface
    public void viewImage(String imageUrl, String holdStrings) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment != null) {
            DoctorApplication.getMainHandler().post(() -> viewImageInFragment(fragment, imageUrl));
        }
    }

    private static void viewImageInFragment(PatientFormWebViewFragment fragment, String imageUrl) {
        fragment.openPhotoPreview(imageUrl);
    }

    @JavascriptInterface
    public void onReplyQuerySubmit(
            String allResponse,
            String regexResponse,
            String changeLog,
            String queryLog,
            boolean afterInit,
            boolean submit,
            boolean validateInServer
    ) {
        if (regexResponse == null) {
            DoctorApplication.getMainHandler().post(PatientFormWebViewInterface::showSaveFailed);
            return;
        }

        PatientFormResultResponse.FormResultData data = response.data;
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (regexResponse.equalsIgnoreCase(data.responses.toString())) {
            DoctorApplication.getMainHandler().post(PatientFormWebViewInterface::showNoChanges);
            if (TextUtils.isEmpty(data.queriedFields.toString())) {
                DoctorApplication.getMainHandler().post(() -> callSubmitScript(fragment));
            }
        }
        if (submit) {
            DoctorApplication.getMainHandler().post(
                    () -> submitReplyQuery(allResponse, regexResponse, changeLog)
            );
        } else {
            // Absent noModifyFields is passed as null rather than as its string form.
            String noModifyFields = data.noModifyFields != null ?
                    data.noModifyFields.toString() : null;
            fragmentRef.get().queueEngine.submitForm(
                    regexResponse,
                    changeLog,
                    queryLog,
                    data,
                    noModifyFields,
                    true,
                    null,
                    validateInServer
            );
        }
    }

    private static void showSaveFailed() {
        AlertUtils.showInfo("保存失败");
    }

    private static void showNoChanges() {
        AlertUtils.showInfo("您并未做出任何改动");
    }

    private static void callSubmitScript(PatientFormWebViewFragment fragment) {
        fragment.views.mWebView.loadUrl("javascript:submitResponse()");
    }

    private void submitReplyQuery(String allResponse, String regexResponse, String changeLog) {
        processReplyQueryResponse(allResponse, regexResponse, changeLog);
    }

    /**
     * The form state is compared case-insensitively with REPLYING. A replying form gets its
     * responses and notes rewritten, shows a loading toast and uploads pending files on a new
     * thread before the panel opens. In any other state, a panel still attached to the reply root
     * is removed and the WebView is shown again.
     */
    public void processReplyQueryResponse(String allResponse, String regexResponse, String changeLog) {
        String formState = response.data.state;

        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        PatientFormWebViewFragment.Views views = fragment.views;

        if (!TextUtils.isEmpty(formState) &&
                TextUtils.equals(
                        formState.toLowerCase(),
                        PatientFormResultResponse.State.REPLYING.getValue().toLowerCase()
                )) {
            PatientFormResultResponse.FormResultData data = response.data;
            // Strips one pair of surrounding quotes, so "\"[1]\"" becomes "[1]". The last
            // character is always dropped, so a string that starts with a quote must also end with
            // one.
            if (regexResponse.startsWith("\"")) {
                regexResponse = regexResponse.substring(1, regexResponse.length() - 1);
            }
            // These writes change the shared response, so getResponseData and the panel arguments
            // see the new values.
            data.responses = new JsonPrimitive(regexResponse);
            data.notes = new JsonPrimitive(changeLog);

            CustomToast toast = AlertUtils.showLoading(0);
            // The upload runs off the main thread; showReplyQueryPanel closes the loading toast.
            new Thread(() -> uploadReplyFiles(data, views, toast, changeLog, allResponse)).start();
        } else {
            Fragment panelFragment = fragment.getChildFragmentManager().findFragmentById(
                    views.mVgReplyQueryRoot.getId()
            );
            if (panelFragment != null && !panelFragment.isDetached()) {
                fragment.getChildFragmentManager().beginTransaction().remove(
                        panelFragment
                ).commit();
            }
            views.mVgReplyQueryRoot.setVisibility(View.GONE);
            views.mWebView.setVisibility(View.VISIBLE);
        }
    }

    private void uploadReplyFiles(
            PatientFormResultResponse.FormResultData data,
            PatientFormWebViewFragment.Views views,
            CustomToast toast,
            String changeLog,
            String allResponse
    ) {
        // UploadFileEngine receives the updated data, and its callback passes the resulting
        // response on to open the panel.
        UploadFileEngine.uploadPendingFiles(
                fragmentRef.get(),
                data,
                response -> showReplyQueryPanel(
                        views,
                        toast,
                        changeLog,
                        allResponse,
                        response
                )
        );
    }

    private void showReplyQueryPanel(
            PatientFormWebViewFragment.Views views,
            CustomToast toast,
            String changeLog,
            String allResponse,
            PatientFormResultResponse response
    ) {
        // Swaps the WebView for the panel root before the panel fragment is added.
        views.mWebView.setVisibility(View.GONE);
        views.mVgReplyQueryRoot.setVisibility(View.VISIBLE);

        if (toast != null) {
            toast.close();
        }
        // Copies the uploaded responses and revisioned responses back into the shared record
        // before it is read, so every panel argument reflects the upload result.
        this.response.data.responses = response.data.responses;
        this.response.data.revisionedResponses = response.data.revisionedResponses;
        ReplyQueryFragment.ReplyQueryArgs args = new ReplyQueryFragment.ReplyQueryArgs()
        .setFormId(this.response.data.remoteId)
        .setReasonLabel(this.response.getChangedFields().toString())
        .setChangeLogs(this.response.getMergedChangeLogs().toString())
        .setNotes(changeLog)
        .setNotModifyIds(this.response.getNoModifyFields().toString())
        .setSavedResponses(this.response.decodeRevisionedResponses().toString())
        .setFlags(this.response.data.revision)
        .setBaseline(this.response.decodeRevisionedResponses().toString())
        .setQueryIds(this.response.getQueriedFields().toString())
        .setMode(allResponse)
        .setResponses(response.data.responses.getAsString())
        .setFieldsJson(this.response.getResponseFields().toString())
        .setReplyLabel(this.response.getRevisionedChangeLogs().toString());

        // The panel gets the arguments as a Parcelable under the key "args" and shares the
        // fragment's queue engine, so its submits use the same queue as the direct path.
        replyQueryFragment = new ReplyQueryFragment();
        Bundle args1 = new Bundle();
        args1.putParcelable("args", args);
        replyQueryFragment.setArguments(args1);
        replyQueryFragment.setQueueEngine(fragmentRef.get().queueEngine);

        FragmentActivity activity = fragmentRef.get().getActivity();
        // The panel goes into reply_query_root through the activity's fragment manager with a
        // back-stack entry; without an activity, a failure alert shows instead.
        if (activity != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.reply_query_root,
                            replyQueryFragment,
                            "REPLY_QUERY_FRAGMENT"
                    )
                    .addToBackStack(null)
                    .commit();
        } else {
            AlertUtils.showFailure("质疑面板打开失败，请重新尝试");
        }
        // The next-form menu is hidden whether or not the transaction was committed.
        fragmentRef.get().hideNextFormMenu();
    }

    @JavascriptInterface
    public String getAjaxOptions(String params) {

        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(
                    params,
                    new TypeToken<Map<String, String>>() {
                    }.getType()
            );
            Set<Map.Entry<String, String>> entries = map.entrySet();
            String requestData = "";
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getKey().equals("per-page")) {
                    continue;
                }
                requestData = entry.getValue();
            }

            String response = parseAjaxValue(String.valueOf(requestData));
            if (null == response) {
                return "[]";
            } else {
                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * This implementation returns null, which getAjaxOptions turns into "[]".
     */
    public String parseAjaxValue(String vl) throws Exception {
        return null;
    }

    @JavascriptInterface
    public void checkHasChangedCallback(boolean hasChanged) {
    }

    @JavascriptInterface
    public void isHasChanges(final boolean hasChange) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (hasChange && fragment != null) {
            DoctorApplication.getMainHandler().post(fragment::askBeforeLeaving);
        } else {
            if (fragment != null) {
                RxBus.get().post(
                        "CHILD_TO_CONTAINER",
                        Integer.valueOf(fragment.parentPos)
                );
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    DoctorApplication.getMainHandler().post(activity::finish);
                }
            }
        }
    }

    @JavascriptInterface
    public void showDescription(String msgId) {
        System.out.println("showDescription:" + msgId);
        if (TextUtils.isEmpty(msgId))
            return;
        String description = null;
        try {
            JSONArray responseFields = response.getResponseFields();
            if (responseFields != null) {
                for (int i = 0; i < responseFields.length(); i++) {
                    JSONObject object = responseFields.getJSONObject(i);
                    String fieldId = object.optString("id");
                    if (msgId != null && fieldId != null && TextUtils.equals(msgId.toLowerCase(), fieldId.toLowerCase())) {
                        Object fieldOptions = object.opt("field_options");
                        if (fieldOptions instanceof JSONObject) {
                            JSONObject fieldOptionObj = object.optJSONObject("field_options");
                            if (fieldOptionObj.has("description"))
                                description = fieldOptionObj.getString("description");
                            break;
                        } else if (fieldOptions instanceof String) {

                            JSONObject fieldOptionObj = new JSONObject(object.optString("field_options", ""));
                            if (fieldOptionObj.has("description"))
                                description = fieldOptionObj.getString("description");
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (description == null) {
            return;
        }
        final String html = description;
        DoctorApplication.getMainHandler().post(() -> showDescriptionTips(html));
    }

    /**
     * 显示提示的解释性语句
     */
    private void showDescriptionTips(String html) {
        FragmentManager fm = fragmentRef.get().getChildFragmentManager();
        showTipsDialog(fm, html);

    }

    /**
     * 显示Tips dialog
     **/
    private static void showTipsDialog(FragmentManager fm, String html) {
        TipsWebViewDialogFragment dialogFragment = new TipsWebViewDialogFragment();
        dialogFragment.setHtml(html);
        dialogFragment.setTitle("提示");
        dialogFragment.show(fm, "TIPS_WEB_VIEW_DIALOG_FRAGMENT");
    }

    //	take photos
	@JavascriptInterface
	public String getMultiFiles() {
		// Works the same way as sendQrcode: it clears the result, opens the multi-photo picker on
		// the main thread, then checks once a second until setMultiFiles supplies a non-null value
		// or finishMultiFiles is called.
		multiFilesFinished = false;
		multiFiles = null;
		DoctorApplication.getMainHandler().post(() -> refreshFragment());
		while (multiFiles == null && !multiFilesFinished) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(multiFiles)) {
			multiFiles = "[]";
		}
		return multiFiles;
	}

    private void refreshFragment() {
        fragmentRef.get().openPhotoPickerMulti();
    }

    /**
     * Called when picking completes; any non-null value, even an empty one, ends the wait in
     * getMultiFiles.
     */
    public void setMultiFiles(String multiFiles) {
        this.multiFiles = multiFiles;
    }

	/**
	 * Ends the wait without a result, so getMultiFiles returns "[]" unless files were set before.
	 */
	public void finishMultiFiles() {
		multiFilesFinished = true;
	}

    /**
     * getResponseData reads this when it builds enable_edit, so a change applies the next time the
     * page asks for its data.
     */
    public void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }
}
