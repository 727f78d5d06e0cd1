/*
 * Asks for confirmation to send a plan in an OK/Cancel AlertDialog that back presses and outside
 * touches cannot cancel. onCreateDialog builds the dialog, and onCreateView then sets the buttons,
 * message and show-time button colours on it. Both buttons route through onClick, which calls the
 * matching listener if one is set.
 */
package com.briravik.android.doctor.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

import java.lang.ref.WeakReference;

import rx.functions.Action2;

public class SendPlanMsgDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private WeakReference<Activity> activityRef;
	private Action2<DialogInterface,Integer> positiveListener;
	private Action2<DialogInterface, Integer> negativeListener;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This fragment is the click listener for both buttons, so all button handling goes
		// through onClick.
		return new AlertDialog.Builder(getActivity())
				.setIcon(null)
				.setTitle(null)
				.setPositiveButton(CommonUtils.getString(getContext(), R.string.ok), this)
				.setNegativeButton(CommonUtils.getString(getContext(), R.string.cancel), this)
				.setCancelable(false)
				.create();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = super.onCreateView(inflater, container, savedInstanceState);
		activityRef = new WeakReference<>(getActivity());
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);

		Dialog dialog = getDialog();
		if (dialog instanceof AlertDialog) {
			AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, CommonUtils.getString(getContext(), R.string.ok), this);
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, CommonUtils.getString(getContext(), R.string.cancel), this);
			// The button colours are set in the show listener because AlertDialog buttons do not
			// exist until the dialog has been shown.
			alertDialog.setOnShowListener(di -> updateButtonColors(alertDialog, di));
			alertDialog.setMessage(CommonUtils.getString(getContext(), R.string.do_you_want_to_send_plan));
		}

		return view;
	}

	private void updateButtonColors(AlertDialog alertDialog, DialogInterface di) {
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				CommonUtils.getColor2(getContext(), R.color.darkestGray));
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				CommonUtils.getColor2(getContext(), R.color.darkestGray));
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (positiveListener != null) {
					positiveListener.call(dialog, which);
				}
				break;
			// Without a negative listener, Cancel falls back to dismissing the fragment. A
			// positive click with no listener does nothing here.
			case DialogInterface.BUTTON_NEGATIVE:
				if (negativeListener != null) {
					negativeListener.call(dialog, which);
				} else {
					dismiss();
				}
				break;
			default:
				break;
		}
	}

	public void setPositiveListener(Action2<DialogInterface, Integer> listener) {
		positiveListener = listener;
	}

}
