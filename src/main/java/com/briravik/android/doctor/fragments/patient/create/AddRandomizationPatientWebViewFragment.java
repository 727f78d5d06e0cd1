/*
 * Hosts a patient randomization form in a WebView and links it to native features. onCreateView
 * builds the form URL from the patient uid stored under "PUID", adds a disabled flag when the user
 * lacks full authority or the form is not editable, then sets up the WebView and its chrome and
 * view clients, loads the page and exposes a Bridge to page script as Clinify. A file chooser
 * request stores its callback and opens the photo picker, and onActivityResult completes that
 * callback with the chosen file. Bridge methods reach the fragment through a weak reference, and
 * RefreshHandler can drive a repeating tick on the WebView.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.create.PatientRandomManagerActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.DebugMessageDialogFragment;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import rx.functions.Action0;

public class AddRandomizationPatientWebViewFragment extends BaseFragment {
    @BindView(R.id.wv_patient_form)
    public WebView mWebView;
    public WebSettings webSettings;
    private ValueCallback<Uri> uploadMessage;
    // file chooser callback
    private ValueCallback<Uri[]> uploadMessageArray;
    private Bridge jsBridge;
    private MenuItem addItem;
    private MenuItem managerItem;
    /**
     * Public and read in onCreateView, so it must be set before the view is created; when false
     * the URL gets the disabled flag.
     */
    public boolean editable;
    /**
     * Chooses the view URL over the add URL and hides the options menu; read only in onCreateView.
     */
    private boolean viewOnly;
    private String patientUid;
    /**
     * Created in onCreateView on the main thread; Bridge posts work to it, and onDestroy drops its
     * pending messages.
     */
    private RefreshHandler refreshHandler;
    /**
     * The URL actually loaded, disabled flag included; isFormUrl compares link hosts against it.
     */
    private String formUrl;
    /**
     * Evaluated once when the fragment is constructed; any authority status other than ALL counts
     * as restricted.
     */
    private boolean restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    /**
     * True only for http or https links whose host equals the form's host, ignoring case; a link
     * to another path on the form's host stays in the WebView, while a mailto: link or another
     * host gives false. A null formUrl or target, or a form URL with no host, also gives false.
     */
    private boolean isFormUrl(String target) {
        if (formUrl == null || target == null) return false;
        Uri base = Uri.parse(formUrl);
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        boolean web = "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
        return web && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW with the browsable category; a missing
     * activity or a failed start is caught and logged instead of thrown.
     */
    private void openExternally(String target) {
        Activity activity = getActivity();
        if (activity == null || target == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private boolean isSoftwareLayerNeeded() {
        return false;
    }

    /**
     * The decision is made asynchronously in the subscriber, which passes the permissions to
     * checkPermissions.
     */
    private void requestPermissions(Action0 onGranted, Action0 onDenied, String... permissions) {
        RxPermissions.getInstance(getActivity())
                .shouldShowRequestPermissionRationale(getActivity(), permissions)
                .subscribe(granted -> checkPermissions(permissions, onGranted, onDenied, granted));
    }

    private void checkPermissions(String[] permissions, Action0 onGranted, Action0 onDenied, Boolean granted) {
        // acceptAll starts true and, once false, stays false, so it survives only if every
        // permission reports granted or revoked; the emitted granted value plays no part.
        boolean acceptAll = true;
        for (String permission : permissions) {
            boolean isGranted = RxPermissions.getInstance(getActivity()).isGranted(permission);
            boolean isShouldRatinale = RxPermissions.getInstance(getActivity()).isRevoked(permission);
            if (acceptAll && (isGranted || isShouldRatinale)) {
                acceptAll = true;
            } else
                acceptAll = false;
        }
        // With an empty permission array the loop never runs, acceptAll stays true and onGranted
        // is called.
        if (acceptAll) {
            if (onGranted != null) {
                onGranted.call();
            }
        } else {
            if (onDenied != null) {
                onDenied.call();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Jelly Bean on, storage read is requested along with phone state; older versions
        // request phone state only, with no callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requestPermissions(AddRandomizationPatientWebViewFragment::onPermissionGranted, AddRandomizationPatientWebViewFragment::onPermissionDenied,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermissions(null, null, Manifest.permission.READ_PHONE_STATE);
        }
    }

    private static void onPermissionGranted() {
    }

    private static void onPermissionDenied() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_random_add_patient_webview, container, false);
        ButterKnife.bind(this, view);
        refreshHandler = new RefreshHandler(mWebView);
        // Falls back to an empty string when no uid is stored, and that value still goes to the
        // URL builders.
        patientUid = SPUtils.getString("PUID", "");
        String url = URLConstants.buildRandomizationAddUrl(patientUid);
        if (viewOnly) {
            url = URLConstants.buildRandomizationViewUrl(patientUid);
        }
        // Restricted users always get the disabled form, whatever editable says; the flag is
        // joined with an ampersand onto the query the builder produced.
        if (restricted || !editable) {
            StringBuilder builder = new StringBuilder(url);
            builder.append("&disabled=true");
            url = builder.toString();
        }
        // Recorded before loading so shouldOverrideUrlLoading can compare hosts from the first
        // navigation.
        formUrl = url;
        LogUtils.logError("==WebView==", CommonUtils.format2("====URL is:%s ====", url), LogUtils.getLogLevel());
        webSettings = mWebView.getSettings();
        // Cache and history are cleared on each view creation, so each open fetches the form again
        // and back navigation starts empty.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);  // 保存表单数据
        if (isSoftwareLayerNeeded()) {
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress three scripts run in order: define showBtn, define load around
                // it with try/catch, then call load; the catch turns a missing zn_response_edit
                // element into a console warning instead of an uncaught script error.
                if (newProgress == 100) {
                    String methodShowBtn = "javascript:" + "function showBtn(){" +
                            "document.getElementById('zn_response_edit').style.display='block';}";
                    mWebView.loadUrl(methodShowBtn);
                    String methodLoad = "javascript:" + "function load(){try{" +
                            "showBtn();" +
                            "}catch(e){console.warn(e)}" +
                            "}";
                    mWebView.loadUrl(methodLoad);
                    mWebView.loadUrl("javascript:load();");
                }
            }


            /**
             * 文件选择回调
             * */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier callback that is still waiting gets null before it is replaced, so it
                // is never left unanswered.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }

                uploadMessageArray = filePathCallback;

                openPhotoPicker();

                // Returning true tells the WebView the result will come back through the stored
                // callback.
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                // With logging enabled every console message is logged in full; otherwise only
                // warnings and errors are reported, wrapped in a RuntimeException. Returning true
                // marks the message handled either way.
                if (LogUtils.isEnabled()) {
                    String webUrl = mWebView.getUrl();
                    String sourceID = cmsg.sourceId();
                    int line = cmsg.lineNumber();
                    String message = cmsg.message();
                    ConsoleMessage.MessageLevel level = cmsg.messageLevel();
                    LogUtils.log(null, new StringBuilder("url:").append(webUrl)
                            .append("\n").
                                    append("source:").append(sourceID)
                            .append("\n").
                                    append("messageLevel:").
                                    append(level.name())
                            .append("\n")
                            .append("line:").append(String.valueOf(line))
                            .append("\n")
                            .append("message:").append(message).toString()
                            , LogUtils.getLogLevel());
                } else {
                    ConsoleMessage.MessageLevel level = cmsg.messageLevel();
                    boolean isWarning = level == ConsoleMessage.MessageLevel.WARNING;
                    if (level == ConsoleMessage.MessageLevel.ERROR || isWarning) {
                        String message = CommonUtils.format2("表单异常：url: %s, \nsourceId: %s, \nlineNumber: %d, \nmessage level: %s, \nmessage: %s",
                                mWebView.getUrl(),
                                cmsg.sourceId(),
                                cmsg.lineNumber(),
                                level.name(),
                                cmsg.message());
                        LogUtils.logStackTrace(new RuntimeException(message), LogUtils.getLogLevel());
                    }
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            private CustomToast loadingToast;

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (isFormUrl(s)) {
                    webView.loadUrl(s);
                } else {
                    openExternally(s);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start opens a new loading indicator; the field keeps only the latest,
                // and that is the one onPageFinished closes.
                loadingToast = AlertUtils.showLoading(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingToast != null)
                    loadingToast.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The request and error accessors of this overload need Marshmallow, hence the
                // version check; older devices report through the overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CrashReport.postCatchedException(new RuntimeException(CommonUtils.format2("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                            request.getUrl(),
                            error.getErrorCode(),
                            error.getDescription())));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                CrashReport.postCatchedException(new RuntimeException(CommonUtils.format2("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                        failingUrl,
                        errorCode,
                        description)));
            }
        });

        WebSettings webviewSettings = mWebView.getSettings();
        webviewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.loadUrl(url);
        jsBridge = new Bridge(this);
        // Page script calls Bridge methods through window.Clinify; the script returned by
        // disableInfo calls back through the same name.
        mWebView.addJavascriptInterface(jsBridge, "Clinify");
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        // The options menu appears only when the screen is not view-only.
        setHasOptionsMenu(!viewOnly);
        return view;
    }

    /**
     * 打开图片选择器
     * */
    public void openPhotoPicker() {
        // Opens the album with request code 241, which onActivityResult checks before completing
        // the pending chooser callback; the FileProvider authority is the package name plus
        // .fileProvider.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .b(0)
                .setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider")// FileProvider 的 authority
                .start(241);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The host is given RESULT_OK each time the fragment stops, however the screen is left.
        if (getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        switch (item.getItemId()) {
            // Starts the manager with request code 1 and then breaks to the superclass handler,
            // unlike home, which sets RESULT_OK, finishes and returns true.
            case R.id.menu_random_patient_manager:
                Intent intent = new Intent(getActivity(), PatientRandomManagerActivity.class);
                ActivityAnimUtils.startActivityForResult(this, intent, 1);
                break;
            case android.R.id.home:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_random_patient, menu);
        addItem = menu.findItem(R.id.menu_random_patient_add);
        managerItem = menu.findItem(R.id.menu_random_patient_manager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the startFix loop from touching the WebView after the
        // fragment is gone; the host activity then finishes as well.
        if (refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns at once when no chooser is waiting, so results for other requests, such as code
        // 1 from the manager screen, are not handled here.
        if (uploadMessage == null && uploadMessageArray == null) return;
        Uri uri = null;

        // Only an OK result for request 241 can give a uri: the first selected photo's path
        // becomes a file uri. Any other code or result leaves uri null, and the callbacks below
        // receive null.
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {

                try {
                    ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    String selectedPhotoPath = resultPhotos.get(0).path;
                    File f = new File(selectedPhotoPath);
                    uri = Uri.fromFile(f);
                } catch (Exception e) {
                    LogUtils.logException(e);
                } finally {
                    // no photo picked: release the pending callbacks
                    if (uri == null) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }

                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                    }
                }
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }

        // If the finally block already answered and cleared the callback, this returns; otherwise
        // the callback gets a one-element array or null and is cleared so a later chooser starts
        // fresh.
        if (uploadMessageArray == null) return;

        if (uri == null) {
            uploadMessageArray.onReceiveValue(null);
        } else {
            uploadMessageArray.onReceiveValue(new Uri[] {uri});
        }
        uploadMessageArray = null;
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Timers paused in onPause restart here; pauseTimers and resumeTimers act on all WebViews
        // in the process. The page start and page end analytics calls are paired across onResume
        // and onPause.
        if (mWebView != null) mWebView.resumeTimers();
        MobclickAgent.onPageStart("表单Web页");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) mWebView.pauseTimers();
        MobclickAgent.onPageEnd("表单Web页");
    }

    /**
     * Must be called before onCreateView, since the URL and menu visibility are decided there.
     */
    public void setViewOnly(boolean viewOnly) {
        this.viewOnly = viewOnly;
    }

    public static class PicData {

        public List<PicItem> items;

        public PicData(String data) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            Type picItems = new TypeToken<List<PicItem>>() {
            }.getType();
            List<PicItem> rawItems = gson.fromJson(data, picItems);
            items = new ArrayList<>();
            for (PicItem item : rawItems) {
                String rawUri = item.filename;
                if (rawUri.endsWith("jpg") ||
                        rawUri.endsWith("bmp") ||
                        rawUri.endsWith("gif") ||
                        rawUri.endsWith("jpeg") ||
                        rawUri.endsWith("png") ||
                        rawUri.endsWith("tif") ||
                        rawUri.endsWith("tiff"))
                    items.add(item);
            }
        }

        public static class PicItem {
            @Expose
            @SerializedName("id")
            @Since(1f)
            public String id;

            @Expose
            @SerializedName("filename")
            @Since(1f)
            public String filename;
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so UI work is posted to a
     * main-thread handler; the weak reference lets the fragment be collected while the page still
     * holds the bridge.
     */
    public static class Bridge {

        private WeakReference<AddRandomizationPatientWebViewFragment> fragmentRef;

        public Bridge(AddRandomizationPatientWebViewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public String disableInfo() {
            // Returns script text for the page to evaluate: it keeps antd.message.info as _info
            // and sends later info calls to showInfo on this bridge.
            return "antd.message._info=antd.message.info;antd.message.info=function(tips){window.Clinify.showInfo(tips);}";
        }

        @JavascriptInterface
        public void showBody(String html, String url) {
            // Shows the html and the url in a debug dialog tagged FORM_FOR_DEBUG, using the
            // fragment's child fragment manager.
            DebugMessageDialogFragment fragment = new DebugMessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "表单内容");
            bundle.putString("content", new StringBuilder(html).append("\n")
                    .append(url).toString());
            fragment.setArguments(bundle);
            fragment.show(fragmentRef.get().getChildFragmentManager(), "FORM_FOR_DEBUG");
        }

        @JavascriptInterface
        public void startFix() {
            // Starts a repeating 2 s tick; each message reschedules itself, so a pending tick is
            // removed first and calling this again keeps one loop.
            fragmentRef.get().refreshHandler.removeMessages(1);
            fragmentRef.get().refreshHandler.sendEmptyMessageDelayed(1, 2000);

        }

        @JavascriptInterface
        public void showInfo(String tips) {
            // Posting to refreshHandler, which was built on the main thread, moves the alert off
            // the bridge thread.
            fragmentRef.get().refreshHandler.post(() -> showAlert(tips));
        }

        private static void showAlert(String tips) {
            AlertUtils.showInfo(tips);
        }

        @JavascriptInterface
        public void appImgPreview(String data) {

            LogUtils.logError(DoctorApplication.getInstance().getPackageName(), "=== ID: " + data + " ===", 80);
            // Each kept item's id becomes a picture URL, and the preview opens at the first one
            // without a delete button.
            PicData picData = new PicData(data);

            ArrayList<String> paths = new ArrayList<>();

            for (PicData.PicItem item : picData.items)
                paths.add(URLConstants.buildRandomizationPicUrl(item.id));

            PhotoPreview.builder()
                    .setPhotos(paths)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .start(fragmentRef.get().getActivity());
        }

        @JavascriptInterface
        public void showPic(Object data) {
            LogUtils.logError("", data.toString(), 80);
        }

        @JavascriptInterface
        public void showPatientInfo(String uid) {
            // The lookup is posted to the main handler before the request is made.
            DoctorApplication.getMainHandler().post(() -> loadPatientInfo(uid));
            LogUtils.logInfo("PATIENT_ID", uid, 140);
        }

        private void loadPatientInfo(String uid) {
            fetchPatientInfo(uid);
        }

        @MainThread
        @UiThread
        private void fetchPatientInfo(String id) {
            // Queries the patient list filtered by subjectId; success goes to
            // handlePatientInfoResponse and failure to onPatientInfoError, both of which show a
            // failure alert when nothing usable returns.
            PatientListRequest request = RequestEngineer.createService(PatientListRequest.class);
            PatientListRequest.PatientListArguments arguments = new PatientListRequest.PatientListArguments();
            arguments.subjectId = id;
            RequestEngineer.executeRequest(
                    request.list(arguments),
                    this::handlePatientInfoResponse,
                    Bridge::onPatientInfoError
            );
        }

        private void handlePatientInfoResponse(PatientListResponse response) {
            // An unsuccessful response or an empty list shows a failure alert; when several
            // patients match, only the first is opened.
            if (!response.isSuccessful() || response.data.items.isEmpty())
                AlertUtils.showFailure("获取受试者信息失败");
            else {
                openPatientInfo(response.data.items.get(0));
            }
        }

        private static void onPatientInfoError(Throwable throwable) {
            AlertUtils.showFailure("获取受试者信息失败，原因为：\n" + throwable.getMessage());
        }

        @MainThread
        @UiThread
        public void openPatientInfo(PatientListResponse.PData.PatientListItem item) {
            // Copies the item into the builder and converts the phone list to an array when
            // present; a null item starts the screen with no fields set. It starts with request
            // code 3 and then finishes the host activity, and nothing starts once the fragment has
            // been collected.
            PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
            if (item != null) {
                String[] phones = null;
                if (item.getPhones() != null) {
                    phones = new String[item.getPhones().size()];
                    phones = item.getPhones().toArray(phones);
                }

                builder.setId(item.recordId)
                        .setFaceUri(item.face)
                        .setTrueName(item.name)
                        .setEnrollStatus(item.enrollStatus)
                        .setNewPhones(item.getExtPhones())
                        .setSex(item.gender);
                if (phones != null) {
                    builder.setPhoneList(phones);
                }

            }
            if (fragmentRef.get() != null) {
                builder.startFragmentWithResult(fragmentRef.get(), 3);
                FragmentActivity activity = fragmentRef.get().getActivity();
                if (activity != null) activity.finish();
            }
        }
    }

    /**
     * Bound to the Looper of the constructing thread, the main thread in onCreateView. Message 1
     * runs an empty script on the WebView and reschedules itself every 2000 ms; other message
     * codes are ignored.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<WebView> viewRef;

        public RefreshHandler(WebView webView) {
            super();
            viewRef = new WeakReference<>(webView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().loadUrl("javascript:void(0);");
                }
                // Rescheduling happens even after the WebView is collected, so the loop ends only
                // when its messages are removed, as onDestroy does.
                sendEmptyMessageDelayed(1, 2000);
            }
        }
    }
}
