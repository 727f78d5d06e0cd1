/*
 * Hides the soft keyboard when a touch starts outside the focused EditText, and on every resume
 * checks stored preferences for a forced newer version. When one is recorded, it triggers the
 * application update flow.
 */
package com.briravik.android.doctor.activity;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.briravik.android.doctor.engineers.im.PreferencesUtils;
import com.briravik.android.doctor.utils.AppUpdateUtils;

import ezy.boost.update.UpdateManager;

public class BaseAppCompatActivity extends AppCompatActivity
{
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Only the start of a gesture is tested, so the keyboard is hidden at most once per touch.
		// The event is still dispatched normally afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View view = getCurrentFocus();
			if (this.isTouchOutsideEditText(view, event))
			{
				hideKeyboard(view.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean isTouchOutsideEditText(View currentFocusedView, MotionEvent event)
	{
		// A null focus or a focused view that is not an EditText never counts as outside, so no
		// keyboard hiding is triggered.
		if (null != currentFocusedView && (currentFocusedView instanceof EditText))
		{
			int[] location = new int[]{0, 0};
			currentFocusedView.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + currentFocusedView.getHeight();
			int right = left + currentFocusedView.getWidth();
			// The bounds are exclusive, so a touch exactly on an edge counts as outside. For
			// example, with left 10 and width 100, right is 110, and x = 110 returns true.
			return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
		}
		return false;
	}

	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		long NEW_VERSION_CODE = PreferencesUtils.getLong(this, "NEW_VERSION_CODE", 0L);
		boolean IS_NEW_VERSION_FORCE = PreferencesUtils.getBoolean(this, "IS_NEW_VERSION_FORCE", false);
		// Both conditions must hold. The defaults of 0 and false mean that when nothing is stored,
		// no update is ever started.
		if (2021080219L < NEW_VERSION_CODE && IS_NEW_VERSION_FORCE)
		{
			AppUpdateUtils.updateApplicationJs(this, false);
			UpdateManager.Builder builder = new UpdateManager.Builder(this);
			AppUpdateUtils.checkUpdate(builder, false, false);
		}
	}
}
