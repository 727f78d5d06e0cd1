/*
 * Single-field text editor that reads its setup from intent extras and returns the entered text
 * under "result" with RESULT_OK. initViews applies the starting text, hint, length and line
 * limits, input type, an optional validation function and a text watcher. onClick validates the
 * text, then sets the result and finishes. The nested Builder writes those extras and starts the
 * activity from a fragment for a result. The title comes from the "title" extra, or from a
 * resource default.
 */
package com.briravik.android.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class SimpleEditActivity extends IocEditActivity
{
	/**
	 * Resolved once, when the class loads, through the application instance, so that instance must
	 * already exist when this class is first used.
	 */
	public static final String defaultTitle = CommonUtils.getString(DoctorApplication.getInstance(), R.string.default_title_input);
	private String errorTips;
	private TextWatcher textWatcher;
	private Func1<String, Boolean> checkFunc;
	
	@Override
	protected void initViews()
	{
		Intent intent = this.getIntent();
		if (null == intent)
		{
			return;
		}
		String sourceText = intent.getStringExtra("text");
		if (!TextUtils.isEmpty(sourceText))
		{
			getEditText().setText(sourceText);
		}
		String title = intent.getStringExtra("title");
		String tips = intent.getStringExtra("tips");
		// "tips" takes priority over "title" for the hint; for example, title "Name" with tips
		// "Full name" gives the hint "Full name".
		if (TextUtils.isEmpty(tips))
		{
			if (!TextUtils.isEmpty(title))
			{
				getEditText().setHint(title);
			}
		} else
		{
			getEditText().setHint(tips);
		}
		Object parcelable;
		// The extra is read first as a Parcelable. If that throws, it is read as a Serializable,
		// and any further failure leaves it null.
		try
		{
			parcelable = intent.getParcelableExtra("checkFunc");
		} catch (Exception e)
		{
			parcelable = null;
			try
			{
				parcelable = intent.getSerializableExtra("checkFunc");
			} catch (Exception e2)
			{
				parcelable = null;
			}
		}
		if (null != parcelable)
		{
			// The cast is unchecked: only the raw Func1 type is verified, so a function with other
			// parameter types fails only when getValidInput calls it.
			if (parcelable instanceof Func1)
			{
				checkFunc = ((Func1<String, Boolean>) parcelable);
			}
		}
		// A missing extra (default -1) or the builder's unset 0 fails the > 0 test and leaves the
		// field unlimited.
		int maxLength = intent.getIntExtra("maxLength", -1);
		if (maxLength > 0)
		{
			getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
		int maxLines = intent.getIntExtra("maxLines", -1);
		if (maxLines > 0)
		{
			getEditText().setMaxLines(maxLines);
		}
		int inputTypeInt = intent.getIntExtra("inputType", Integer.MIN_VALUE);
		// Without an "inputType" extra the method returns here, so a "textWatcher" extra is not
		// read or attached in that case.
		if (Integer.MIN_VALUE == inputTypeInt)
		{
			return;
		}
		getEditText().setInputType(inputTypeInt);
		parcelable = null;
		try
		{
			parcelable = intent.getParcelableExtra("textWatcher");
		} catch (Exception e)
		{
			parcelable = null;
			try
			{
				parcelable = intent.getSerializableExtra("textWatcher");
			} catch (Exception e2)
			{
				parcelable = null;
			}
		}
		if (null != parcelable)
		{
			if (parcelable instanceof TextWatcher)
			{
				textWatcher = ((TextWatcher) parcelable);
			}
		}
		if (null != textWatcher)
		{
			getEditText().addTextChangedListener(textWatcher);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = this.getIntent();
		if (null == intent)
		{
			return;
		}
		// Read on each click; an empty or missing value falls back to the "can not be empty"
		// resource.
		errorTips = intent.getStringExtra("errorTips");
		if (TextUtils.isEmpty(errorTips))
		{
			errorTips = this.getResourceString(R.string.can_not_be_empty);
		}
		// null means validation already failed and feedback was shown, so the activity stays open.
		String text = getValidInput();
		if (null == text)
		{
			return;
		}
		returnResult("result", text);
	}
	
	/**
	 * Sends the value back under the given key with RESULT_OK and closes the editor.
	 */
	private void returnResult(String key, String value)
	{
		Intent intent = new Intent();
		intent.putExtra(key, value);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	
	@Nullable
	private String getValidInput()
	{
		String text = getEditText().getText().toString();
		if (TextUtils.isEmpty(text))
		{
			AlertUtils.showFailure(errorTips);
			VibratorUtils.shakeView(getEditText(), 2);
			VibratorUtils.vibrate2(this);
			return null;
		}
		if (null != checkFunc)
		{
			// A null result counts as a pass; only an explicit false rejects the text. Rejected
			// text and empty text show the same errorTips message.
			Boolean pass = checkFunc.call(text);
			if (null != pass && !pass.booleanValue())
			{
				AlertUtils.showFailure(errorTips);
				VibratorUtils.shakeView(getEditText(), 2);
				VibratorUtils.vibrate2(this);
				return null;
			}
			return text;
		}
		return text;
	}
	
	@Override
	public String getCustomTitle()
	{
		Intent intent = this.getIntent();
		if (null == intent)
		{
			return defaultTitle;
		}
		String title = intent.getStringExtra("title");
		if (TextUtils.isEmpty(title))
		{
			return defaultTitle;
		}
		return title;
	}
	
	/**
	 * Collects the settings and turns them into launch extras. Fields without a setter keep their
	 * defaults: null strings, zero limits and no categories.
	 */
	public static class Builder
	{
		private String text;
		private String title;
		private String tips;
		private String errorTips;
		private String action;
		private int inputType;
		private int maxLines;
		private int maxLength;
		private TextWatcher textWatcher;
		private Func1<String, Boolean> checkFunc;
		private List<String> categories = new ArrayList<>();
		
		public Builder()
		{
		}
		
		public Builder setText2(String text)
		{
			this.text = text;
			return this;
		}
		
		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}
		
		public Builder setInputType2(int inputType)
		{
			this.inputType = inputType;
			return this;
		}
		
		public Builder setTips(String tips)
		{
			this.tips = tips;
			return this;
		}
		
		/**
		 * The intent is built against the fragment's context, and the result returns to that
		 * fragment with requestCode.
		 */
		public void startForResult(Fragment fragment, int requestCode)
		{
			ActivityAnimUtils.startActivityForResult(fragment, buildIntent(fragment), requestCode);
		}
		
		@NonNull
		private Intent buildIntent(Fragment fragment)
		{
			Intent intent = new Intent(fragment.getContext(), SimpleEditActivity.class);
			intent.putExtra("text", text);
			intent.putExtra("title", title);
			// An unset zero is still sent, and initViews treats it as no limit.
			intent.putExtra("maxLength", maxLength);
			intent.putExtra("maxLines", maxLines);
			// The builder sends inputType only when it was set, so an unset type leaves the
			// field's own input type in place.
			if (0 != inputType)
			{
				intent.putExtra("inputType", inputType);
			}
			intent.putExtra("errorTips", errorTips);
			intent.putExtra("tips", tips);
			if (null != checkFunc)
			{
				// The function travels only if it is Parcelable or Serializable; otherwise no
				// extra is written and no check runs in the editor.
				if (checkFunc instanceof Parcelable)
				{
					intent.putExtra("checkFunc", ((Parcelable) checkFunc));
				} else if (checkFunc instanceof Serializable)
				{
					intent.putExtra("checkFunc", ((Serializable) checkFunc));
				}
			}
			if (null != textWatcher)
			{
				if (textWatcher instanceof Parcelable)
				{
					intent.putExtra("textWatcher", (Parcelable) textWatcher);
				} else if (textWatcher instanceof Serializable)
				{
					intent.putExtra("textWatcher", (Serializable) textWatcher);
				}
			}
			for (String category : categories)
			{
				intent.addCategory(category);
			}
			intent.setAction(action);
			return intent;
		}
	}
}
