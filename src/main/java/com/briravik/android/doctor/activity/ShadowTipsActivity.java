/*
 * Shows the text from the "tips" extra in a dialog and finishes the activity once that dialog is
 * dismissed. onCreate builds a centred dialog with the text capped at three lines, but only on a
 * fresh start. onNewIntent builds another dialog for each later intent, aligned to the bottom and
 * with no line cap. Both paths return without showing the dialog when the text is empty. The OK
 * button only dismisses the dialog, and the dismiss listener then calls finish.
 */
package com.briravik.android.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.briravik.android.doctor.R;

import ezy.boost.activity.EnsureSameProcessActivity;

public class ShadowTipsActivity extends EnsureSameProcessActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On recreation from saved state no dialog is built, so a restored instance shows nothing
		// here.
		if (savedInstanceState == null)
		{
			Intent intent = this.getIntent();
			String tips = intent.getStringExtra("tips");
			View customView = this.getLayoutInflater().inflate(R.layout.fragment_dialog_tips, null, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(customView);
			EllipsizeTextView textViewContent = customView.findViewById(R.id.etv);
			textViewContent.setMaxLines(3);
			textViewContent.setText(tips);
			Button btnDismiss = customView.findViewById(R.id.btn_ok);
			// Registered on the builder before create so the dialog carries it; any dismissal,
			// whether from the OK button, back, or a touch outside, finishes the activity.
			builder.setOnDismissListener(dialog -> this.onTipsDismissed(dialog));
			AlertDialog dialog = builder.create();
			btnDismiss.setOnClickListener(v -> dismissDialog(dialog, v));
			// With missing or empty text the dialog is built but never shown, so its dismiss
			// listener never fires and this path does not finish the activity.
			if (TextUtils.isEmpty(tips)) return;
			dialog.show();
			Window window = dialog.getWindow();
			if (null != window)
			{
				// The window background is replaced with a solid colour drawable parsed from the
				// ARGB string.
				window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60666666")));
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// MATCH_PARENT width with CENTER gravity stretches the dialog across the screen,
				// centres it vertically, and fits its height to the content.
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes(layoutParams);
			}
		}
	}
	
	private void onTipsDismissed(DialogInterface dialog)
	{
		finish();
	}
	
	private static void dismissDialog(AlertDialog dialog, View view)
	{
		dialog.dismiss();
	}
	
	/**
	 * Runs when an intent is delivered to the existing instance. setIntent is not called, so
	 * getIntent still returns the first intent.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		if (null != intent)
		{
			String tips = intent.getStringExtra("tips");
			View customView = this.getLayoutInflater().inflate(R.layout.fragment_dialog_tips, null, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(customView);
			EllipsizeTextView textViewContent = customView.findViewById(R.id.etv);
			textViewContent.setText(tips);
			Button btnDismiss = customView.findViewById(R.id.btn_ok);
			builder.setOnDismissListener(dialog -> this.onNewTipsDismissed(dialog));
			AlertDialog dialog = builder.create();
			btnDismiss.setOnClickListener(v -> dismissNewDialog(dialog, v));
			if (TextUtils.isEmpty(tips)) return;
			dialog.show();
			Window window = dialog.getWindow();
			if (null != window)
			{
				window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60666666")));
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// Unlike onCreate, this dialog sits at the bottom of the screen.
				layoutParams.gravity = Gravity.BOTTOM;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes(layoutParams);
			}
		}
	}
	
	private void onNewTipsDismissed(DialogInterface dialog)
	{
		finish();
	}
	
	private static void dismissNewDialog(AlertDialog dialog, View view)
	{
		dialog.dismiss();
	}
}
