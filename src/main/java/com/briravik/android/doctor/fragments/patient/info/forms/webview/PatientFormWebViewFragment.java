/*
 * Shows one patient form response in a WebView that loads a local response.html page and talks to
 * it through jsInterface and javascript: URLs. onCreateView reads the arguments packed by Builder,
 * configures the WebView and requests the response. onFormResultLoaded then stores resultResponse,
 * picks the visible button group from its state and the permission flags, and loads the page.
 * Saves started by the page go through saveResponseCore, a file upload and the replaceMap rewrite,
 * and are then pushed into queueEngine. Photo-pick and doodle results return through
 * onActivityResult to the pending chooser callbacks or jsInterface.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.facebook.drawee.view.SimpleDraweeView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonPrimitive;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hwangjr.rxbus.RxBus;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.AlertDialogFragment;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.request.info.PatientInfoRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientCreateFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientNextFormResponse;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.im.PreferencesUtils;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.components.PatientFormWebChromeClient;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.components.PatientFormWebViewClient;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.components.PatientFormWebViewInterface;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.components.PatientFormWebViewRefreshHandler;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.engines.SyncResponseDataQueueEngine;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.engines.UploadFileEngine;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.FileUtils;
import com.briravik.android.doctor.utils.NetWorkUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.iwf.photopicker.PhotoPreview;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 患者表单详情页，以WebView的形式展示Web端表单。
 */

@SuppressWarnings({"unused", "JavadocReference", "WeakerAccess"})
public class PatientFormWebViewFragment extends BaseFragment {
    /**
     * 视图对象
     */
    public Views                                   views                   = new Views();
    /**
     * Webview参数设置对象
     */
    public WebSettings                             webSettings;
    /**
     * 与Web端js交互的接口对象
     */
    public PatientFormWebViewInterface             jsInterface;
    /**
     * WebView刷新处理器
     */
    public PatientFormWebViewRefreshHandler        refreshHandler;
    /**
     * 当前表单应答数据
     */
    public PatientFormResultResponse               resultResponse;
    /**
     * 表单列表
     */
    public ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms = new ArrayList<>();
    /**
     * 记录当前的表单ID
     */
    public String                                  responseId;
    /**
     * 记录当前的表单名
     */
    public String                                  formTitle;
    /**
     * 表单编辑权限，可编辑/不可编辑
     */
    public boolean                                 isAllow;
    /**
     * 绑定类型，为0时才可编辑表单
     */
    public int                                     bindType;
    /**
     * 队列控制器，处理表单保存请求
     */
    public SyncResponseDataQueueEngine             queueEngine             = new SyncResponseDataQueueEngine(this);
    /**
     * 队列请求配置
     */
    public SyncResponseDataQueueEngine.QueueArgs   queueArgs;
    /**
     * 单线程执行器
     */
    public ExecutorService                         executor                = Executors.newSingleThreadExecutor();
    //  在父容器中的位置
    public int                                     parentPos;

    private boolean                                editingLocked;
    // Read from the "isAllowPushToPatient" argument, and used only to show or hide the
    // push-to-patient button.
    public boolean                                 allowPushToPatient;

    // 文件选择回调（单个Uri）
    public ValueCallback<Uri>                      fileUploadCallback;
    // 文件选择回调（Uri数组）
    public ValueCallback<Uri[]>                    fileUploadCallbacks;

    // Kept so that onActivityResult can hand it the path and name of a doodled image before that
    // image's Uri is delivered to the page.
    private PatientFormWebViewClient               webViewClient;
    private PatientFormWebChromeClient             chromeClient;

    // Null until onCreateOptionsMenu runs, so each use checks it first. It is hidden when there is
    // no next form or the user may not create one.
    private MenuItem                               nextFormMenuItem;

    // The loading dialog built by saveResponseCore when showAlert is true. Each such save builds a
    // new one and replaces the previous reference.
    public AlertDialogFragment                     alertDialog;

    // Computed once, when the fragment is constructed. Any authority status other than ALL
    // disables editing in the jsInterface flag and in updateButtonsForState, and it also blocks
    // creating a missing next-form response.
    private boolean                                limitedAuthority        = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    // Maps server text (key) to the text the page uses (value). enqueueSaveRequest walks it in
    // insertion order and swaps each value back to its key before queuing.
    public final Map<String, String>               replaceMap              = new LinkedHashMap<>();
    public final Set<String>                       uniqueIds               = new LinkedHashSet<>();
    public final Set<String>                       uniqueNames             = new LinkedHashSet<>();

    // Resource URIs for the woman, man and unknown patient icons, filled in onCreateView from
    // mipmaps.
    public String                                  patientWomanIcon;
    public String                                  patientManIcon;
    public String                                  patientUnknownIcon;

    // Set by updateButtonsForState. When true, back, home and next-form are handled natively
    // (finish, or fetchNextForm). When false, they are delegated to the page's closeResponse() and
    // nextResponse().
    public boolean                                 readOnly                = false;
    // Starts collapsed, which matches the initial visibility that togglePatientInfo assumes.
    private boolean                                patientInfoExpanded     = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        final View containerView = inflater.inflate(R.layout.fragment_patient_form_webview_v2, container, false);
        // Fills the views holder; every later use of views.* in this class depends on this having
        // run first.
        ButterKnife.bind(views, containerView);
        final WebView mWebView = views.mWebView;
        refreshHandler = new PatientFormWebViewRefreshHandler(mWebView);

        // 启动队列引擎，等待数据写入队列
        final SyncResponseDataQueueEngine.QueueCoreAction coreAction = new SyncResponseDataQueueEngine.QueueCoreAction(queueEngine);
        // The queue is started before any save can run, because enqueueSaveRequest pushes each
        // save straight into queueEngine's emitter.
        queueEngine.startQueue(coreAction);

        // 获取表单ID，当前用户的PUID
        final Bundle arguments = getArguments();
        final String puid = SPUtils.getString("PUID", "");
        if (arguments != null) {
            // With the defaults used here, a fragment created without these keys gets an empty
            // responseId, no edit permission and bindType 2. Under updateButtonsForState that
            // leaves the form uneditable.
            responseId = arguments.getString("responseId", "");
            isAllow = arguments.getBoolean("isAllow", false);
            final ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> tempForms = arguments.getParcelableArrayList("forms");
            bindType = arguments.getInt("bindType", 2);
            formTitle = arguments.getString("formTitle", "");
            allowPushToPatient = arguments.getBoolean("isAllowPushToPatient", false);
            if (tempForms != null) {
                // Copied into the forms field so that every reopen of PatientFormWebViewActivity
                // from this fragment passes the same list on.
                forms.addAll(tempForms);
            }
            // Defaults to 0 when absent. The value is posted on the "CHILD_TO_CONTAINER" RxBus
            // topic whenever this screen closes itself.
            parentPos = arguments.getInt("parentPos");
        }
        // Created even when no response id is present; saveResponseCore returns early only if this
        // is null.
        jsInterface = new PatientFormWebViewInterface(this);

        final Context context = getContext();
        patientUnknownIcon = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        patientManIcon = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        patientWomanIcon = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);

        // A null or empty responseId skips all WebView configuration, the client setup, the
        // patient-info toggle and the network request. The page is then never loaded.
        if (!TextUtils.isEmpty(responseId)) {
            String url = URLConstants.buildFollowFormUrl(puid, responseId);
            LogUtils.logError("==WebView==", CommonUtils.format2("====URL is:%s ====", new Object[]{url}), LogUtils.getLogLevel());

            // WebView基本配置，包括JS、本地文件访问等功能开启。
            webSettings = mWebView.getSettings();
            // JavaScript must be on because every button acts by loading a javascript: URL into
            // the page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // File access lets the WebView open the local response.html, while the two setters
            // below turn off cross-origin and file-to-file access from file URLs on API 16 and
            // later, where those setters exist.
            webSettings.setAllowFileAccess(true);
            // Appends a fixed marker to the WebView's own user agent string and keeps the original
            // text in front of it.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + "ANDROIDAPPWEBVIEW");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
            }
            webSettings.setUseWideViewPort(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            // Only API 19 devices get a software layer for the WebView; other levels keep the
            // default layer type.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                views.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // Both clients take this fragment, so they can reach its public fields and its onJs*
            // handlers.
            initWebChromeClient();
            initWebViewClient();

            // The patient-info toggle is wired only here, so it does nothing when no response id
            // was given.
            views.mBtnShowPatientInfo.setOnClickListener(this::togglePatientInfo);

            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            if (limitedAuthority || !isAllow) {
                url += "&disabled=true";
            }

            // 根据表单ID获取表单内容
            final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
            final PatientFormRequest.PatientFormResponseReqArgs reqArgs = new PatientFormRequest.PatientFormResponseReqArgs();
            // The site id comes from the stored master-center code; the response id is the one
            // read from the arguments.
            reqArgs.siteId = PreferencesUtils.getString(DoctorApplication.getInstance(), "MASTER_CENTER_CODE");
            reqArgs.responseId = responseId;
            final Observable<PatientFormResultResponse> formResultObservable = request.viewResponse(reqArgs);
            // The response is handled by onFormResultLoaded, which also loads the page, so the
            // page never loads before resultResponse is set.
            loadFormResult(formResultObservable);
        }

        // The click listener below is attached in both cases, but it can only fire when the button
        // is visible.
        if (allowPushToPatient) {
            views.mFloatBtnPushToPatient.setVisibility(View.VISIBLE);
        } else {
            views.mFloatBtnPushToPatient.setVisibility(View.GONE);
        }
        views.mFloatBtnPushToPatient.setOnClickListener(this::pushFormToPatient);
        // 表单按钮监听，保存、提交、校验、放弃等
        views.mBtnSaveResponse.setOnClickListener(view -> saveResponse(mWebView, view));
        views.mBtnReplyResponse.setOnClickListener(this::confirmStartReplying);
        // Submit, abandon and revise each show a confirmation dialog before acting; save, validate
        // and reply act immediately.
        bindSubmitButton(mWebView);
        views.mBtnValidateResponse.setOnClickListener(view -> validateResponse(mWebView, view));
        bindAbandonButton();
        bindReviseButton();
        // Makes the host call onCreateOptionsMenu, which sets nextFormMenuItem and
        // refreshAnimation.
        setHasOptionsMenu(true);

        return containerView;
    }

    // Flips between collapsed and expanded, swapping the arrow icon and the info panel's
    // visibility together. The cast assumes the clicked view is an ImageButton.
    private void togglePatientInfo(final View view) {
        final ImageButton button = (ImageButton) view;
        if (patientInfoExpanded) {
            button.setImageResource(R.drawable.icon_answer_description_arrow_down);
            views.llPatientInfo.setVisibility(View.GONE);
            patientInfoExpanded = false;
        } else {
            button.setImageResource(R.drawable.icon_answer_description_arrow_up);
            views.llPatientInfo.setVisibility(View.VISIBLE);
            patientInfoExpanded = true;
        }
    }

    // Reads the subject and form ids from resultResponse, so it depends on onFormResultLoaded
    // having run first.
    private void pushFormToPatient(final View view) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PushFormToPatientReqArgs reqArgs = new PatientFormRequest.PushFormToPatientReqArgs();
        reqArgs.subjectId = resultResponse.data.subjectId;
        reqArgs.formId = resultResponse.data.formId;
        final Observable<OkResponse> observable = request.pushFormToPatient(reqArgs);
        RequestEngineer.executeRequest(observable, PatientFormWebViewFragment::onPushResponse, PatientFormWebViewFragment::onPushError);
    }

    // The request can succeed while the server still refuses the push; isOk() tells the two apart,
    // and a refusal shows the server's message.
    private static void onPushResponse(final OkResponse response) {
        if (response.isOk()) {
            AlertUtils.showSuccess("推送成功");
        } else {
            AlertUtils.showFailure("推送失败，原因为：\n" + response.getMessage());
        }
    }

    private static void onPushError(final Throwable e) {
        LogUtils.logStackTrace(e);
        AlertUtils.showFailure("推送失败，原因为：\n" + e.getMessage());
    }

    // 保存表单
    private void saveResponse(final WebView webView, final View v) {
        // The state is compared case-insensitively with REPLYING. For example, "Replying" takes
        // the reply-save path, while a null state or any other value calls the page's
        // saveResponse(true).
        if (resultResponse != null && resultResponse.data != null && resultResponse.data.state != null
                && TextUtils.equals(resultResponse.data.state.toLowerCase(), PatientFormResultResponse.State.REPLYING.getValue().toLowerCase())) {
            webView.loadUrl("javascript:onReplyQuerySave(true, true)");
        } else {
            webView.loadUrl("javascript:saveResponse(true)");
        }
    }

    private void confirmStartReplying(final View v) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "请问您是否开始回复表单质询？");
        dialog.setArguments(args);
        dialog.setPositiveCallback(this::onStartReplyConfirmed);
        dialog.show(getChildFragmentManager(), "IS_START_REPLYING_QUERIED");
    }

    // The state is stored in lowercase and passed to jsInterface before the page is called, so the
    // page sees the replying state. Later saves then take the reply path in saveResponse and
    // onSubmitConfirmed.
    private void onStartReplyConfirmed(final DialogInterface dlg, final Integer i) {
        dlg.dismiss();
        resultResponse.data.state = PatientFormResultResponse.State.REPLYING.getValue().toLowerCase();
        jsInterface.setResponse(resultResponse);
        views.mWebView.loadUrl("javascript:onReplyQuerySave(true,false,true)");
    }

    // 校验表单
    private static void validateResponse(final WebView webView, final View v) {
        webView.loadUrl("javascript:validateResponse()");
    }

    @CallSuper
    @Override
    public void onResume() {
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one. The
        // null checks cover the case where the view was never bound.
        super.onResume();
        if (views.mWebView != null) {
            views.mWebView.resumeTimers();
        }
        // Paired with the onPageEnd call in onPause, so each visible period is recorded as one
        // page view.
        MobclickAgent.onPageStart("表单Web页");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (views.mWebView != null) {
            views.mWebView.pauseTimers();
        }
        MobclickAgent.onPageEnd("表单Web页");
    }

    @Override
    public void onStop() {
        // Every stop marks the host activity's result as RESULT_OK, whether or not anything was
        // saved.
        super.onStop();
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        // Destroying this fragment also finishes its host activity.
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // Mirrors the home button in onOptionsItemSelected. An open reply-query panel is closed first.
    // An editable form asks the page to close itself, and a read-only one notifies the container
    // with parentPos and finishes.
    public void handleBackPressed() {
        if (views.mVgReplyQueryRoot.getVisibility() == View.VISIBLE) {
            closeReplyQuery();
        } else {
            if (!readOnly) {
                views.mWebView.loadUrl("javascript:closeResponse()");
            } else {
                RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    // Same as saveResponseCore with no remark.
    public void saveResponseWithData(final String data, final String note, final String diffCache, final boolean showAlert, final Action1<PatientFormResultResponse> action) {
        saveResponseCore(data, note, diffCache, null, showAlert, action);
    }

    @WorkerThread
    public void saveResponseCore(final String responses, final String notes, final String allChangeCache, final String remark, final boolean showAlert, final Action1<PatientFormResultResponse> action) {
        LogUtils.log(this, "-------SAVE RESPONSE CORE-------", 2020120100);
        if (jsInterface == null) {
            LogUtils.logInfo(this, "WebViewInterface is null!!!", 2020120100);
            return;
        }
        PatientFormResultResponse tempResponse = jsInterface.getResponse();
        if (tempResponse == null) {
            LogUtils.logInfo(this, "resultResponse is null!!!", 2020120100);
            return;
        }
        PatientFormResultResponse.FormResultData formResultData = tempResponse.data;
        if (formResultData == null) {
            LogUtils.logInfo(this, "data is null!!!", 2020120100);
            return;
        }
        if (TextUtils.isEmpty(responses)) {
            return;
        }
        // Empty or null notes and change cache become "{}", so the stored fields and the change
        // log never hold an empty string.
        final String nonNullNotes = TextUtils.isEmpty(notes) ? "{}" : notes;
        final String nonNullCache = TextUtils.isEmpty(allChangeCache) ? "{}" : allChangeCache;
        // The raw text is wrapped as a JSON string primitive, not parsed, so it is kept exactly as
        // the page sent it.
        formResultData.responses = new JsonPrimitive(responses);
        formResultData.notes = new JsonPrimitive(nonNullNotes);
        tempResponse.addChangeLog(nonNullCache);
        // With showAlert a loading dialog is built here and shown on the main thread. Without it
        // only the indeterminate progress bar appears.
        if (showAlert) {
            final AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
            builder.setDismissStatus(AlertDialogFragment.DismissStatus.MANUAL);
            builder.setLoading(true);
            builder.setTips("表单保存中，请稍后...");
            alertDialog = builder.build();
            DoctorApplication.getMainHandler().post(this::showPatientFailureAlert);
        } else {
            DoctorApplication.getMainHandler().post(this::showSavingProgress);
        }
        // The upload and the queueing run on a fresh thread, so the calling thread returns at
        // once.
        new Thread(() -> uploadFilesThenQueue(formResultData, responses, nonNullCache, nonNullNotes, showAlert, action)).start();
    }

    // Shows the loading dialog that saveResponseCore just built; it is posted to the main handler
    // because the caller runs on a worker thread.
    private void showPatientFailureAlert() {
        alertDialog.show(getChildFragmentManager(), "ALERT_PATIENT_FAILURE");
    }

    private void showSavingProgress() {
        views.mPb.setVisibility(View.VISIBLE);
        views.mPb.setIndeterminate(true);
        // Clearing the tint list drops any tint set earlier on the bar, for example by a previous
        // save.
        views.mPb.setProgressTintList(null);
    }

    private void uploadFilesThenQueue(final PatientFormResultResponse.FormResultData formResultData, final String finalResponses, final String finalNotes, final String remark, final boolean showSaveFailureAlert, final Action1<PatientFormResultResponse> finalAction) {
        // Runs on the thread started by saveResponseCore. Its third and fourth parameters fill
        // enqueueSaveRequest's notes and remark positions, and the queueing starts only when
        // UploadFileEngine calls back.
        UploadFileEngine.uploadPendingFiles(this, formResultData, response -> enqueueSaveRequest(finalResponses, finalNotes, remark, showSaveFailureAlert, finalAction, response));
    }

    // The replacements from replaceMap are applied before queuing. For example, an entry "a.png"
    // to "tmp1" turns "tmp1" in the text into "a.png"; values are matched literally.
    private void enqueueSaveRequest(final String finalResponses, final String finalNotes, final String remark,
                                    final boolean showSaveFailureAlert, final Action1<PatientFormResultResponse> finalAction, final PatientFormResultResponse response) {
        // A fresh local QueueArgs is built for every save; the queueArgs field is not touched
        // here.
        final SyncResponseDataQueueEngine.QueueArgs queueArgs = new SyncResponseDataQueueEngine.QueueArgs();
        String updatedResponse = finalResponses;
        String updatedNotes = finalNotes;
        String updatedRemark = remark;
        for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
            // Null or empty texts are skipped, so a missing remark stays null rather than being
            // replaced.
            if (!TextUtils.isEmpty(updatedResponse)) {
                updatedResponse = updatedResponse.replace(entry.getValue(), entry.getKey());
            }
            if (!TextUtils.isEmpty(updatedNotes)) {
                updatedNotes = updatedNotes.replace(entry.getValue(), entry.getKey());
            }
            if (!TextUtils.isEmpty(updatedRemark)) {
                updatedRemark = updatedRemark.replace(entry.getValue(), entry.getKey());
            }
        }
        // silent takes the showAlert flag that was passed down from saveResponseCore.
        queueArgs.silent = showSaveFailureAlert;
        queueArgs.content = updatedResponse;
        queueArgs.notes = updatedNotes;
        queueArgs.remark = updatedRemark;
        // The form data comes from the resultResponse field, as it stands when this runs.
        queueArgs.formData = resultResponse.data;
        queueArgs.callback = finalAction;
        LogUtils.logError("QUEUE_TIPS", "SEND TO QUEUE AT " + new Date().getTime()
                + " WITH SAVE, REVISION IS " + resultResponse.data.dataFormRevision
                + " KEY1:" + System.identityHashCode(resultResponse.data)
                + " KEY2:" + queueArgs.getClass().getSimpleName() + System.identityHashCode(queueArgs), 2020120100);
        // Each save becomes one item on the queue's emitter, so saves reach the queue engine in
        // the order they finish uploading.
        queueEngine.getEmitter().onNext(queueArgs);
    }

    /**
     * 显示保存表单时的错误信息
     * @param response 错误信息详情
     */
    @UiThread
    public void showSaveFailureDialog(final String response) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "表单保存失败，原因为：\n" + response + "\n请问是否刷新页面？");
        dialog.setArguments(args);
        dialog.setPositiveCallback(this::onRefreshConfirmed);
        dialog.setNegativeCallback((di, integer) -> dismissDialog(dialog, di, integer));
        dialog.show(getChildFragmentManager(), "IS_REFRESH_RESPONSE_DIALOG_FRAGMENT");
        views.webViewMask.setVisibility(View.GONE);
    }

    // Opens a new PatientFormWebViewActivity with the same permission, response id, forms and
    // title, then finishes the current one, which reloads the form from the server.
    private void onRefreshConfirmed(final DialogInterface dialog, final Integer integer) {
        final FragmentActivity activity = getActivity();
        new PatientFormWebViewActivity.Builder()
                .setAllowed(isAllow)
                .setResponseId(responseId)
                .setForms(forms)
                .setTitle(formTitle)
                .start(this);
        if (activity != null) {
            activity.finish();
        }
    }

    // The dismissal is posted to the main handler rather than run inside the callback.
    private static void dismissDialog(final YesOrNoDialogFragment fragment, final DialogInterface dialog, final Integer integer) {
        DoctorApplication.getMainHandler().post(fragment::dismiss);
    }

    // Sends the page's responses and notes with the revision from the loaded response. A request
    // error goes to onSubmitError; a response of any content runs action0.
    public void submitForm(final String response, final String notes, final String readme, final String reason, final String submit, final Action0 action0) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PatientFormSubmitReqArgs args = new PatientFormRequest.PatientFormSubmitReqArgs();
        args.responseId = responseId;
        args.rawNotes = notes;
        args.rawResponses = response;
        args.reason = reason;
        args.revision = resultResponse.data.revision;
        args.submit = submit;
        // action0 only runs on a successful response, whatever its content.
        RequestEngineer.executeRequest(request.submitResponse(args), (final OkResponse submitResponse) -> {
            if (action0 != null) {
                action0.call();
            }
        }, this::onSubmitError);
    }

    // Undoes what onSubmitConfirmed set, removing the mask and re-enabling the submit button, so
    // the user can try again.
    private void onSubmitError(final Throwable e) {
        AlertUtils.showFailure("提交失败，原因为：\n" + e.getMessage());
        hideWebViewMask();
        enableSubmitButton();
    }

    public void setEditingLocked(boolean editingLocked) {
        this.editingLocked = editingLocked;
    }

    public void setEditingLockedAlt(boolean editingLocked) {
        this.editingLocked = editingLocked;
    }

    // The message is split on "-": the first part becomes the title, and the remaining parts are
    // joined without the hyphens, followed by a newline and the default value, to form the dialog
    // text. For example "Reason-Enter-text" with default "x" gives the title "Reason" and the text
    // "Entertext\nx". The reply is whatever is typed into the EditText.
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
        String[] t;
        if (!TextUtils.isEmpty(message)) {
            t = message.split("-");
            // split drops trailing empty parts, so a message of only hyphens such as "-" yields no
            // parts and keeps its title and default value unchanged.
            if (t.length > 0) {
                StringBuilder tempTips = new StringBuilder();
                for (int i = 1; i < t.length; i++) {
                    tempTips.append(t[i]);
                }
                tempTips.append("\n");
                String defaultContent = tempTips.append(defaultValue).toString();
                message = t[0];
                defaultValue = defaultContent;
            }
        }
        localBuilder.setTitle(message).setMessage(defaultValue);
        EditText input = new EditText(view.getContext());
        input.setSingleLine(false);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The span covers both characters of the two-character label, so the whole button text
        // takes the colour.
        ssb.append("确定").setSpan(new ForegroundColorSpan(CommonUtils.getColor2(getContext(), R.color.doctorBlue)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder ssb_k = new SpannableStringBuilder();
        ssb_k.append("取消").setSpan(new ForegroundColorSpan(CommonUtils.getColor2(getContext(), R.color.normalGray)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        localBuilder.setView(input).setPositiveButton(ssb, (dialog, which) -> result.confirm(input.getText().toString())).setNeutralButton(ssb_k, (final DialogInterface dialog, final int which) -> result.cancel());
        // The dialog cannot be cancelled, so the JsPromptResult is settled only by one of the two
        // buttons.
        localBuilder.setCancelable(false);
        localBuilder.create().show();
        return true;
    }

    // Shows a fixed title with the page's message. OK confirms the JsResult and the other button
    // cancels it.
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("确定").setSpan(new ForegroundColorSpan(CommonUtils.getColor2(getContext(), R.color.doctorBlue)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder ssb_k = new SpannableStringBuilder();
        ssb_k.append("取消").setSpan(new ForegroundColorSpan(CommonUtils.getColor2(getContext(), R.color.normalGray)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setTitle("操作确认").setMessage(message)
                .setPositiveButton(ssb, (dialog, which) -> result.confirm())
                .setNeutralButton(ssb_k, (dialog, which) -> result.cancel());
        builder.setOnCancelListener(dialog -> result.cancel());
        // Every key event is consumed, including back, so the dialog does not close from a key
        // press.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            LogUtils.logWarn("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
            return true;
        });
        // Creation and showing are posted to the main handler, so this method returns true before
        // the dialog appears.
        DoctorApplication.getMainHandler().post(() -> builder.create().show());
        return true;
    }

    // Splits the message the same way as onJsPrompt. For "Title-a-b" the title is "Title" and the
    // body is "ab" followed by a newline. An empty message, or one made only of hyphens, is shown
    // whole as the body.
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        StringBuilder diffMessage = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            String[] t = message.split("-");
            if (t.length > 0) {
                for (int i = 1; i < t.length; i++) {
                    diffMessage.append(t[i]);
                }
                diffMessage.append("\n");
                message = t[0];
            } else {
                diffMessage.append(message);
            }
        } else {
            diffMessage.append(message);
        }
        //设置对话框标题
        builder.setTitle(message);
        //设置对话框显示内容
        builder.setMessage(diffMessage.toString());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("确定").setSpan(new ForegroundColorSpan(CommonUtils.getColor2(getContext(), R.color.doctorBlue)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setPositiveButton(ssb, (dialog, which) -> result.cancel());
        builder.setCancelable(false);
        //显示此对话框
        builder.create().show();
        // The result is cancelled right away, so the page's alert() returns without waiting for
        // the OK button.
        result.cancel();
        return true;
    }

    // Asks whether to save the changes and leave. Declining just closes the dialog; confirming
    // runs onLeaveConfirmed.
    public void askBeforeLeaving() {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "表单数据有修改未保存,保存数据并关闭此页面");
        dialog.setArguments(args);
        dialog.setPositiveCallback(this::onLeaveConfirmed);
        dialog.setNegativeCallback(PatientFormWebViewFragment::onLeaveCancelled);
        dialog.show(getChildFragmentManager(), "ASK_TO_BACK_PAGE");
    }

    // An EDITING form saves through the page's saveResponse(true); every other state, including an
    // unknown one, uses the reply-query save.
    private void onLeaveConfirmed(final DialogInterface dlg, final Integer i) {
        dlg.dismiss();
        if (PatientFormResultResponse.State.fromValue(resultResponse.data.state) == PatientFormResultResponse.State.EDITING) {
            views.mWebView.loadUrl("javascript:saveResponse(true)");
        } else {
            views.mWebView.loadUrl("javascript:onReplyQuerySave(true, true)");
        }
    }

    private static void onLeaveCancelled(final DialogInterface dlg, final Integer i) {
        dlg.cancel();
    }

    // Hides the reply panel, then finishes the activity and starts it again with its own launch
    // intent, which reloads the form.
    public void closeReplyQuery() {
        views.mVgReplyQueryRoot.setVisibility(View.GONE);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            ActivityAnimUtils.startWithAnim(this, activity.getIntent());
        }
    }

    // The page is asked to save its changes and the activity is restarted with the same intent
    // straight after, without waiting for a reply from the page.
    public void saveChangesAndClose() {
        views.mVgReplyQueryRoot.setVisibility(View.GONE);
        views.mWebView.loadUrl("javascript:saveChanges()");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            ActivityAnimUtils.startWithAnim(this, activity.getIntent());
        }
    }

    // Waits for the rationale check to emit, then counts a permission as acceptable when it is
    // granted or revoked. The callback runs only if every listed permission passes; the emitted
    // Boolean is not read. Either callback may be null.
    private void requestPermissions(final Action0 onAllGranted, final Action0 onDenied, final String... permissions) {
        RxPermissions.getInstance(getActivity()).shouldShowRequestPermissionRationale(getActivity(), permissions).subscribe((final Boolean granted) -> {
            boolean allGranted = true;
            for (String perm : permissions) {
                final boolean isGranted = RxPermissions.getInstance(getActivity()).isGranted(perm);
                final boolean needAsk = RxPermissions.getInstance(getActivity()).isRevoked(perm);
                allGranted = allGranted && (isGranted || needAsk);
            }
            if (allGranted) {
                if (onAllGranted != null) {
                    onAllGranted.call();
                }
            } else {
                if (onDenied != null) {
                    onDenied.call();
                }
            }
        });
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and later, storage read permission is requested along with phone state;
            // older levels request phone state only and pass no callbacks.
            requestPermissions(PatientFormWebViewFragment::onPermissionsGranted, PatientFormWebViewFragment::onPermissionsDenied, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermissions(null, null, Manifest.permission.READ_PHONE_STATE);
        }

    }

    private static void onPermissionsGranted() {
        //NO OPERATION
    }

    private static void onPermissionsDenied() {
        //NO OPERATION
    }

    private void bindSubmitButton(final WebView mWebView) {
        views.mBtnSubmitResponse.setOnClickListener(view -> confirmSubmit(mWebView, view));
    }

    private void confirmSubmit(final WebView webView, final View view) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "请问您真的要提交表单吗？");
        dialog.setArguments(args);
        dialog.setPositiveCallback((d, i) -> onSubmitConfirmed(webView, d, i));
        dialog.setNegativeCallback(PatientFormWebViewFragment::onSubmitCancelled);
        dialog.show(getChildFragmentManager(), "ASK_TO_BACK_PAGE");
    }

    // Covers the page and disables submit before calling it, which blocks a second submit while
    // one is running. A form in the REPLYING state submits as a reply-query; any other state
    // submits normally.
    private void onSubmitConfirmed(final WebView webView, final DialogInterface d, final Integer i) {
        d.dismiss();
        views.webViewMask.setVisibility(View.VISIBLE);
        views.mBtnSubmitResponse.setEnabled(false);
        if (resultResponse != null && resultResponse.data != null
                && PatientFormResultResponse.State.fromValue(resultResponse.data.state) == PatientFormResultResponse.State.REPLYING) {
            webView.loadUrl("javascript:replyQuerySubmit()");
        } else {
            webView.loadUrl("javascript:submitResponse()");
        }
    }

    private static void onSubmitCancelled(final DialogInterface dlg, final Integer i) {
        dlg.cancel();
    }

    private void bindAbandonButton() {
        views.mBtnAbandonResponse.setOnClickListener(this::confirmAbandon);
    }

    private void confirmAbandon(final View v) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "请问您真的要放弃已经修改的表单数据吗？");
        dialog.setArguments(args);
        dialog.setPositiveCallback(this::onAbandonConfirmed);
        dialog.setNegativeCallback(PatientFormWebViewFragment::onAbandonCancelled);
        dialog.show(getChildFragmentManager(), "ASK_TO_BACK_PAGE");
    }

    // Leaves without asking the page to save; it only notifies the container with parentPos and
    // finishes.
    private void onAbandonConfirmed(final DialogInterface dlg, final Integer i) {
        dlg.dismiss();
        RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private static void onAbandonCancelled(final DialogInterface dlg, final Integer i) {
        dlg.cancel();
    }

    private void bindReviseButton() {
        views.mBtnRevisenResponse.setOnClickListener(this::confirmRevise);
    }

    private void confirmRevise(final View v) {
        final YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        final Bundle args = new Bundle();
        args.putString("tips", "请问您真的要重新编辑表单数据吗？");
        dialog.setArguments(args);
        dialog.setPositiveCallback(this::onReviseConfirmed);
        dialog.setNegativeCallback(PatientFormWebViewFragment::onDialogCancelled);
        dialog.show(getChildFragmentManager(), "ASK_TO_BACK_PAGE");
    }

    // Sends the revision of the loaded response with the revise request, so this depends on
    // resultResponse having been loaded.
    private void onReviseConfirmed(final DialogInterface di, final Integer integer) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PatientFormReviseReqArgs args = new PatientFormRequest.PatientFormReviseReqArgs();
        args.responseId = responseId;
        args.revision = resultResponse.data.revision;
        RequestEngineer.executeRequest(request.reviseResponse(args), this::onReviseSuccess, PatientFormWebViewFragment::onReviseError);
    }

    private void onReviseSuccess(final OkResponse response) {
        AlertUtils.showSuccess("成功撤回表单提交", this::finishAfterRevise);
    }

    // Notifies the container, marks the result OK and finishes, then reopens the same response,
    // which now loads in its revised state.
    private void finishAfterRevise() {
        RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        new PatientFormWebViewActivity.Builder()
                .setAllowed(isAllow)
                .setResponseId(responseId)
                .setForms(forms)
                .setTitle(formTitle)
                .start(this);
    }

    private static void onReviseError(final Throwable e) {
        AlertUtils.showFailure("撤回表单提交失败，原因为：\n" + e.getMessage());
    }

    private static void onDialogCancelled(final DialogInterface dialog, final Integer integer) {
        dialog.cancel();
    }

    private void loadFormResult(final Observable<PatientFormResultResponse> observable) {
        // A successful load goes to onFormResultLoaded; errors are only logged, so the page stays
        // unloaded.
        RequestEngineer.executeRequest(observable, true, true, this::onFormResultLoaded, PatientFormWebViewFragment::onLoadError);
    }

    // Stores the response and hands it to the bridge, starts the patient-info request and sets the
    // buttons. It then exposes the bridge to the page and loads the local response.html. The
    // bridge is added before the page loads because a JavaScript interface only becomes visible to
    // pages loaded after it is added.
    private void onFormResultLoaded(final PatientFormResultResponse formResultResponse) {
        resultResponse = formResultResponse;
        jsInterface.setResponse(formResultResponse);
        // Editing in the page needs all three conditions: permission, bindType 0 and full
        // authority. For example, isAllow true with bindType 2 still gives a read-only page.
        jsInterface.setEditEnabled(isAllow && bindType == 0 && !limitedAuthority);
        final PatientInfoRequest request = RequestEngineer.createService(PatientInfoRequest.class);
        final PatientInfoRequest.PatientInfoReqArgs patientInfoReqArgs = new PatientInfoRequest.PatientInfoReqArgs();
        patientInfoReqArgs.patientId = formResultResponse.data.subjectId;
        // An empty remoteId falls back to this response's id, and submitReplyForm later sends
        // remoteId as the response id.
        if (TextUtils.isEmpty(formResultResponse.data.remoteId)) {
            formResultResponse.data.remoteId = responseId;
        }
        loadPatientInfo(request.getPatientInfo(patientInfoReqArgs));
        updateButtonsForState(formResultResponse);
        views.mWebView.addJavascriptInterface(jsInterface, "Clinify");
        final File applicationDir = new File(getContext().getFilesDir(), "application");
        final File responseFile = new File(applicationDir, "response.html");

        String webHtmlSpecialFileId = SPUtils.getString("LAST_SPECIAL_FILE_ID", "");

        // When a stored special file id names an existing .js file in the application folder, a
        // script tag for that file replaces the placeholder comment in response.html on disk. Once
        // written, the placeholder is gone, so later loads find nothing to replace.
        if (!TextUtils.isEmpty(webHtmlSpecialFileId)) {
            LogUtils.log(this, "==== THERE'S HAS SPECIAL FILE ID ====", 2020121000);
            File webHtmlSpecialFile = new File(applicationDir, webHtmlSpecialFileId + ".js");
            if (webHtmlSpecialFile.exists()) {
                LogUtils.log(this, "==== SPECIAL FILE IS EXISTS ====", 2020121000);
                String webHtmlSpecialFileName = webHtmlSpecialFile.getName();
                try {
                    String indexStr = FileUtils.readFileToString(responseFile);
                    LogUtils.log(this, "==== ALREADY READ RESPONSE.HTML TO indexStr VAR ====", 2020121000);
                    String replacement = "<script src=\"" + webHtmlSpecialFileName + "\" type=\"text/javascript\"></script>";
                    indexStr = indexStr.replaceAll("<!-- SPECIAL_FILE_DATA -->", replacement);
                    LogUtils.log(this, "==== ALREADY REPLACED, REPLACEMENT IS: " + replacement + " ====", 2020121000);
                    FileUtils.writeStringToFile(responseFile, indexStr);
                    LogUtils.log(this, "==== ALREADY WROTE RESPONSE.HTML  ====", 2020121000);
                } catch (IOException e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }

        // The page loads from the app's files folder, not from the follow-form URL built in
        // onCreateView.
        views.mWebView.loadUrl("file:///" + responseFile.getAbsolutePath());
        views.mWebView.loadUrl("javascript:console.log(window.meddraSocOptions)");
    }

    private static void onLoadError(final Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private void loadPatientInfo(final Observable<PatientInfoResponse> observable) {
        RequestEngineer.executeRequest(observable, this::showPatientInfo, PatientFormWebViewFragment::onPatientInfoError);
    }

    // Fills the subject number, the identifier line and the site name. The identifier uses the
    // item's own label when one is set, for example "Hospital ID：123", and the default label
    // otherwise. The site name line is hidden when no local master center is stored.
    private void showPatientInfo(final PatientInfoResponse response) {
        final PatientInfoResponse.PatientInfoData data = response.infoData;
        final String fullCodeTxt = CommonUtils.format2("受试者编号：%s", new Object[]{data.fullCode});
        views.mTvPatientNumber.setText(fullCodeTxt);
        final ItemListResponse.Item.ItemData localItemData = UserInfoManager.getLocalItemData();
        if (localItemData != null) {
            String identifierLabel = localItemData.identifierLabel;
            if (TextUtils.isEmpty(identifierLabel)) {
                final String identifierTxt = CommonUtils.format2("唯一标识码：%s", new Object[]{data.identifier});
                views.mTvPatientCode.setText(identifierTxt);
            } else {
                final String identifierTxtNew = CommonUtils.format2("%s：%s", new Object[]{identifierLabel, data.identifier});
                views.mTvPatientCode.setText(identifierTxtNew);
            }
        } else {
            final String identifierTxt = CommonUtils.format2("唯一标识码：%s", new Object[]{data.identifier});
            views.mTvPatientCode.setText(identifierTxt);
        }
        final MasterCenterResponse.MasterCenterData.MasterCenterItem localMasterCenterItem = UserInfoManager.getLocalMasterCenterItem();

        if (localMasterCenterItem != null) {
            final String siteNameTxt = CommonUtils.format2("分中心：%s", new Object[]{localMasterCenterItem.name});
            views.mTvSiteName.setText(siteNameTxt);
        } else {
            views.mTvSiteName.setVisibility(View.GONE);
        }
    }

    private static void onPatientInfoError(final Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    // Shows exactly one of the button groups, depending on the permissions and the form state, and
    // sets readOnly. A missing response or missing data leaves everything as it is. Some states
    // leave readOnly at its previous value.
    private void updateButtonsForState(final PatientFormResultResponse formResultResponse) {
        if (formResultResponse == null || formResultResponse.data == null) {
            return;
        }
        final PatientFormResultResponse.State state = PatientFormResultResponse.State.fromValue(formResultResponse.data.state);
        // A state that fromValue cannot map is treated as read-only and uneditable.
        if (state == null) {
            views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
            views.mBtnGroupEditing.setVisibility(View.GONE);
            views.mBtnGroupSign.setVisibility(View.GONE);
            views.mBtnSignResponse.setVisibility(View.GONE);
            readOnly = true;
            return;
        }
        // Without permission, the uneditable group is shown but readOnly stays false, so back and
        // home still ask the page to close the form.
        if (bindType != 0 || !isAllow || limitedAuthority) {
            views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
            views.mBtnGroupEditing.setVisibility(View.GONE);
            views.mBtnGroupSign.setVisibility(View.GONE);
            views.mBtnSignResponse.setVisibility(View.GONE);
            readOnly = false;
            return;
        }
        switch (state) {
            case EDITING:
            case REPLYING:
                views.mBtnGroupQueried.setVisibility(View.GONE);
                views.mBtnGroupUneditable.setVisibility(View.GONE);
                views.mBtnGroupEditing.setVisibility(View.VISIBLE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                readOnly = false;
                break;
            // QUERIED shows the queried group, which holds the reply button; readOnly is left
            // unchanged.
            case QUERIED:
                views.mBtnGroupQueried.setVisibility(View.VISIBLE);
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupUneditable.setVisibility(View.GONE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                break;
            // Whether the sign group or the uneditable group appears is decided asynchronously by
            // updateSignButtons, once the item configuration has been fetched.
            case SUBMITTED:
                ItemConfigManager.getInstance().newCallBack(true).setOnSuccess(this::updateSignButtons).execute();
                break;
            case SIGNED:
            case QUERYING:
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                readOnly = true;
                break;
            // REPLIED and LOCKED show the uneditable group but do not change readOnly.
            case REPLIED:
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                views.mBtnSignResponse.setVisibility(View.GONE);
                views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
                break;
            case LOCKED:
                views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                views.mBtnSignResponse.setVisibility(View.GONE);
                break;
            default:
                views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
                views.mBtnGroupEditing.setVisibility(View.GONE);
                views.mBtnGroupSign.setVisibility(View.GONE);
                views.mBtnSignResponse.setVisibility(View.GONE);
                readOnly = true;
                break;
        }
    }

    // Switches between the sign group and the uneditable group depending on whether the item
    // configuration allows signing.
    private void updateSignButtons(final ItemConfigResponse itemConfigResponse) {
        if (itemConfigResponse.data.canSign()) {
            views.mBtnGroupEditing.setVisibility(View.GONE);
            views.mBtnGroupSign.setVisibility(View.VISIBLE);
            views.mBtnSignResponse.setVisibility(View.GONE);
            views.mBtnGroupUneditable.setVisibility(View.GONE);
        } else {
            views.mBtnGroupEditing.setVisibility(View.GONE);
            views.mBtnGroupSign.setVisibility(View.GONE);
            views.mBtnSignResponse.setVisibility(View.GONE);
            views.mBtnGroupUneditable.setVisibility(View.VISIBLE);
        }
    }

    private void initWebViewClient() {
        webViewClient = new PatientFormWebViewClient(this);
        views.mWebView.setWebViewClient(webViewClient);
    }

    private void initWebChromeClient() {
        chromeClient = new PatientFormWebChromeClient(this);
        views.mWebView.setWebChromeClient(chromeClient);
    }

    // Opens a single-selection album; the result returns with request code 241 and is handled by
    // onPhotoPickResult.
    public void openEasyPhotos() {
        try {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .b(0).setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider").start(241);
        } catch (Exception e) {
            AlertUtils.showFailure("加载照片出现错误，请您重新尝试").show();
            LogUtils.logStackTrace(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (views.mVgReplyQueryRoot.getVisibility() == View.VISIBLE) {
                    closeReplyQuery();
                } else {
                    if (!readOnly) {
                        views.mWebView.loadUrl("javascript:closeResponse()");
                    } else {
                        RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                return true;
            case R.id.menu_refresh:
                // refreshAnimation is null when the menu icon is not an AnimationDrawable.
                if (refreshAnimation != null) {
                    refreshAnimation.start();
                }
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                new PatientFormWebViewActivity.Builder()
                        .setAllowed(isAllow)
                        .setResponseId(responseId)
                        .setForms(forms)
                        .setTitle(formTitle)
                        .start(this);
                return true;
            case R.id.menu_next_form:
                if (!readOnly) {
                    views.mWebView.loadUrl("javascript:nextResponse()");
                } else {
                    fetchNextForm(false);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // jumpFromJS marks a call made from the page rather than from the menu; the two differ only
    // when there is no next form. Request errors are ignored, so a failed lookup shows nothing.
    public void fetchNextForm(final boolean jumpFromJS) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PatientNextFormReqArgs reqArgs = new PatientFormRequest.PatientNextFormReqArgs();
        reqArgs.responseId = responseId;
        RequestEngineer.executeRequest(request.getNextForm(reqArgs), response -> onNextFormResponse(jumpFromJS, response), PatientFormWebViewFragment::ignoreRequestError);
    }

    // Three outcomes are handled. With no next form, an info message is shown. With a next form
    // that has no response yet, one is created or the user is told why not. Otherwise the screen
    // closes and the next response opens.
    private void onNextFormResponse(final boolean jumpFromJS, final PatientNextFormResponse response) {
        final FragmentActivity activity = getActivity();
        // The activity captured above is the one finishOrHideMenu later closes, if it was not null
        // at this point.
        if (!response.isSuccessful()) {
            AlertUtils.showInfo("这是该访视最后一个表单",
                    () -> finishOrHideMenu(jumpFromJS, activity));
            return;
        }
        final String nextResponseId = response.nextFormData.responseId;
        final String formId = response.nextFormData.formId;
        final String formName = response.nextFormData.formName;
        String isAllowStr = response.nextFormData.permitted;
        if (isAllowStr != null) {
            isAllowStr = isAllowStr.trim().toLowerCase(Locale.getDefault());
        }
        // Any permitted value other than "true" or "1" (after trimming and lowercasing), including
        // null, turns editing off for every form opened from here on. Nothing here turns it back
        // on.
        if (!TextUtils.equals(isAllowStr, "true") && !TextUtils.equals(isAllowStr, "1")) {
            isAllow = false;
        }
        // An empty response id means the next form has no response yet. Creating one needs full
        // authority, edit permission and bindType 0; the other cases only show a tip.
        if (TextUtils.isEmpty(nextResponseId)) {
            if (!limitedAuthority && isAllow) {
                if (bindType != 0) {
                    final TipsDialogFragment dialog = new TipsDialogFragment();
                    dialog.setTips("您尚未导入该受试者，该表单应答未创建。\n请您先导入该受试者。");
                    dialog.setShowIcon(false);
                    dialog.setOnOkClickListener(view -> dismissTips(dialog, view));
                    dialog.show(getChildFragmentManager(), "NOT_CREATE_RESPONSE_TIPS_DIALOG_FRAGMENT");
                } else {
                    addFormResponse(formId, formName);
                }
            } else {
                final TipsDialogFragment dialog = new TipsDialogFragment();
                dialog.setTips("您没有创建表单应答的权限");
                dialog.setShowIcon(false);
                dialog.setOnOkClickListener((final View v) -> dismissTipsAndHideMenu(dialog, v));
                dialog.show(getChildFragmentManager(), "NOT_CREATE_RESPONSE_TIPS_DIALOG_FRAGMENT");
            }
        } else {
            // The current screen is notified and finished before the next editor is posted, so the
            // new activity starts after this one is already finishing.
            RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            DoctorApplication.getMainHandler().post(() -> openResponseEditor(nextResponseId, formName));
        }
    }

    // Reached from the last-form message. A page-initiated jump closes the screen, while a
    // menu-initiated one only hides the next-form item.
    private void finishOrHideMenu(final boolean jumpFromJS, final FragmentActivity activity) {
        if (jumpFromJS) {
            if (activity != null) {
                RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            if (nextFormMenuItem != null) {
                nextFormMenuItem.setVisible(false);
            }
        }
    }

    private static void dismissTips(final TipsDialogFragment dialog, final View view) {
        dialog.dismiss();
    }

    private void dismissTipsAndHideMenu(final TipsDialogFragment dialog, final View view) {
        dialog.dismiss();
        if (nextFormMenuItem != null) {
            nextFormMenuItem.setVisible(false);
        }
    }

    private void openResponseEditor(final String nextResponseId, final String formName) {
        new PatientFormWebViewActivity.Builder()
                .setAllowed(isAllow)
                .setResponseId(nextResponseId)
                .setForms(forms)
                .setTitle(formName)
                .start(this);
    }

    // Creates the missing response for the next form under the same subject and plan as the
    // current response.
    private void addFormResponse(final String formId, final String formName) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PatientAddFormRespArgs addFormRespArgs = new PatientFormRequest.PatientAddFormRespArgs();
        addFormRespArgs.formId = formId;
        addFormRespArgs.subjectId = resultResponse.data.subjectId;
        addFormRespArgs.planId = resultResponse.data.planId;
        RequestEngineer.executeRequest(request.createResponse(addFormRespArgs),
                response -> onCreateFormResponse(formName, response), PatientFormWebViewFragment::onCreateFormError);
    }

    // Both the status and the success flag must hold. On success the screen closes and the newly
    // created response opens; otherwise the server's message is shown.
    private void onCreateFormResponse(final String formName, final PatientCreateFormResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
            final Intent successIntent = new Intent();
            onActivityResult(2, Activity.RESULT_OK, successIntent);
            RxBus.get().post("CHILD_TO_CONTAINER", parentPos);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            DoctorApplication.getMainHandler().post(() -> openCreatedForm(response, formName));
        } else {
            AlertUtils.showFailure(CommonUtils.getString(
                    DoctorApplication.getInstance(),
                    R.string.create_form_response_failure_because) + response.getMessage());
        }
    }

    private void openCreatedForm(final PatientCreateFormResponse response, final String formName) {
        new PatientFormWebViewActivity.Builder()
                .setAllowed(isAllow)
                .setResponseId(response.data.responseId)
                .setForms(forms)
                .setTitle(formName)
                .start(this);
    }

    private static void onCreateFormError(final Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
        AlertUtils.showFailure(CommonUtils.getString(
                DoctorApplication.getInstance(),
                R.string.create_form_response_failure_please_try_later));
    }

    private static void ignoreRequestError(final Throwable ignored) {
        //NO OPERATION
    }

    // Set only in onCreateOptionsMenu, and only when the refresh icon is an AnimationDrawable.
    private AnimationDrawable refreshAnimation;

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_form, menu);
        nextFormMenuItem = menu.findItem(R.id.menu_next_form);
        final Drawable drawable = menu.findItem(R.id.menu_refresh).getIcon();
        if (drawable instanceof AnimationDrawable) {
            refreshAnimation = (AnimationDrawable) drawable;
        }
    }

    // 241 and 242 are the single and multiple album picks, 1557 and 1558 are the doodle editors
    // started after them, and 1559 carries a "result" string for jsInterface. Other codes are
    // ignored.
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 241) {
            onPhotoPickResult(resultCode, data);
        } else if (requestCode == 242) {
            onMultiPhotoPickResult(resultCode, data);
        } else if (requestCode == 1557) {
            // A cancelled doodle delivers null to whichever file chooser callbacks are pending, so
            // the page's file input does not stay waiting.
            if (resultCode != Activity.RESULT_OK) {
                if (fileUploadCallback != null) {
                    DoctorApplication.getMainHandler().post(this::cancelFileChooser);
                }

                // When the array callback is absent, the else branch still calls deliverFileArray,
                // which does nothing when fileUploadCallbacks is null.
                if (fileUploadCallbacks != null) {
                    DoctorApplication.getMainHandler().post(this::cancelFileChooserArray);
                } else {
                    DoctorApplication.getMainHandler().post(this::cancelFileChooserSingle);
                }
                return;
            }
            // The doodle returns the edited image's path. If both callbacks are pending, both
            // receive it: the single one as a Uri and the array one as a one-element array.
            final String filePath = data.getStringExtra("key_image_path");
            final File bitmapFile = new File(filePath);
            final Uri bitmapUri = Uri.fromFile(bitmapFile);
            if (fileUploadCallback != null) {
                webViewClient.setFileInfo(bitmapFile.getAbsolutePath(), bitmapFile.getName());
                DoctorApplication.getMainHandler().post(() -> deliverDoodleFile(bitmapUri));
            }
            if (fileUploadCallbacks != null) {
                if (bitmapUri == null) {
                    DoctorApplication.getMainHandler().post(this::cancelFileChooserMulti);
                } else {
                    webViewClient.setFileInfo(bitmapFile.getAbsolutePath(), bitmapFile.getName());
                    DoctorApplication.getMainHandler().post(() -> deliverDoodleFiles(bitmapUri));
                }
            }
        } else if (requestCode == 1558) {
            // The multi-pick doodle returns one image, which is sent to the page as a one-element
            // JSON list. For "/data/a.png" that is [{"id":"/data/a.png","filename":"a.png"}].
            if (resultCode != Activity.RESULT_OK) {
                jsInterface.finishMultiFiles();
                return;
            }
            final String filePath = data.getStringExtra("key_image_path");
            final ArrayList<String> images = new ArrayList<>();
            images.add(filePath);

            final StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < images.size(); i++) {
                String imagePath = images.get(i);
                final File imageFile = new File(imagePath);
                final String imageString = "{\"id\":\"%s\",\"filename\":\"%s\"}";
                builder.append(String.format(imageString, imageFile.getAbsolutePath(), imageFile.getName()));
                if (i < images.size() - 1) {
                    builder.append(",");
                }
            }
            builder.append("]");
            jsInterface.setMultiFiles(builder.toString());
        } else if (requestCode == 1559) {
            // A cancelled scan only marks it finished; a successful scan only stores the text in
            // qrcodeResult.
            if (resultCode != Activity.RESULT_OK) {
                jsInterface.qrcodeFinished = true;
                return;
            }
            final String qrCodeString = data.getStringExtra("result");
            jsInterface.qrcodeResult = qrCodeString;
        }
    }

    // Called only after checking that fileUploadCallback is set, because deliverFile does not
    // check for null itself.
    private void cancelFileChooser() {
        deliverFile(null);
    }

    // Delivers null to the array callback and clears it, so each chooser receives exactly one
    // answer.
    private void cancelFileChooserArray() {
        fileUploadCallbacks.onReceiveValue(null);
        fileUploadCallbacks = null;
    }

    private void cancelFileChooserSingle() {
        deliverFileArray(null);
    }

    private void deliverDoodleFile(final Uri bitmapUri) {
        deliverFile(bitmapUri);
    }

    private void cancelFileChooserMulti() {
        fileUploadCallbacks.onReceiveValue(null);
        fileUploadCallbacks = null;
    }

    private void deliverDoodleFiles(final Uri bitmapUri) {
        deliverFileArray(bitmapUri);
    }

    // A cancelled pick answers the pending callbacks with null. A successful pick with a pending
    // callback opens the doodle editor on the first photo with request code 1557. With no pending
    // callback, a successful pick does nothing.
    private void onPhotoPickResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (fileUploadCallback != null) {
                DoctorApplication.getMainHandler().post(this::cancelDoodleFile);
            }

            if (fileUploadCallbacks != null) {
                DoctorApplication.getMainHandler().post(this::cancelDoodleFileArray);
            } else {
                DoctorApplication.getMainHandler().post(this::cancelDoodleSingle);
            }
            return;
        }
        // If the photo cannot be read, bitmapFile stays null and the pending chooser callbacks are
        // cancelled instead of opening the doodle editor.
        if (fileUploadCallback != null || fileUploadCallbacks != null) {
            File bitmapFile = null;
            try {
                final ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // An empty or missing result list throws here; the exception is caught and
                // bitmapFile stays null.
                final Photo photo = photos.get(0);
                bitmapFile = new File(photo.path);
                Uri.fromFile(bitmapFile);
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                if (bitmapFile == null) {
                    if (fileUploadCallback != null) {
                        DoctorApplication.getMainHandler().post(this::cancelDoodleFile);
                    }
                    if (fileUploadCallbacks != null) {
                        DoctorApplication.getMainHandler().post(this::cancelDoodleFileArray);
                    }
                    return;
                }
                // Full-screen editor with a red brush of size 6 and scalable items; its result
                // returns to onActivityResult with request code 1557.
                final DoodleParams params = new DoodleParams();
                params.mIsFullScreen = true;
                params.mImagePath = bitmapFile.getAbsolutePath();
                params.mPaintUnitSize = 6.0f;
                params.mPaintColor = Color.RED;
                params.mSupportScaleItem = true;
                //参数初始化结束
                final Intent intent = new Intent(getActivity(), DoodleActivity.class);
                intent.putExtra("key_doodle_params", params);
                startActivityForResult(intent, 1557);
            }
        }
    }

    private void cancelDoodleFile() {
        deliverFile(null);
    }

    private void cancelDoodleFileArray() {
        fileUploadCallbacks.onReceiveValue(null);
        fileUploadCallbacks = null;
    }

    private void cancelDoodleSingle() {
        deliverFileArray(null);
    }

    // A cancelled pick tells jsInterface the multi-file step is over. Exactly one photo goes to
    // the doodle editor first (request 1558). Any other count is sent straight to the page as a
    // JSON list.
    private void onMultiPhotoPickResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            jsInterface.finishMultiFiles();
            return;
        }
        final ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos != null && photos.size() == 1) {
            final DoodleParams params = new DoodleParams();
            params.mIsFullScreen = true;
            params.mImagePath = photos.get(0).path;
            params.mPaintUnitSize = 6.0f;
            params.mPaintColor = Color.RED;
            params.mSupportScaleItem = true;
            //参数初始化结束
            final Intent intent = new Intent(getActivity(), DoodleActivity.class);
            intent.putExtra("key_doodle_params", params);
            startActivityForResult(intent, 1558);
            return;
        }

        // Each photo becomes an object with its absolute path as "id" and its file name as
        // "filename", separated by commas. Two photos "/p/a.jpg" and "/p/b.jpg" give
        // [{"id":"/p/a.jpg","filename":"a.jpg"},{"id":"/p/b.jpg","filename":"b.jpg"}].
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            String uri = photo.path;
            final File imageFile = new File(uri);
            final String imageString = "{\"id\":\"%s\",\"filename\":\"%s\"}";
            builder.append(String.format(imageString, imageFile.getAbsolutePath(), imageFile.getName()));
            if (i < photos.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        jsInterface.setMultiFiles(builder.toString());
    }

    // A no-op when no array callback is pending. Otherwise it delivers a one-element array and
    // clears the callback so it cannot be answered twice.
    private void deliverFileArray(Uri bitmapUri) {
        if (fileUploadCallbacks == null) {
            return;
        }
        fileUploadCallbacks.onReceiveValue(new Uri[]{bitmapUri});
        fileUploadCallbacks = null;
    }

    // Requires fileUploadCallback to be set. It delivers the Uri (null means cancelled) and clears
    // the callback.
    private void deliverFile(Uri bitmapUri) {
        fileUploadCallback.onReceiveValue(bitmapUri);
        fileUploadCallback = null;
    }

    // A null or empty value, or exactly 32 digits and lowercase letters, is treated as a media id
    // and turned into a download URL. Any other value is shown as a local file when such a file
    // exists, and as a download URL otherwise. For example "/sdcard/a.jpg" opens the local file
    // when it is present.
    public void openPhotoPreview(final String photoPath) {
        final ArrayList<String> photos = new ArrayList<>();
        if (photoPath == null || TextUtils.isEmpty(photoPath) || photoPath.matches("[0-9a-z]{32}")) {
            photos.add(URLConstants.buildMediaDownloadUrl(photoPath));
        } else {
            try {
                File photo = new File(photoPath);
                if (photo.isFile() && photo.exists()) {
                    photos.add(photoPath);
                } else {
                    photos.add(URLConstants.buildMediaDownloadUrl(photoPath));
                }
            } catch (Exception ignore) {
                photos.add(URLConstants.buildMediaDownloadUrl(photoPath));
            }
        }
        PhotoPreview.builder().setPhotos(photos)//照片集合，可以是网上的图片URL，也可以是本地文件路径
                .setCurrentItem(0)//要显示的照片的position
                .setShowDeleteButton(false)//是否显示删除按钮
                .start(getActivity());//启动
    }

    public void hideNextFormMenu() {
        if (nextFormMenuItem != null) {
            nextFormMenuItem.setVisible(false);
        }
    }

    // Sends the reply with remoteId, which onFormResultLoaded set to the response id when it was
    // empty, and with the revision the caller passes. The submit flag is always "1".
    public void submitReplyForm(String reason, String responses, String notes, String remark, int revision) {
        final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        PatientFormRequest.PatientFormReplySubmitReqArgs submitReplyFormArgs = new PatientFormRequest.PatientFormReplySubmitReqArgs();
        submitReplyFormArgs.responseId = resultResponse.data.remoteId;
        submitReplyFormArgs.rawNotes = notes;
        submitReplyFormArgs.rawResponses = responses;
        submitReplyFormArgs.reason = reason;
        submitReplyFormArgs.revision = revision;
        submitReplyFormArgs.submit = "1";
        RequestEngineer.executeRequest(request.submitReply(submitReplyFormArgs), this::onReplySubmitResponse, PatientFormWebViewFragment::onReplyError);
    }

    // Only a status of OK counts as success; then the activity result is set and the activity
    // finishes after the success message.
    private void onReplySubmitResponse(OkResponse okResponse) {
        if (okResponse.getStatus() == BaseResponse.STATUS.OK) {
            getActivity().setResult(Activity.RESULT_OK);
            AlertUtils.showSuccess("提交成功", this::finishActivity);
        } else {
            AlertUtils.showFailure("提交失败，原因为：\n" + okResponse.getMessage());
        }
    }

    private void finishActivity() {
        getActivity().finish();
    }

    private static void onReplyError(final Throwable e) {
        AlertUtils.showFailure("提交失败，原因为：\n" + e.getMessage());
    }

    // Opens a multi-selection album limited to 9 photos; the result returns with request code 242
    // and is handled by onMultiPhotoPickResult.
    public void openPhotoPickerMulti() {
        try {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .b(0).setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider").setCount(9).start(242);
        } catch (Exception e) {
            AlertUtils.showFailure("加载照片出现错误，请您重新尝试").show();
            LogUtils.logStackTrace(e);
        }
    }

    // Removes the mask that onSubmitConfirmed shows while a submit is running.
    public void hideWebViewMask() {
        views.webViewMask.setVisibility(View.GONE);
    }

    // Re-enables the submit button that onSubmitConfirmed disables.
    public void enableSubmitButton() {
        views.mBtnSubmitResponse.setEnabled(true);
    }

    // Packs the launch arguments under the same keys that onCreateView reads.
    public static class Builder {
        private String                                 responseId;
        public boolean                                 allowed;
        private final ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms = new ArrayList<>();
        private String                                 formTitle;
        private int                                    bindType;
        private int                                    parentPos;
        private boolean                                allowPushToPatient;

        public Builder setResponseId(final String responseId) {
            this.responseId = responseId;
            return this;
        }

        /**
         * Every key is always written, so the defaults in onCreateView apply only to fragments
         * created without this builder. For example an unset bindType arrives as 0 here instead of
         * 2, which allows editing when the other conditions hold.
         */
        public PatientFormWebViewFragment build() {
            final PatientFormWebViewFragment fragment = new PatientFormWebViewFragment();
            final Bundle args = new Bundle();
            args.putString("responseId", responseId);
            args.putBoolean("isAllow", allowed);
            args.putParcelableArrayList("forms", forms);
            args.putInt("bindType", bindType);
            args.putInt("parentPos", parentPos);
            args.putString("formTitle", formTitle);
            args.putBoolean("isAllowPushToPatient", allowPushToPatient);
            fragment.setArguments(args);
            return fragment;
        }

        public Builder setAllowed(final boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        /**
         * The given list is copied into the builder's own list, replacing any earlier forms, so
         * later changes to the caller's list do not reach the arguments.
         */
        public Builder setForms(final ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms) {
            this.forms.clear();
            this.forms.addAll(forms);
            return this;
        }

        public Builder setFormTitle(final String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder setBindType(final int bindType) {
            this.bindType = bindType;
            return this;
        }

        public Builder setParentPos(final int parentPos) {
            this.parentPos = parentPos;
            return this;
        }

        public Builder setAllowPushToPatient(final boolean allowed) {
            this.allowPushToPatient = allowed;
            return this;
        }
    }

    // Holder for the layout's views, filled by ButterKnife.bind in onCreateView and cleared by its
    // unbind. Each field stays null until that bind has run.
    public static class Views {
        @BindView(R.id.pb)
        public ProgressBar            mPb;

        @BindView(R.id.wv_patient_form)
        public WebView                mWebView;

        @BindView(R.id.fab_push_form_to_patient)
        public FloatingActionButton   mFloatBtnPushToPatient;

        @BindView(R.id.sdv_patient__icon)
        public SimpleDraweeView       sdvFace;

        @BindView(R.id.btn_group_editing)
        public View                   mBtnGroupEditing;
        @BindView(R.id.btn_group_queried)
        public View                   mBtnGroupQueried;
        @BindView(R.id.btn_reply_response)
        public View                   mBtnReplyResponse;
        @BindView(R.id.btn_group_nosubmit)
        public View                   mBtnGroupNoSubmit;
        @BindView(R.id.btn_group_sign)
        public View                   mBtnGroupSign;
        @BindView(R.id.btn_group_nosign)
        public View                   mBtnGroupNoSign;
        @BindView(R.id.btn_group_uneditable)
        public View                   mBtnGroupUneditable;
        @BindView(R.id.btn_sign_response)
        public View                   mBtnSignResponse;

        @BindView(R.id.response_subject_code)
        public TextView               mTvPatientNumber;
        @BindView(R.id.response_subject_identifier)
        public TextView               mTvPatientCode;
        @BindView(R.id.response_site_name)
        public TextView               mTvSiteName;
        @BindView(R.id.response_reason)
        public TextView               mTvReason;

        @BindView(R.id.btn_submit_response)
        public View                   mBtnSubmitResponse;
        @BindView(R.id.btn_save_response)
        public View                   mBtnSaveResponse;
        @BindView(R.id.btn_validate_response)
        public View                   mBtnValidateResponse;
        @BindView(R.id.btn_abandon_response)
        public View                   mBtnAbandonResponse;
        @BindView(R.id.btn_revise_response)
        public View                   mBtnRevisenResponse;

        @BindView(R.id.ll_form_tips)
        public ViewGroup              mLLFormTips;

        @BindView(R.id.reply_query_root)
        public ViewGroup              mVgReplyQueryRoot;

        @BindView(R.id.webview_mask)
        public View webViewMask;

        @BindView(R.id.ib_show_patient_info)
        public View mBtnShowPatientInfo;

        @BindView(R.id.ll_patient_info)
        public ViewGroup llPatientInfo;
    }

    // Maps each error in the given stream through networkRetryObservable. An emitted item asks for
    // another attempt and an error ends the stream, which is the function shape RxJava's retryWhen
    // takes.
    public static Observable<Object> retryOnError(final Observable<? extends Throwable> observable) {
        return observable.flatMap((final Throwable e) -> networkRetryObservable(e));
    }

    // With no connection, it fails with a message that is also shown on the main thread. A network
    // error emits one item, so another attempt is made at once, with no delay and no limit. Any
    // other error is logged and passed on.
    private static Observable networkRetryObservable(final Throwable e) {
        if (!NetWorkUtils.isConnected()) {
            return Observable.error(new IllegalStateException("无网络连接，请先打开WiFi或者4G网络"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(PatientFormWebViewFragment::showErrorMessage);
        }
        final boolean noResponseError = e instanceof SocketTimeoutException || e instanceof ProtocolException;
        // Both exception types in the line above are IOException subclasses, so this flag is true
        // for every IOException. For example a SocketTimeoutException is retried, while an
        // IllegalArgumentException is logged and rethrown.
        final boolean networkError = noResponseError || e instanceof IOException;
        if (!networkError) {
            LogUtils.logStackTrace(e);
        }
        if (networkError) {
            // RxJava 1 allows a null item, and the item's value is never used; only its emission
            // matters.
            return Observable.just(null);
        }
        return Observable.error(e);
    }

    private static void showErrorMessage(final Throwable e) {
        AlertUtils.showFailure(e.getMessage());
    }

    // A runtime exception with an optional message; none of the shown code throws it.
    public static class DataSyncException extends RuntimeException {

        public DataSyncException() {
            super();
        }

        public DataSyncException(String message) {
            super(message);
        }

    }
}
