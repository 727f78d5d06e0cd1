/*
 * Hosts a server-side patient-creation form in a WebView and connects it to native features.
 * onCreateView builds the page address from the "path" argument and configures the WebView. It
 * installs a chrome client that sends file inputs to a native album picker, and a page client that
 * tags same-host navigation with the stored token. It then loads the page and exposes a Bridge to
 * its scripts. The picker's answer returns through onActivityResult, which completes the pending
 * file callback. Bridge calls from the page either preview images or look up a subject by id, open
 * its patient detail screen and finish the host activity.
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
import android.text.TextUtils;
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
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

/**
 * 特殊的患者新增页面（H5表单）
 * 页面中的文件选择交给原生图片选择器处理，选择结果回传给 webview
 * 页面通过 Clinify 接口回传受试者 id，原生获取受试者信息后跳转到患者详情
 */

@SuppressLint("SetJavaScriptEnabled")
public class AddPatientSpecialWebViewFragment extends BaseFragment {

    /**
     * Assigned by the generated binding when ButterKnife.bind runs in onCreateView; it is null
     * before that and after unbind.
     */
    @BindView(R.id.wv_patient_form)
    public WebView mWebView;

    /**
     * Settings object of mWebView, captured in onCreateView and configured there before the first
     * load.
     */
    public WebSettings settings;

    /**
     * Nothing in this class assigns it, so it keeps its default false and setHasOptionsMenu always
     * receives true.
     */
    private boolean optionsMenuHidden;
    /**
     * Full page address after buildServerUrlWithPuid; the refresh item reloads it and isServerUrl
     * uses its host as the reference.
     */
    private String url;
    /**
     * Object registered with the WebView for page scripts, created once per view creation.
     */
    private Bridge bridge;
    private boolean restricted;

    public AddPatientSpecialWebViewFragment() {
        // True for every authority status except ALL, read once when the fragment is constructed.
        restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    }

    /**
     * Runs onGranted when every listed permission reports granted or revoked, otherwise onDenied;
     * either action may be null and is then skipped. The rationale query only serves as the
     * trigger, and the loop asks RxPermissions for each permission's state afresh.
     */
    private void requestPermissions(Action0 onGranted, Action0 onDenied, String... permissions) {
        RxPermissions.getInstance(getActivity())
                .shouldShowRequestPermissionRationale(getActivity(), permissions)
                .subscribe(it -> {
                    // The flag accumulates with &&, so one failing permission makes it false, and
                    // an empty permission list leaves it true. For example, READ_PHONE_STATE
                    // granted and READ_EXTERNAL_STORAGE neither granted nor revoked gives true &&
                    // false = false, so onDenied runs.
                    boolean result = true;
                    for (String permission : permissions) {
                        result = result && (RxPermissions.getInstance(getActivity()).isGranted(permission) || RxPermissions.getInstance(getActivity()).isRevoked(permission));
                    }
                    if (result) {
                        if (onGranted != null) {
                            onGranted.call();
                        }
                    } else {
                        if (onDenied != null) {
                            onDenied.call();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From JELLY_BEAN on, storage reading is checked along with phone state; older levels
        // check phone state only, with no callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.requestPermissions(AddPatientSpecialWebViewFragment::onPermissionGranted, AddPatientSpecialWebViewFragment::onPermissionDenied, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            this.requestPermissions(null, null, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_random_add_patient_webview, container, false);
        ButterKnife.bind(this, view);
        // Reset before reading arguments, so a missing bundle passes null to
        // buildServerUrlWithPuid, while a bundle without "path" passes an empty string.
        url = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("path", "");
        }
        url = URLConstants.buildServerUrlWithPuid(url);
        LogUtils.logError("==WebView==", CommonUtils.format2("====URL is:%s ====", url), LogUtils.getLogLevel());
        settings = mWebView.getSettings();

        // Cache and history are cleared before settings are applied, so each opening fetches the
        // form again instead of using a stored copy.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        // JavaScript must be enabled for page scripts to reach the Bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);

        // Pinch zoom works while the on-screen zoom buttons stay hidden; the wide viewport with
        // overview mode fits the page width to the screen.
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);

        if (needsSoftwareLayer()) {
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one file request is kept pending: an earlier unanswered callback is
                // answered with null first, which tells that input no file was chosen.
                if (multiFileCallback != null) {
                    multiFileCallback.onReceiveValue(null);
                    multiFileCallback = null;
                }
                multiFileCallback = filePathCallback;
                // Returning true tells WebView the app handles the chooser, so fileChooserParams
                // is ignored and the native album opens instead.
                openPhotoPicker();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // With logging enabled, every console line goes to the local log. Otherwise only
                // errors and warnings are reported to Bugly as caught exceptions, and other levels
                // are dropped. Returning true marks the message as handled.
                if (LogUtils.isEnabled()) {
                    String url = mWebView.getUrl();
                    String source = consoleMessage.sourceId();
                    int line = consoleMessage.lineNumber();
                    String messageLevel = consoleMessage.messageLevel().name();
                    String msg = consoleMessage.message();
                    LogUtils.log(null, "url:" + url + "\nsource:" + source + "\nmessageLevel:" + messageLevel + "\nline:" + String.valueOf(line) + "\nmessage:" + msg, LogUtils.getLogLevel());
                } else {
                    if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
                        CrashReport.postCatchedException(new RuntimeException(CommonUtils.format2("表单异常：url: %s, \nsourceId: %s, \nlineNumber: %d, \nmessage level: %s, \nmessage: %s", mWebView.getUrl(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.messageLevel().name(), consoleMessage.message())));
                    }
                }
                return true;
            }

            // Prompt, alert, unload and confirm dialogs all fall through to WebChromeClient's
            // default handling.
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

            // Indicator shown at each page start and closed at page finish; each new start
            // overwrites the reference.
            private CustomToast loadingToast;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !url.contains("_mobile=0") && isServerUrl(url)) {
                    String token = SPUtils.get("TOKEN", "");
                    if (url.contains("?")) {
                        url = url + "&_mobile=0&access-token=" + token;
                    } else {
                        url = url + "?_mobile=0&access-token=" + token;
                    }
                }
                // Every navigation, other hosts included, is loaded in this WebView, and returning
                // true keeps it from being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Applies the same tagging rule as above before calling the superclass, then shows
                // a loading indicator.
                if (url != null && !url.contains("_mobile=0") && isServerUrl(url)) {
                    String token = SPUtils.get("TOKEN", "");
                    if (url.contains("?")) {
                        url = url + "&_mobile=0&access-token=" + token;
                    } else {
                        url = url + "?_mobile=0&access-token=" + token;
                    }
                }
                super.onPageStarted(view, url, favicon);
                loadingToast = AlertUtils.showLoading(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingToast != null) {
                    loadingToast.close();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode and getDescription exist on WebResourceError only from API 23, so
                // this overload reports only there; the overload below reports on any level.
                if (Build.VERSION.SDK_INT >= 23) {
                    CrashReport.postCatchedException(new RuntimeException(CommonUtils.format2("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s", request.getUrl(), error.getErrorCode(), error.getDescription())));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                CrashReport.postCatchedException(new RuntimeException(CommonUtils.format2("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s", failingUrl, errorCode, description)));
            }
        });
        // Lets page scripts open windows without a user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(url);
        // Bridge holds the fragment only through a weak reference, so the object registered with
        // the WebView does not pin the fragment.
        bridge = new Bridge(this);
        // Page scripts reach the Bridge's @JavascriptInterface methods under the global name given
        // here.
        mWebView.addJavascriptInterface(bridge, "Clinify");
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        setHasOptionsMenu(!optionsMenuHidden);
        return view;
    }

    public void openPhotoPicker() {
        // Results come back to onActivityResult under request code 241, which it checks. The
        // authority is the package name plus ".fileProvider" and must match a FileProvider
        // declared for the app.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .b(0)
                .setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider")
                .start(241);
    }

    @Override
    @CallSuper
    public void onStop() {
        // Sets RESULT_OK every time the fragment stops, so the calling screen sees success however
        // the form was left.
        super.onStop();
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        // Home finishes the activity with RESULT_OK. Refresh reloads the stored start address,
        // discarding any navigation made inside the page. All other ids go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return true;
            case R.id.menu_refresh:
                mWebView.loadUrl(url);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add_patient_special_page, menu);
    }

    @Override
    public void onDestroy() {
        // Destroying the fragment finishes its activity, tying the host's lifetime to this form.
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Pending chooser callbacks: onShowFileChooser sets multiFileCallback, and onActivityResult
     * answers and clears both.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //<-- 回调给 onShowFileChooser -->//
        if (null == singleFileCallback && null == multiFileCallback) {
            return;
        }

        Uri result = null;

        try {
            // Only the first selected photo becomes a file Uri, and only for request 241 with
            // RESULT_OK. Cancellation, another request code or any exception, such as null data or
            // an empty list, leaves result null.
            if (resultCode == Activity.RESULT_OK && requestCode == 241) {
                ArrayList<Photo> resultList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                result = Uri.fromFile(new File(resultList.get(0).path));
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        } finally {

            // The finally block answers whatever is pending even after a failure, so the page's
            // input is not left waiting; a null answer means no file.
            if (null != singleFileCallback) {
                singleFileCallback.onReceiveValue(result);
                singleFileCallback = null;
            }

            if (null != multiFileCallback) {
                // The multi-file callback receives null rather than an empty array when nothing
                // was picked, and a one-element array otherwise.
                if (null == result) {
                    multiFileCallback.onReceiveValue(null);
                } else {
                    multiFileCallback.onReceiveValue(new Uri[]{result});
                }
                multiFileCallback = null;
            }
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
            mWebView.resumeTimers();
        }
        // The page name must be the same in onPageStart and onPageEnd for Umeng to pair them into
        // one visit.
        MobclickAgent.onPageStart("表单Web页");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseTimers();
        }
        MobclickAgent.onPageEnd("表单Web页");
    }

    private boolean needsSoftwareLayer() {
        return false;
    }

    private boolean isServerUrl(String target) {
        if (target == null || url == null) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    private static void onPermissionGranted() {
    }

    private static void onPermissionDenied() {
    }

    public static class Bridge {

        /**
         * get() returns null once the fragment is collected; openPatientInfo checks for that
         * before starting anything.
         */
        private WeakReference<AddPatientSpecialWebViewFragment> fragmentRef;

        public Bridge(AddPatientSpecialWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void appImgPreview(String jsonData) {
            LogUtils.logError(DoctorApplication.getInstance().getPackageName(), "=== ID: " + jsonData + " ===", 80);
            PicData picData = new PicData(jsonData);
            ArrayList<String> picPathList = new ArrayList<>();
            for (PicData.PicItem item : picData.picItems) {
                picPathList.add(URLConstants.buildMediaDownloadUrl(item.picId));
            }
            PhotoPreview
                    .builder()
                    .setPhotos(picPathList)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .start(fragmentRef.get().getActivity());
        }

        @JavascriptInterface
        public void showPatientInfo(String jsonData) {
            // The raw string is used directly as the subject id. The log call runs immediately,
            // before the posted lookup.
            DoctorApplication.getMainHandler().post(() -> requestPatientInfoFromPage(jsonData));
            LogUtils.logInfo("PATIENT_ID", jsonData, 140);
        }

        private void requestPatientInfoFromPage(String jsonData) {
            String patientId = jsonData;
            queryPatientInfo(patientId);
        }

        @JavascriptInterface
        public void gotoDetail(String jsonData) {
            // The literal text "undefined" is rejected with a failure message before any request
            // is made.
            if (TextUtils.equals(jsonData, "undefined")) {
                AlertUtils.showFailure("受试者参数不正确，请联系客服");
                return;
            }
            DoctorApplication.getMainHandler().post(() -> requestPatientInfo(jsonData));
            LogUtils.logInfo("PATIENT_ID", jsonData, 140);
        }

        private void requestPatientInfo(String jsonData) {
            String patientId = jsonData;
            queryPatientInfo(patientId);
        }

        @MainThread
        @UiThread
        private void queryPatientInfo(String patientId) {
            // Queries the patient list filtered by subjectId; success goes to
            // onPatientInfoResponse, and failure shows the exception message.
            PatientListRequest request = RequestEngineer.createService(PatientListRequest.class);
            PatientListRequest.PatientListArguments arguments = new PatientListRequest.PatientListArguments();
            arguments.subjectId = patientId;
            RequestEngineer.executeRequest(request.list(arguments), this::onPatientInfoResponse, Bridge::onPatientInfoError);
        }

        private void onPatientInfoResponse(PatientListResponse response) {
            // Only the first matching item is opened; a successful response with no items is shown
            // as a failure.
            if (response.isSuccessful() && !response.data.items.isEmpty()) {
                openPatientInfo(response.data.items.get(0));
            } else {
                AlertUtils.showFailure("获取受试者信息失败");
            }
        }

        private static void onPatientInfoError(Throwable e) {
            AlertUtils.showFailure("获取受试者信息失败，原因为：\n" + e.getMessage());
        }

        @MainThread
        @UiThread
        public void openPatientInfo(PatientListResponse.PData.PatientListItem data) {
            // Copies record id, code, name, enrollment status, extra phones and type into the
            // builder, and converts the phone list to an array only when present. A null item
            // still opens the detail screen with an empty builder.
            String[] phones = null;
            PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
            if (data != null) {
                builder.setId(data.recordId);
                builder.setNumber(data.code);
                builder.setTrueName(data.name);
                if (data.getPhones() != null) {
                    phones = new String[data.getPhones().size()];
                    data.getPhones().toArray(phones);
                }
                builder.setEnrollStatus(data.enrollStatus).setNewPhones(data.getExtPhones()).setType(data.type);
                if (phones != null) {
                    builder.setPhoneList(phones);
                }
            }
            // Starts the detail screen for result with request code 3 from the fragment, then
            // finishes the host activity; if the fragment was collected, nothing opens.
            if (fragmentRef.get() != null) {
                builder.startForResult(fragmentRef.get(), 3);
                FragmentActivity activity = fragmentRef.get().getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

    }

    public static class PicData {
        public List<PicItem> picItems;

        public PicData(String jsonArray) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            Type t = new TypeToken<List<PicItem>>() {
            }.getType();
            List<PicItem> temp = gson.fromJson(jsonArray, t);
            picItems = new ArrayList<>();
            String fileName;
            for (PicItem item : temp) {
                fileName = item.fileName;
                if (fileName.endsWith("jpg") || fileName.endsWith("bmp") || fileName.endsWith("gif") || fileName.endsWith("jpeg") || fileName.endsWith("png") || fileName.endsWith("tif") || fileName.endsWith("tiff")) {
                    picItems.add(item);
                }
            }
        }

        public static class PicItem {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String picId;

            @Expose
            @SerializedName("filename")
            @Since(1.0)
            public String fileName;
        }
    }
}
