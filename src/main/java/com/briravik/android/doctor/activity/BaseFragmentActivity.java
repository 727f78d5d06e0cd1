/*
 * Base for activities that adds a translucent status bar, open and close animations on every start
 * or finish, Up-as-back, page statistics on resume and pause, and hiding the keyboard on a touch
 * outside an EditText. Below Lollipop, finishing a singleTask or singleInstance activity starts
 * reflective work. On a computation thread it finds the ancestor class declaring mResultCode, then
 * on the main thread it reads the result code and data and posts them on RxBus as an
 * Instrumentation.ActivityResult. The subscription is kept so onDestroy can cancel it if it is
 * still running.
 */
package com.briravik.android.doctor.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.reflect.Field;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseFragmentActivity extends RxAppCompatActivity
{
	/**
	 * Holds the finish-time reflection work, so onDestroy can unsubscribe it.
	 */
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Translucent status bar
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		ActivityAnimUtils.applyOpenAnim(this);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		ActivityAnimUtils.applyOpenAnim(this);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options)
	{
		// The options overload exists only from Jelly Bean on; older devices launch without the
		// options bundle.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			super.startActivityForResult(intent, requestCode, options);
		}
		else
		{
			super.startActivityForResult(intent, requestCode);
		}
		// Every start overload applies the open animation after delegating, so all launch paths
		// animate the same way.
		ActivityAnimUtils.applyOpenAnim(this);
	}

	@Override
	public void finish()
	{
		super.finish();
		ActivityAnimUtils.applyCloseAnim(this);
		// Below Lollipop, a singleTask/singleInstance activity posts its result on RxBus
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			return;
		}

		// A failed lookup yields null, which isSingleInstance treats as not single, so nothing is
		// posted.
		ActivityInfo activityInfo = getActivityInfoSafe();
		if (!isSingleInstance(activityInfo))
		{
			return;
		}

		// Errors and completion go to empty handlers, so a failed lookup ends silently. Passing
		// true to observeOn lets any error arrive after an already emitted class.
		subscription = Observable.create(new BaseActivityOnSubscribe())
				.observeOn(AndroidSchedulers.mainThread(), true)
				.subscribeOn(Schedulers.computation())
				.subscribe(
						new BaseActivityAction1(),
						e -> onSubscribeError((Throwable) e),
						() -> onSubscribeComplete());
	}

	private boolean isSingleInstance(ActivityInfo activityInfo)
	{
		if (activityInfo == null)
		{
			return false;
		}
		switch (activityInfo.launchMode)
		{
			case ActivityInfo.LAUNCH_SINGLE_TASK:
			case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
				return true;
			default:
				return false;
		}
	}

	@Nullable
	private ActivityInfo getActivityInfoSafe()
	{
		ActivityInfo activityInfo = null;
		try
		{
			// Flags of 0 are enough, because only launchMode is read from the result.
			activityInfo = getPackageManager()
					.getActivityInfo(getComponentName(), 0);
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			LogUtils.logException(e, LogUtils.getLogLevel());
		}
		return activityInfo;
	}

	/** Name of the screen for the page statistics. */
	protected String getPageName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The Up button in the action bar is handled as a back press and consumed.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (null != subscription && !subscription.isUnsubscribed())
		{
			subscription.unsubscribe();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		String simpleClassName = this.getClass().getSimpleName();
		String activityTitle = simpleClassName;
		// The title is preferred when it is non-empty. A null or empty title falls back to the
		// simple class name.
		if (!TextUtils.isEmpty(getTitle()))
			activityTitle = getTitle().toString();
		MobclickAgent.onPageStart(activityTitle);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		String simpleClassName = this.getClass().getSimpleName();
		String activityTitle = simpleClassName;
		if (!TextUtils.isEmpty(getTitle()))
			activityTitle = getTitle().toString();
		// The name is derived the same way as in onResume, so start and end events pair up unless
		// the title changes in between.
		MobclickAgent.onPageEnd(activityTitle);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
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
		if (null != currentFocusedView && (currentFocusedView instanceof EditText))
		{
			int[] location = new int[]{0, 0};
			currentFocusedView.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + currentFocusedView.getHeight();
			int right = left + currentFocusedView.getWidth();
			// The bounds are exclusive, so a touch exactly on the view's border counts as outside
			// and hides the keyboard.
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

	private static void onSubscribeError(Throwable e)
	{

	}

	private static void onSubscribeComplete()
	{

	}

	private class BaseActivityOnSubscribe implements Observable.OnSubscribe
	{
		@Override
		public void call(Object o)
		{
			Subscriber subscriber = (Subscriber) o;
			findResultFieldClass(subscriber);
		}

		// Walks up the activity's superclasses to the one declaring mResultCode
		public void findResultFieldClass(Subscriber<? super Class<?>> subscriber)
		{
			try
			{
				// rootClass is the direct superclass of the runtime class, and the loop starts
				// searching one level above it. If no ancestor declares mResultCode, the walk ends
				// in the catch block and the subscriber receives no item.
				Class<?> rootClass = BaseFragmentActivity.this.getClass().getSuperclass();
				Class<?> targetClass = rootClass;
				while (null != targetClass)
				{
					targetClass = targetClass.getSuperclass();
					if (targetClass.equals(rootClass))
					{
						return;
					}
					Field[] fields = targetClass.getDeclaredFields();
					for (Field field : fields)
					{
						if (TextUtils.equals(field.getName(), "mResultCode"))
						{
							// Emits the first matching class, which is the one nearest the runtime
							// class, then completes.
							subscriber.onNext(targetClass);
							subscriber.onCompleted();
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				LogUtils.logException(e, LogUtils.getLogLevel());
			}

		}
	}

	private class BaseActivityAction1 implements Action1
	{
		@Override
		public void call(Object o)
		{
			Class<?> c = (Class) o;
			postActivityResult(c);
		}

		public void postActivityResult(Class<?> c)
		{
			if (null != c)
			{
				try
				{
					// Both private fields are read from this activity through the class that was
					// found. mResultData must be declared in that same class, or the exception is
					// logged and nothing is posted.
					Field mResultCodeField = c.getDeclaredField("mResultCode");
					mResultCodeField.setAccessible(true);
					// The reflective get returns a boxed Integer, which is unboxed by the int
					// cast.
					int mResultCode = (int) mResultCodeField.get(BaseFragmentActivity.this);
					Field mResultDataField = c.getDeclaredField("mResultData");
					mResultDataField.setAccessible(true);
					Intent resultData = (Intent) mResultDataField.get(BaseFragmentActivity.this);
					Instrumentation.ActivityResult result = new Instrumentation.ActivityResult(mResultCode, resultData);
					// Listeners on RxBus receive the code and data as one ActivityResult object.
					RxBus.get().post(result);
				}
				catch (Exception e)
				{
					LogUtils.logException(e, LogUtils.getLogLevel());
				}
			}
		}
	}
}
