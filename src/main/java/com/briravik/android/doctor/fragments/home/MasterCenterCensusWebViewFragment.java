/*
 * Shows a census web page in a WebView inside a fragment, building its URL from the stored PUID
 * and rebuilding the WebView each time the fragment becomes visible. The page calls a JavaScript
 * bridge with a JSON id. The bridge fetches master-center data, saves the first item in shared
 * preferences and then recreates the host activity. The bridge is attached only while navigation
 * stays on the census URL's scheme, host and port. File-chooser requests open a photo album, and
 * onActivityResult hands the picked file back to the page. Lifecycle callbacks switch JavaScript
 * on and off, report analytics page start and end, set the activity result and clear cookies on
 * destroy.
 */
package com.briravik.android.doctor.fragments.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.MasterCenterRequest;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterCenterCensusWebViewFragment extends BaseFragment {

    @BindView(R.id.fl_wv_container)
    public FrameLayout flWV_Container;

    public WebView webView;

    public WebSettings webSettings;

    /**
     * When false, configureWebView clears cache and history, turns off app cache, DOM storage and
     * databases, and forces LOAD_NO_CACHE.
     */
    public boolean cacheEnabled;

    /**
     * Pending file-chooser callbacks; onActivityResult answers whichever is set and nulls it, so
     * each is answered once.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback, fileChooserCallback;

    private String puid;

    /**
     * A single bridge instance is shared by the initial load and every same-origin navigation; it
     * holds the fragment only weakly, so the WebView keeping the bridge does not keep the fragment
     * reachable.
     */
    private ScriptInterface scriptInterface = new ScriptInterface(this);

    // JS bridge exposed to the page as "AndroidWebBridge"
    private static class ScriptInterface {

        private WeakReference<Fragment> fragmentRef;

        ScriptInterface(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void onClickMasterCenter(String arg) {

            // Called on a WebView thread; if the fragment has been collected the call is ignored.
            if (fragmentRef.get() == null) return;

            if (TextUtils.isEmpty(arg) || TextUtils.isEmpty(arg.trim())) {
                return;
            }

            // Only fields marked with Expose are serialized, and setVersion also drops fields
            // whose Since or Until annotations fall outside version 1.0.
            final Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(1.0)
                    .create();
            // The page is expected to pass a JSON object with an "id" field, and arg is replaced
            // by that id before the request below.
            try {
                final JSONObject jsonObject = new JSONObject(arg);
                arg = jsonObject.getString("id");
            } catch (JSONException e) {
                LogUtils.logStackTrace(e);
                AlertUtils.showFailure("网络异常，请您稍后再试");
            }

            final MasterCenterRequest request = RequestEngineer.createService(MasterCenterRequest.class);
            MasterCenterRequest.MasterCenterArgs mcArgs = new MasterCenterRequest.MasterCenterArgs();
            mcArgs.id = arg;
            RequestEngineer.executeRequest(request.getMasterCenter(mcArgs),
                    (response) -> {
                        // The response must pass both checks, an OK status and isSuccessful;
                        // anything else shows the same failure alert as a parse error.
                        if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
                            // Only the first item is used; an empty item list is reported as a failure.
                            if (response.data.items.isEmpty()) {
                                AlertUtils.showFailure("网络异常，请您稍后再试");
                                return;
                            }
                            final MasterCenterResponse.MasterCenterData.MasterCenterItem item = response.data.items.get(0);
                            // An item whose followUpPrem is "0" only triggers an info alert;
                            // nothing is stored and the activity is not recreated.
                            if (TextUtils.equals(item.followUpPrem, "0")) {
                                AlertUtils.showInfo("请您先加入该分中心");
                                return;
                            }

                            String _json = gson.toJson(item);

                            // Both values are saved before the alert is shown, so they are already
                            // persisted when recreateActivity runs.
                            SPUtils.put("MASTER_CENTER_CODE", item.id);
                            SPUtils.put("MASTER_CENTER_INFO", _json);

                            // The recreate is passed as a callback to the alert instead of being
                            // called here.
                            AlertUtils.showSuccess("正在切换分中心，请您稍后.....\n可能页面会产生闪烁，这是重新载入配置，属于正常现象。",
                                    6, this::recreateActivity);
                        } else {
                            AlertUtils.showFailure("网络异常，请您稍后再试");
                        }
                    });
        }

        /**
         * Runs after the alert closes; if the fragment or its activity is gone by then, this
         * does nothing.
         */
        private void recreateActivity() {
            final Fragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) return;
            fragment.getActivity().recreate();
        }
    }

    /**
     * Each call empties the container and inflates a fresh WebView, so the webView and webSettings
     * fields always point at the newest instance and the page is reloaded from scratch.
     */
    private void attachWebView(String puid, LayoutInflater inflater, ViewGroup container) {
        container.removeAllViews();
        final View webViewContainer = inflater.inflate(R.layout.layout_wv_origin_for_form_census, container, false);
        webView = webViewContainer.findViewById(R.id.wv_patient_form);
        configureWebView(puid, webView);
        container.addView(webViewContainer);
        LogUtils.log(this,"=== INIT Default Web View ===",LogUtils.getLogLevel());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_main_count_webview, container, false);

        ButterKnife.bind(this, contentView);

        // Defaults to an empty string when no PUID is stored; the value is still passed on to
        // build the census URL.
        puid = SPUtils.getString("PUID", "");

        // The WebView is built here only if the fragment is already visible; otherwise
        // setUserVisibleHint(true) builds it later.
        final boolean hint = getUserVisibleHint();
        if (hint) {
            attachWebView(puid, inflater, flWV_Container);
        }

        return contentView;
    }

    private void configureWebView(String puid, WebView webView) {

        final String url = URLConstants.getCensusUrl(puid);
        LogUtils.logError("==WebView==", CommonUtils.format2("====URL is:%s ====", url), LogUtils.getLogLevel());

        if (!cacheEnabled) {
            webView.clearCache(true);
            webView.clearHistory();
        }

        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(cacheEnabled);
        webSettings.setDomStorageEnabled(cacheEnabled);
        webSettings.setDatabaseEnabled(cacheEnabled);

        if (!cacheEnabled) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);

        // onShowFileChooser answers any earlier pending request with null before storing the new
        // one, so the previous request is not left waiting. Returning true tells the WebView the
        // app will deliver the result.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (multiFileCallback != null) {
                    multiFileCallback.onReceiveValue(null);
                    multiFileCallback = null;
                }
                multiFileCallback = filePathCallback;

                openPhotoPicker();

                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                final String cmLog = CommonUtils.format2(
                        "== Level: %s, Source:%s, Line:%s, Message:%s ==",
                        consoleMessage.messageLevel().name(),
                        consoleMessage.sourceId(),
                        String.valueOf(consoleMessage.lineNumber()),
                        consoleMessage.message());
                LogUtils.logError("WEB_VIEW_ERROR", cmLog, LogUtils.getLogLevel());
                return true;
            }
        });

        // Parsed once and used as the origin baseline for every later navigation check.
        final Uri censusUri = Uri.parse(url);

        webView.setWebViewClient(new WebViewClient() {
            // Holds the loading toast opened in onPageStarted so onPageFinished can close it; a
            // new page start overwrites the reference.
            private CustomToast toast;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isSameOrigin(censusUri, url)) {
                    view.addJavascriptInterface(scriptInterface, "AndroidWebBridge");
                } else {
                    view.removeJavascriptInterface("AndroidWebBridge");
                }

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                toast = AlertUtils.showLoading(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (toast != null) {
                    toast.close();
                }
            }
        });

        // The initial load is on the census URL itself, so the bridge is attached up front.
        webView.addJavascriptInterface(scriptInterface, "AndroidWebBridge");
        webView.loadUrl(url);
    }

    /**
     * Host and scheme compare case-insensitively and ports exactly. Uri.getPort returns -1 when no
     * port is written, so a base with no port and a target with an explicit 443 give -1 vs 443 and
     * do not match.
     */
    private static boolean isSameOrigin(Uri base, String url) {
        if (base == null || url == null) return false;
        final Uri target = Uri.parse(url);
        final String host = base.getHost();
        final String scheme = base.getScheme();
        return host != null && host.equalsIgnoreCase(target.getHost())
                && scheme != null && scheme.equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    /**
     * Request code 241 is the one onActivityResult checks. The FileProvider authority is the
     * package name plus ".fileProvider" and must match a provider declared by the app.
     */
    public void openPhotoPicker() {
        try {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .b(0)
                    .setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider")
                    .start(241);
        } catch (Exception e) {
            AlertUtils.showFailure("加载照片出现错误，请您重新尝试")
                    .show();
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Leaving the screen sets RESULT_OK on the host activity and pauses page scripts; onResume
     * turns JavaScript back on.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }

        if (webSettings != null) webSettings.setJavaScriptEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Destroying the fragment clears all WebView cookies and also finishes the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCookies();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void clearCookies() {
        // On API 21 and lower the legacy CookieSyncManager must be created before getInstance is
        // used. Newer APIs clear cookies asynchronously with removeAllCookies and persist the
        // change with flush.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

            CookieSyncManager.createInstance(getActivity());

            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Without a pending chooser callback there is nothing to deliver.
        if (singleFileCallback == null && multiFileCallback == null) return;
        Uri result = null;
        try {
            // result stays null unless the picker returned RESULT_OK for code 241. Only the first
            // photo's path is used, converted to a file Uri, and any exception is logged with
            // result left null.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 241) {
                    final ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    final String url = resultPhotos.get(0).path;
                    result = Uri.fromFile(new File(url));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            // The finally block answers and clears every pending callback even after an exception;
            // null tells the WebView the choice was cancelled, and the multi-file callback
            // receives a one-element array.
            if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(result);
                singleFileCallback = null;
            }

            if (multiFileCallback != null) {
                if (result == null) {
                    multiFileCallback.onReceiveValue(null);
                } else {
                    multiFileCallback.onReceiveValue(new Uri[]{result});
                }
                multiFileCallback = null;
            }
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here pairs with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("表单Web页");
        if (webSettings != null) webSettings.setJavaScriptEnabled(true);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("表单Web页");
    }

    /**
     * The host must be an AppCompatActivity because of the cast. The toolbar is set as the support
     * action bar only long enough to hide it, then detached again.
     */
    private void hideToolbar() {
        if (getActivity() == null) return;
        getActivity().findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        final ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            LogUtils.log(this, "=====ActionBar Hide====", Log.DEBUG);
            actionBar.hide();
        }
        appCompatActivity.setSupportActionBar(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            DoctorApplication.getMainHandler().post(this::hideToolbar);
            if (getActivity() != null) {
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                attachWebView(puid, inflater, flWV_Container);
                webSettings.setJavaScriptEnabled(true);
            }
        } else {
            hideToolbar();
            if (webSettings != null) webSettings.setJavaScriptEnabled(false);
        }
    }
}
