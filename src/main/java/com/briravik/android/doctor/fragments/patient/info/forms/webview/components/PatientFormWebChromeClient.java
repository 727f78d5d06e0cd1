/*
 * Connects the patient form WebView's browser events to the form fragment that hosts it. The
 * fragment is held through a weak reference, so the client does not keep it alive. A file chooser
 * request hands the WebView's callback to the fragment and opens the fragment's photo picker.
 * JavaScript prompt, alert and confirm dialogs go to the fragment's own handlers, and fall back to
 * default WebChromeClient behavior once the fragment has been collected. Console messages are
 * logged in full when logging is enabled; otherwise only errors and warnings are kept, recorded as
 * stack traces.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.components;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;

import java.lang.ref.WeakReference;

public class PatientFormWebChromeClient extends WebChromeClient {

    /**
     * The WebView may outlive the fragment, so every callback re-reads this reference and handles
     * a null result.
     */
    private final WeakReference<PatientFormWebViewFragment> fragmentRef;

    /**
     * 以弱引用持有 Fragment 实例。
     *
     * @param fragment 需要被弱引用持有的 Fragment
     */
    public PatientFormWebChromeClient(PatientFormWebViewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 支持打开本地文件选择
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        if (fragment == null) {
            // Returning false tells WebView this client will not invoke filePathCallback, so
            // nothing has to answer it.
            return false;
        }
        // A callback left over from an earlier chooser is answered with null first, which cancels
        // that request so the page is not left waiting on it.
        if (fragment.fileUploadCallbacks != null) {
            fragment.fileUploadCallbacks.onReceiveValue(null);
        }
        // The fragment now owns the callback and must call onReceiveValue once with the picked
        // URIs or null.
        fragment.fileUploadCallbacks = filePathCallback;
        fragment.openEasyPhotos();
        // True promises WebView that filePathCallback will be invoked later by the fragment.
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The fragment is read once here; a collected fragment or released views leave the URL null.
        PatientFormWebViewFragment fragment = fragmentRef.get();
        String url = fragment != null && fragment.views != null && fragment.views.mWebView != null
                ? fragment.views.mWebView.getUrl() : null;
        // With logging enabled, every message level is logged with URL, source, line and text.
        if (LogUtils.isEnabled()) {
            LogUtils.log(
                    this.getClass().getSimpleName(),
                    "url:" + url + "\n"
                            + "source:" + consoleMessage.sourceId() + "\n"
                            + "messageLevel:" + consoleMessage.messageLevel().name() + "\n"
                            + "line:" + consoleMessage.lineNumber() + "\n"
                            + "message:" + consoleMessage.message(), LogUtils.getLogLevel()
            );
        } else {
            // Only ERROR and WARNING survive here; a LOG or DEBUG message is dropped. The text is
            // wrapped in a RuntimeException so logStackTrace can record it.
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
                String errorMsg = CommonUtils.format2(
                        "表单异常：url: %s, \nsourceId: %s, \nlineNumber: %d, \nmessage level: %s, \nmessage: %s",
                        url,
                        consoleMessage.sourceId(),
                        consoleMessage.lineNumber(),
                        consoleMessage.messageLevel().name(),
                        consoleMessage.message()
                );
                RuntimeException exception = new RuntimeException(errorMsg);
                LogUtils.logStackTrace(exception, LogUtils.getLogLevel());
            }
        }
        // True marks the message as handled, so WebView does not print its own default console
        // output.
        return true;
    }

    /**
     * WebView onJsPrompt 方法调用
     *
     * @param view          WebView
     * @param url           当前URL
     * @param message       提示消息
     * @param defaultValue  默认值
     * @param result        JsPromptResult
     * @return              是否使用Java代码处理
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        return fragment != null ? fragment.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        return fragment != null ? fragment.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Before-unload dialogs are not routed to the fragment and keep the default behavior.
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        PatientFormWebViewFragment fragment = fragmentRef.get();
        return fragment != null ? fragment.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }
}
