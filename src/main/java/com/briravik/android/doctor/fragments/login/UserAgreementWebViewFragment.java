/*
 * Shows a bundled HTML user agreement in a WebView and hides the host activity's toolbar while the
 * page is visible. onCreateView inflates a container layout and binds mContainer. initWebView then
 * inflates a second layout, binds its WebView into originViews, configures it, loads it and adds
 * it to mContainer. A WebViewClient keeps navigation inside the WebView and shows a loading toast
 * from page start to finish. Analytics page start and end are reported in onResume and onPause.
 */
package com.briravik.android.doctor.fragments.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

public class UserAgreementWebViewFragment extends BaseFragment {
	/**
	 * Holds the inner layout's views, bound apart from the fragment because that layout is
	 * inflated separately.
	 */
	public ViewsWithOrigin originViews = new ViewsWithOrigin();
	@BindView(R.id.root_user_agreement)
	public ViewGroup mContainer;

	@SuppressLint("SetJavaScriptEnabled")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_user_agreement_webview_container, container, false);
		// This must come before initWebView: mContainer is null until this bind sets it.
		ButterKnife.bind(this, root);
		initWebView(inflater, mContainer);
		return root;
	}

	public void initWebView(LayoutInflater inflater, ViewGroup container) {
		// Not attached here; container only supplies layout params, and the view is added
		// explicitly at the end.
		View root = inflater.inflate(R.layout.layout_user_agreement_webview_with_origin, container, false);
		ButterKnife.bind(originViews, root);
		String mEventParams = "file:///android_asset/user_agreement.html";
		LogUtils.logError("==WebView==", CommonUtils.format2("====URL is:%s ====", new Object[]{mEventParams}), LogUtils.getLogLevel());
		originViews.mWebView.clearCache(true);
		originViews.mWebView.getSettings().setJavaScriptEnabled(true);
		originViews.mWebView.getSettings().setAllowFileAccess(true);
		// Zoom works by pinch only, since built-in controls are on but not displayed. Wide
		// viewport with overview mode fits the page width to the screen.
		originViews.mWebView.getSettings().setBuiltInZoomControls(true);
		originViews.mWebView.getSettings().setUseWideViewPort(true);
		originViews.mWebView.getSettings().setLoadWithOverviewMode(true);
		originViews.mWebView.getSettings().setDisplayZoomControls(false);
		originViews.mWebView.setWebViewClient(new WebViewClient() {
			// Shared by onPageStarted and onPageFinished. It stays null until the first page
			// start, hence the null check before closing.
			private CustomToast loadingToast;
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigated URL loads in this same WebView; returning true marks the
				// navigation as handled here.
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
				if (loadingToast != null) {
					loadingToast.close();
				}
			}
		});
		originViews.mWebView.loadUrl(mEventParams);
		// Attached only after the WebView is configured and its load has begun.
		container.addView(root);
	}

	public static class ViewsWithOrigin {
		@BindView(R.id.wv_user_agreement)
		public WebView mWebView;
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		// The same page name goes to onPageStart and onPageEnd so the two analytics calls pair up.
		MobclickAgent.onPageStart("用户协议");
	}

	@CallSuper
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户协议");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, hiding is posted to the main handler and runs after the current
		// message. On becoming hidden, it runs at once.
		if (isVisibleToUser) {
			DoctorApplication.getMainHandler().post(this::hideActionBar);
		} else {
			hideActionBar();
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void hideActionBar() {
		// A detached fragment has no activity, so nothing is done.
		if (getActivity() == null) return;
		// The host must be an AppCompatActivity whose layout has toolbar_layout and toolbar, or
		// these calls throw.
		getActivity().findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
		Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
		AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());
		// The toolbar is installed as support action bar only so getSupportActionBar returns
		// something to hide. It is detached again at the end.
		appCompatActivity.setSupportActionBar(toolbar);
		ActionBar actionBar = appCompatActivity.getSupportActionBar();
		if (actionBar != null) {
			LogUtils.log(this, "=====ActionBar Hide====", 3);
			actionBar.hide();
		}
		appCompatActivity.setSupportActionBar(null);
	}
}
