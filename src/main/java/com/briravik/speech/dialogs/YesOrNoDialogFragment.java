/*
 * Shows a confirmation dialog with two buttons that cannot be cancelled, takes its message from
 * the "tips" argument, and passes button clicks to optional callbacks. onCreateDialog builds the
 * AlertDialog. onCreateView then sets its buttons, button text colour and message again once the
 * dialog exists, and onClick acts on the id of the button that was pressed. The callbacks are kept
 * only in fields, not in the arguments bundle, so they must be set on the instance that receives
 * the clicks.
 */
package com.briravik.speech.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

import rx.functions.Action2;

public class YesOrNoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

  /**
   * Optional; when null, a positive click does nothing in onClick.
   */
  private Action2<DialogInterface, Integer> mOnPositive;
  /**
   * When null, a negative click dismisses the fragment instead.
   */
  private Action2<DialogInterface, Integer> mOnNegative;

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setIcon(null)
        .setTitle(null)
        .setPositiveButton("确定", this)
        .setNegativeButton("取消", this)
        .setCancelable(false)
        .create();
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Runs before super.onCreateView, since a window feature has to be requested before the
    // dialog's content is set.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = super.onCreateView(inflater, container, savedInstanceState);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setCancelable(false);
    Dialog dialog = getDialog();
    if (dialog instanceof AlertDialog) {
      AlertDialog alertDialog = (AlertDialog) dialog;
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", this);
      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", this);
      // getButton returns the buttons only once the dialog is shown, so their colour is set in the
      // show listener.
      alertDialog.setOnShowListener((di) -> {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
      });
      // getArguments() must be non-null here; when the "tips" key is missing, the message is
      // empty.
      alertDialog.setMessage(getArguments().getString("tips", ""));
    }
    return view;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Both buttons arrive here because the dialog registers this fragment as the listener for
    // each.
    switch (which) {
      case AlertDialog.BUTTON_NEGATIVE://negative
        if (mOnNegative != null) {
          mOnNegative.call(dialog, which);
        } else {
          this.dismiss();
        }
        break;
      // Without a callback, a positive click does nothing here; the case falls through to the
      // break in default.
      case AlertDialog.BUTTON_POSITIVE:
        if (mOnPositive != null) {
          mOnPositive.call(dialog, which);
        }
      default:
        break;
    }
  }

  public void setOnPositive(Action2<DialogInterface, Integer> action) {
    mOnPositive = action;
  }

  public void setOnNegative(Action2<DialogInterface, Integer> action) {
    mOnNegative = action;
  }
}
