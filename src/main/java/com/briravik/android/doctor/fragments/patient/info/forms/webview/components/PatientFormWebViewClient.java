/*
 * Controls page loading for the patient form WebView and answers the form's network requests
 * locally. Every link is loaded in the same WebView. A loading toast covers the span from page
 * start to page finish. Load errors are formatted, logged and posted to the Bugly crash reporter.
 * Intercepted requests that are not file URLs get built-in JSON: the save endpoints receive a
 * fixed response_id and then trigger a JavaScript callback on the main thread. The upload
 * endpoints return the file last given to setFileInfo, so that call must come before the page asks
 * for it.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.components;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.bugly.crashreport.CrashReport;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class PatientFormWebViewClient extends WebViewClient {

    private final WeakReference<PatientFormWebViewFragment> fragmentRef;

    /**
     * Shown in onPageStarted and closed in onPageFinished.
     */
    private CustomToast loadingToast;

    /**
     * Local file path reported to the form as file_id after a File.exists check; written by
     * setFileInfo and read on WebView's request thread.
     */
    private String fileId;

    private String fileName;

    public PatientFormWebViewClient(PatientFormWebViewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 在当前 WebView 中加载链接
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL keeps navigation inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingToast = AlertUtils.showLoading(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Null until a page start has been seen.
        if (loadingToast != null) loadingToast.close();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload is only delivered from API 23, where getErrorCode and getDescription are
        // available.
        if (Build.VERSION.SDK_INT >= 23) {
            String errorMsg = CommonUtils.format2(
                    "表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                    request.getUrl(),
                    error.getErrorCode(),
                    error.getDescription()
            );
            RuntimeException exception = new RuntimeException(errorMsg);
            LogUtils.logError(this.getClass().getSimpleName(), errorMsg, 135);
            CrashReport.postCatchedException(exception);
        }
    }

    /**
     * Older overload for pre-23 platforms, which gets the same message format.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String errorMsg = CommonUtils.format2(
                "表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                failingUrl,
                errorCode,
                description
        );
        RuntimeException exception = new RuntimeException(errorMsg);
        LogUtils.logError(this.getClass().getSimpleName(), errorMsg, 135);
        CrashReport.postCatchedException(exception);
    }

    /**
     * 拦截请求：非本地文件请求及保存、上传接口直接返回本地构造的数据
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        LogUtils.logInfo(this.getClass()
                .getSimpleName(), "shouldInterceptRequest: " + url);

        String data = null;

        // Any URL not starting with "file" gets the fixed response_id JSON unless an endpoint
        // below overrides it; file URLs keep null, so WebView loads them itself.
        if (!url.startsWith("file")) {
            data = "{\"response_id\":\"xxxxxxx\"}";
        }

        // Read once on the request thread and captured by the lambdas posted below.
        PatientFormWebViewFragment fragment = fragmentRef.get();

        // The save call is answered at once, and the JavaScript callback is posted to the main
        // handler because WebView methods must run on the UI thread.
        if (url.contains("api/v1/response/save")) {
            data = "{\"response_id\":\"xxxxxxx\"}";
            DoctorApplication.getMainHandler()
                    .post(() -> sendSaveResponse(fragment));
        } else if (url.contains("api/v1/response/reply-save")) {
            data = "{\"response_id\":\"xxxxxxx\"}";
            DoctorApplication.getMainHandler()
                    .post(() -> sendReplySave(fragment));
        } else if (url.contains("api/v1/subject/upload") || url.contains("api/form_renderer/file")) {
            if (!TextUtils.isEmpty(fileId)) {
                File file = new File(fileId);
                if (file.exists()) {
                    data = String.format("{\"file_id\":\"%s\",\"name\":\"%s\"}", fileId, fileName);
                }
            } else {
                // With no file chosen, the form receives null file_id and name.
                data = "{\"file_id\":null,\"name\":null}";
            }
        }

        WebResourceResponse response = null;
        // Null data yields a null response, so WebView fetches the resource normally.
        if (!TextUtils.isEmpty(data)) {
            try {
                // The body is encoded as UTF-8 to match the declared encoding.
                response = new WebResourceResponse(
                        "text/json",
                        "utf-8",
                        new ByteArrayInputStream(data.getBytes("utf-8"))
                );
                LogUtils.logInfo(this.getClass().getSimpleName(), "returning data for url: " + url + ", data: " + data);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on Java platforms, so this path leaves response null
                // only in theory.
                LogUtils.logInfo(e, "UnsupportedEncodingException");
            }
        }
        return response;
    }

    private static void sendSaveResponse(PatientFormWebViewFragment fragment) {
        fragment.views.mWebView.loadUrl("javascript:saveResponse(true)");
    }

    private static void sendReplySave(PatientFormWebViewFragment fragment) {
        fragment.views.mWebView.loadUrl("javascript:onReplyQuerySave(true, false)");
    }

    /**
     * Both values are stored for later upload interceptions and replace any previously set file.
     */
    public void setFileInfo(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }
}
