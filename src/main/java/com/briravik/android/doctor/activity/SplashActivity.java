/*
 * Full-screen launch screen that shows a version label and opens the login screen after two
 * seconds. onCreate sets the window flags, inflates the layout with navigation hidden, fills the
 * label and posts the delayed navigation on a Handler. navigateToLogin then starts the login
 * activity and finishes this one, so back does not return to the splash.
 */
package com.briravik.android.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;

public class SplashActivity extends BaseAppCompatActivity
{
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one afterwards
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View mainView = this.getWindow().getDecorView();
		if (mainView instanceof ViewGroup)
		{
			View rootView = ((ViewGroup) mainView).getRootView();
			// Passing the root with attachToRoot false gives the view layout params from that
			// parent without adding it; setContentView adds it.
			View contentView = layoutInflater.inflate(R.layout.activity_splash, ((ViewGroup) rootView), false);
			contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			this.setImmersiveMode();
			this.setContentView(contentView);
		} else
		{
			this.setContentView(R.layout.activity_splash);
		}
		TextView textView_version_name = this.findViewById(R.id.tv_version_name);
		if (null != textView_version_name)
		{
			// When logging is enabled the label also shows the build number in parentheses;
			// otherwise it shows only the version name.
			boolean logEnabled = LogUtils.isEnabled();
			if (logEnabled)
			{
				textView_version_name.setText(CommonUtils.format2("%s (Build %d)", new Object[]{"1.8.5 RC", Integer.valueOf(2021080219)}));
			} else
			{
				textView_version_name.setText(CommonUtils.format2("%s", new Object[]{"1.8.5 RC"}));
			}
		}
		// The Handler uses the looper of the thread running onCreate, so navigateToLogin runs on
		// the main thread.
		new Handler().postDelayed(this::navigateToLogin, 2000);
	}
	
	private void navigateToLogin()
	{
		Intent mainIntent = new Intent(this, LoginFragmentActivity.class);
		startActivity(mainIntent);
		finish();
	}
	
	/**
	 * Called from onCreate only when the decor view is a ViewGroup, before the content view is
	 * set.
	 */
	public void setImmersiveMode()
	{
		View decorView = this.getWindow().getDecorView();
		int uiOptions = decorView.getSystemUiVisibility();
		uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// a fixed flag set is applied; the value read above is not used
		this.getWindow().getDecorView().setSystemUiVisibility(4108);
	}
}
