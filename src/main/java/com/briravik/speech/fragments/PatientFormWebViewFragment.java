/*
 * Hosts a WebView that loads a form page, whose URL is built from the stored puid and the
 * "responseId" argument that Builder puts in the fragment's arguments. The page reaches native
 * code through a JavaScript object named "Bridge", which can show native alerts, open an image
 * preview and start a repeating tick on RefreshHandler. File inputs on the page open a photo
 * album, and onActivityResult hands the first chosen photo back to whichever WebView callback is
 * pending. Lifecycle hooks pause and resume WebView timers, set the host activity's result to OK,
 * stop the tick and finish the activity on destroy.
 */
package com.briravik.speech.fragments;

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
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.speech.R;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.utils.AlertUtils;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.LogUtils;
import com.briravik.speech.utils.URLConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import rx.functions.Action0;

public class PatientFormWebViewFragment extends
    Fragment {

  /**
   * The tick interval in milliseconds (2 × 1000 = 2000), used for both the first tick after
   * startFix and each rescheduled tick.
   */
  public static final long DELAY_MILLIS = 2 * 1000L;

  @BindView(R.id.wv_patient_form)
  public WebView mWebView;
  @BindView(R.id.tv_tips)
  public View mTvTips;
  public WebSettings mSettings;
  /**
   * Pending callback from onShowFileChooser; it takes an array of Uris and is answered and cleared
   * in onActivityResult.
   */
  private ValueCallback<Uri[]> mFileUploadMessage;
  /**
   * Pending single-Uri callback from the openFileChooser variants; it is answered and cleared in
   * the same way.
   */
  private ValueCallback<Uri> mUploadMessage;
  /**
   * Tags the album request so onActivityResult only takes a result for this request as a chosen
   * photo.
   */
  private static final int REQUEST_CODE_CHOOSE = 241;
  private RefreshHandler mHandler;
  /**
   * Copied from the "isAllow" argument in onCreateView, defaulting to false when absent.
   */
  public boolean mIsAllow;

  public PatientFormWebViewFragment() {
    // Required empty public constructor
  }

  /**
   * Stores settings in the argument Bundle under "responseId" and "isAllow", the keys onCreateView
   * reads. A responseId never set is stored as null, and getString(key, "") returns "" for a null
   * value, so no page loads.
   */
  public static class Builder {

    private String mResponseId;
    public boolean mIsAllow;

    public Builder setResponseId(String responseId) {
      mResponseId = responseId;
      return this;
    }

    public PatientFormWebViewFragment create() {
      PatientFormWebViewFragment fragment = new PatientFormWebViewFragment();
      Bundle args = new Bundle();
      args.putString("responseId", mResponseId);
      args.putBoolean("isAllow", mIsAllow);
      fragment.setArguments(args);
      return fragment;
    }

    public Builder setIsAllow(boolean isAllow) {
      mIsAllow = isAllow;
      return this;
    }
  }

  /**
   * Waits for the rationale observable to emit, then counts each permission as satisfied if it is
   * granted or revoked. All of them must pass for isAllow to run; otherwise isSayNo runs, and a
   * null action is skipped.
   */
  private void permissionCheck(Action0 isAllow, Action0 isSayNo, String... permissions) {
    RxPermissions.getInstance(getActivity()).shouldShowRequestPermissionRationale(getActivity(), permissions).subscribe(permission -> {
      boolean result = true;
      for (String requestPermission : permissions) {
        boolean isGetPermission =
            RxPermissions.getInstance(getActivity()).isGranted(requestPermission) || RxPermissions.getInstance(getActivity())
                .isRevoked(requestPermission);
        // One unsatisfied permission makes the whole result false.
        result = result && isGetPermission;
      }

      if (result) {
        if (isAllow != null) {
          isAllow.call();
        }
      } else {
        if (isSayNo != null) {
          isSayNo.call();
        }
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // From API 16 external storage read is checked together with phone state; below it only phone
    // state is checked, with no follow-up actions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      permissionCheck(() -> {
      }, () -> {
      }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    } else {
      permissionCheck(null, null, Manifest.permission.READ_PHONE_STATE);
    }
  }

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.fragment_patient_form_webview_voice, container, false);
    ButterKnife.bind(this, view);
    // Created after binding so it holds the bound WebView. It is created on the main thread, so
    // posts from Bridge run there.
    mHandler = new RefreshHandler(mWebView);
    Bundle arguments = getArguments();
    // Expects arguments set through Builder; without them getArguments() returns null and this
    // call throws.
    String responseId = arguments.getString("responseId", "");
    String id = GlobalArgsManager.getPuid();
    mIsAllow = arguments.getBoolean("isAllow", false);
    // An empty responseId skips all WebView setup and loading, leaving the bridge attached to a
    // blank view.
    if (!TextUtils.isEmpty(responseId)) {
      final String url = URLConstants.getFormWebUrl(id, responseId);
      LogUtils
          .w("==WebView==", CommonUtils.convertStringWithLocale("====URL is:%s ====", new Object[]{url}),
              LogUtils.getLastVersion());
      //webview基本设置
      mSettings = mWebView.getSettings();
      final WebSettings s = mSettings;
      // JavaScript must be on for the form page itself and for any calls it makes into Bridge.
      s.setJavaScriptEnabled(true);
      s.setAppCacheEnabled(true);
      //dom本地存储
      s.setDomStorageEnabled(true);
      s.setDatabaseEnabled(true);
      s.setCacheMode(WebSettings.LOAD_DEFAULT);
      s.setAllowFileAccess(true); //设置可以访问文件
      s.setBuiltInZoomControls(true); //设置支持缩放
      s.setUseWideViewPort(true);
      s.setLoadWithOverviewMode(true);
      s.setDisplayZoomControls(false);

      s.setSavePassword(true);
      /**启用网页表单保存*/
      s.setSaveFormData(true);
      if (isHuaWei()) {
        //华为手机关闭硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
      }
      mWebView.setWebChromeClient(new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
          // An earlier chooser still waiting is answered with null first, so the WebView is not
          // left blocked before the callback is replaced.
          if (mFileUploadMessage != null) {
            mFileUploadMessage.onReceiveValue(null);
            mFileUploadMessage = null;
          }
          mFileUploadMessage = filePathCallback;

          choosePicture();
          // Returning true tells the WebView that this code will deliver the result to
          // filePathCallback later.
          return true;
        }

        // These single-Uri variants carry no @Override, so they run only if the WebView calls them
        // by these exact signatures; each one stores the callback for onActivityResult.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
          mUploadMessage = uploadMsg;
          choosePicture();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
          mUploadMessage = uploadMsg;
          choosePicture();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
          mUploadMessage = uploadMsg;
          choosePicture();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
          // Only error and warning console messages are formatted; returning true marks every
          // message as handled.
          if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR
              || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            String msg = CommonUtils
                .convertStringWithLocale(
                    "表单异常：url: %s, \nsourceId: %s, \nlineNumber: %d, \nmessage level: %s, \nmessage: %s",
                    new Object[]{mWebView.getUrl(), consoleMessage.sourceId(), consoleMessage.lineNumber(),
                        consoleMessage.messageLevel().name(), consoleMessage.message()});
            Exception exception = new RuntimeException(msg);
          }
          return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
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
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Loads every navigation in this same WebView and returns true so no other app is asked
          // to open the link.
          view.loadUrl(url);
          return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Hides the tips view as soon as any page finishes loading.
          mTvTips.setVisibility(View.GONE);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          super.onReceivedError(view, request, error);
          // The request-based error details need API 23, so earlier versions stop here.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
          }
          String msg = CommonUtils
              .convertStringWithLocale("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                  new Object[]{request.getUrl(), error.getErrorCode(), error.getDescription()});
          Exception exception = new RuntimeException(msg);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
          super.onReceivedError(view, errorCode, description, failingUrl);
          String msg = CommonUtils
              .convertStringWithLocale("表单异常：url: %s, \nerrorCode: %d, \nError Message: %s",
                  new Object[]{failingUrl, errorCode, description});
          Exception exception = new RuntimeException(msg);
        }
      });
      // Lets page scripts open windows without a user gesture.
      mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      /**加载网址*/
      mWebView.loadUrl(url);
    }
    // Registered whether or not a page was loaded; page scripts reach it as window.Bridge, as the
    // script from disableInfo shows.
    mWebView.addJavascriptInterface(new Bridge(this), "Bridge");
    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    setHasOptionsMenu(true);
    return view;
  }

  private boolean isHuaWei() {
    return false;
  }

  /**
   * Opens the photo album for REQUEST_CODE_CHOOSE, whose result comes back to onActivityResult.
   * The file provider authority is the package name plus ".fileProvider", and it has to match a
   * provider the app declares.
   */
  public void choosePicture() {
    EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
        .b(0)
        .setFileProviderAuthority(getActivity().getPackageName() + ".fileProvider")
        .start(REQUEST_CODE_CHOOSE);
  }

  public static class Bridge {

    private WeakReference<PatientFormWebViewFragment> mFragment;

    public Bridge(PatientFormWebViewFragment fragment) {
      mFragment = new WeakReference<>(fragment);
    }

    @JavascriptInterface
    public void startFix() {
      // Pending ticks are removed first, so repeated startFix calls restart a single chain instead
      // of stacking several.
      mFragment.get().mHandler.removeMessages(1);
      mFragment.get().mHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
    }

    @JavascriptInterface
    public void showInfo(String info) {
      // Posted through the handler because the alert has to be shown on the main thread, not on
      // the JavaScript thread.
      mFragment.get().mHandler.post(() -> AlertUtils.showInfoAlert(info));
    }

    @JavascriptInterface
    public void showPic(Object picData) {
      LogUtils.w("", picData.toString(), Gravity.BOTTOM);
    }

    @JavascriptInterface
    public void appImgPreview(String picData) {
      LogUtils.w(LogUtils.getContext().getPackageName(), "=== ID: " + picData + " ===",
          Gravity.BOTTOM);
      // Keeps only image entries, maps each id to a URL through URLConstants and opens the preview
      // on the first one, with no delete button.
      PicData data = new PicData(picData);
      ArrayList<String> picList = new ArrayList<>();
      for (PicData.PicItem item : data.fileList) {
        String url = URLConstants.getFormPicUrl(item.id);
        picList.add(url);
      }
      PhotoPreview.builder()
          .setPhotos(picList)
          .setCurrentItem(0)
          .setShowDeleteButton(false)
          .start(mFragment.get().getActivity());
    }

    @JavascriptInterface
    public String backDoor() {
      return "";
    }

    @JavascriptInterface
    public String disableInfo() {
      // Returns a script for the page to evaluate: it saves antd.message.info as _info, then
      // replaces info with a function that passes the tips to window.Bridge.showInfo, so those
      // messages show as native alerts.
      return "antd.message._info=antd.message.info;antd.message.info=function(tips){window.Bridge.showInfo(tips);}";
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Sets RESULT_OK each time the fragment stops, so the caller sees OK however the screen is
    // left.
    if (getActivity() != null) {
      getActivity().setResult(Activity.RESULT_OK);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home button gives the same OK result and finishes the activity; any other item falls
        // through to the default handling.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes every queued message, including the tick chain, which otherwise reschedules itself
    // without end.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (getActivity() != null) {
      // Destroying the fragment also closes the activity hosting it.
      getActivity().finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // With no chooser waiting, results for any other request are ignored.
    if (mUploadMessage == null && mFileUploadMessage == null) {
      return;
    }
    Uri result = null;
    try {
      // Only the first selected photo is used, as a file Uri built from its path. A cancelled pick
      // or another request code leaves result null.
      if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
        ArrayList<Photo> resultPhotos = data
            .getParcelableArrayListExtra("keyOfEasyPhotosResult");
        File file = new File(resultPhotos.get(0).path);
        result = Uri.fromFile(file);
      }
    } catch (Exception e) {
      LogUtils.e(e);
    } finally {
      // The finally block makes sure every pending callback is answered (null meaning cancelled)
      // and cleared, so the page can open a chooser again.
      if (mUploadMessage != null) {
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
      }
      if (mFileUploadMessage != null) {
        if (result == null) {
          mFileUploadMessage.onReceiveValue(null);
        } else {
          mFileUploadMessage.onReceiveValue(new Uri[]{result});
        }
        mFileUploadMessage = null;
      }
    }
  }

  /**
   * Handles message 1 by loading a no-op javascript URL into the WebView and then queuing itself
   * again after DELAY_MILLIS. It keeps ticking even after the WebView is collected, until
   * onDestroy removes the messages.
   */
  private static class RefreshHandler extends Handler {

    private WeakReference<WebView> mWebView;

    public RefreshHandler(WebView webView) {
      mWebView = new WeakReference<>(webView);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        WeakReference<WebView> wr = mWebView;
        if (wr != null) {
          WebView webView = wr.get();
          if (webView != null) {
            webView.loadUrl("javascript:void(0);");
          }
        }
        sendEmptyMessageDelayed(1, DELAY_MILLIS);
      }
    }
  }

  @CallSuper
  @Override
  public void onResume() {
    super.onResume();
    if (mWebView != null) {
      // WebView timers are process-wide, so resuming here also affects any other WebView in the
      // app.
      mWebView.resumeTimers();
    }
  }

  @CallSuper
  @Override
  public void onPause() {
    super.onPause();
    if (mWebView != null) {
      // Pausing stops JavaScript timers for every WebView in the process while this fragment is
      // paused.
      mWebView.pauseTimers();
    }
  }

  /**
   * Parses a JSON array of {id, filename} objects and keeps only image files. For example, entries
   * named "a.png" and "b.pdf" leave only "a.png".
   */
  public static class PicData {

    public List<PicItem> fileList;

    public static class PicItem {

      @SerializedName("id")
      @Expose
      @Since(1.0)
      public String id;

      @SerializedName("filename")
      @Expose
      @Since(1.0)
      public String filename;
    }

    public PicData(String picData) {
      // Fields without @Expose would be skipped; both PicItem fields carry it.
      Gson gson = new GsonBuilder()
          .excludeFieldsWithoutExposeAnnotation()
          .create();
      List<PicItem> fileList = gson
          .fromJson(picData, new TypeToken<List<PicItem>>() {
          }.getType());
      this.fileList = new ArrayList<>();
      for (PicItem item : fileList) {
        String filename = item.filename;
        // The suffix check is case-sensitive, so "A.PNG" is dropped, and it does not require a dot
        // before the extension.
        if (filename.endsWith("jpg") || filename.endsWith("bmp") || filename.endsWith("gif")
            || filename.endsWith("jpeg") || filename.endsWith("png") || filename.endsWith("tif")
            || filename.endsWith("tiff")) {
          this.fileList.add(item);
        }
      }
    }
  }
}
