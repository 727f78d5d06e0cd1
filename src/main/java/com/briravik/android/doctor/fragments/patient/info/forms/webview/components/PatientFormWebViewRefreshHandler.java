/*
 * Runs an empty javascript: URL in a weakly held WebView each time message 0x1 arrives and
 * reschedules that message 2000 ms later. The loop repeats until those messages are removed, and
 * once the WebView is collected it keeps rescheduling but loads nothing.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.components;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class PatientFormWebViewRefreshHandler extends Handler {
    private WeakReference<WebView> webViewRef;

    public PatientFormWebViewRefreshHandler(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x1) {
            WebView webView = webViewRef != null ? webViewRef.get() : null;
            if (webView != null) {
                webView.loadUrl("javascript:void(0);");
            }
            sendEmptyMessageDelayed(msg.what, 2000);
        }
    }
}
