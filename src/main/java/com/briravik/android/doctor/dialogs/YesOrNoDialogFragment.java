/*
 * Shows a two-button confirmation dialog with an optional message, runs the caller's callback for
 * the pressed button and then dismisses itself. Callers set texts, message and callbacks through
 * the setters before the dialog is shown. onCreateDialog builds the AlertDialog with the resolved
 * button texts. onCreateView then sets the same texts again, makes the dialog non-cancelable,
 * takes the message from the arguments or the setter, and installs a show listener that colors the
 * buttons and can center the message. Presses land in onClick, which calls the matching callback
 * and then dismiss, and dismissal reaches the dismiss listener.
 */
package com.briravik.android.doctor.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

import rx.functions.Action2;

public class YesOrNoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Message body; a non-empty "tips" argument replaces it in onCreateView, and the dialog shows
     * no message when it ends up null or empty.
     */
    private String message;
    /**
     * Null or empty means the R.string.ok text is shown instead, so setPositiveButtonText("")
     * still yields the default label.
     */
    private String positiveButtonText;
    /**
     * Falls back to the R.string.cancel text when null or empty.
     */
    private String negativeButtonText;
    /**
     * Optional; with a null callback a press still dismisses the dialog.
     */
    private Action2<DialogInterface, Integer> positiveButtonCallback;
    private Action2<DialogInterface, Integer> negativeButtonCallback;
    /**
     * Called from onDismiss after the fragment's own handling, whichever button closed the dialog.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setPositiveButtonText(String text) {
        positiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        negativeButtonText = text;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only onCreateDialog and onCreateView read the text fields, so setters called after these
        // steps do not change the shown buttons.
        String defaultPositiveButtonText = CommonUtils.getString(getContext(), R.string.ok);
        String realPositiveButtonText = TextUtils.isEmpty(positiveButtonText) ? defaultPositiveButtonText : positiveButtonText;

        String defaultNegativeButtonText = CommonUtils.getString(getContext(), R.string.cancel);
        String realNegativeButtonText = TextUtils.isEmpty(negativeButtonText) ? defaultNegativeButtonText : negativeButtonText;

        // Both buttons share this fragment as listener, so onClick tells them apart by the which
        // value; icon and title are cleared so only the message and buttons show.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(null)
                .setPositiveButton(realPositiveButtonText, this)
                .setNegativeButton(realNegativeButtonText, this)
                .setCancelable(false)
                .create();
    }

    public void setMessage(String text) {
        message = text;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before super.onCreateView, because window features must be requested before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Together with setCancelable(false) this stops back presses and outside touches from
        // closing the dialog, leaving the two buttons as the user's way out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;

            String defaultPositiveButtonText = CommonUtils.getString(getContext(), R.string.ok);
            String realPositiveButtonText = TextUtils.isEmpty(positiveButtonText) ? defaultPositiveButtonText : positiveButtonText;

            String defaultNegativeButtonText = CommonUtils.getString(getContext(), R.string.cancel);
            String realNegativeButtonText = TextUtils.isEmpty(negativeButtonText) ? defaultNegativeButtonText : negativeButtonText;

            // setButton replaces the builder's button in the same slot, keeping the same resolved
            // text and this fragment as listener.
            alert.setButton(AlertDialog.BUTTON_POSITIVE, realPositiveButtonText, this);
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, realNegativeButtonText, this);

            // Buttons can only be fetched once the dialog is showing, so tinting waits for the
            // show event.
            alert.setOnShowListener(dialogInterface -> tintButtons(alert, dialogInterface));

            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            // A message passed in the arguments takes precedence over one set directly
            String alertMessage = arguments.getString("tips", "");

            if (!TextUtils.isEmpty(alertMessage)) {
                message = alertMessage;
            }
            // Defaults to false when the key is missing, including when an empty Bundle stands in
            // for null arguments.
            boolean isCenter = arguments.getBoolean("isTipsNeedCenter", false);
            if (!TextUtils.isEmpty(message)) {
                alert.setMessage(message);
            }
            if (isCenter) {
                // The message view only exists once the dialog is shown, so centering waits for the
                // show event. It can be absent (null) when no message was set, so centering is
                // skipped then.
                alert.setOnShowListener(dialogInterface -> {
                    // Repeated because this listener replaces the one set above; without it the
                    // buttons would keep their default color when centering is on.
                    tintButtons(alert, dialogInterface);
                    TextView textView = alert.findViewById(android.R.id.message);
                    if (textView != null) {
                        textView.setGravity(Gravity.CENTER);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Both buttons get the same darkestGray color; getButton is only reliable once the dialog is
     * shown, which is why this runs from the show listener.
     */
    private void tintButtons(AlertDialog alert, DialogInterface dialogInterface) {
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));

        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller is notified after super.onDismiss; a null listener is skipped.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A which value other than the positive or negative constant runs no callback but still
        // dismisses.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (positiveButtonCallback != null) {
                    positiveButtonCallback.call(dialog, which);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (negativeButtonCallback != null) {
                    negativeButtonCallback.call(dialog, which);
                }
                break;
        }
        // Dismisses after the callback returns, so the callback sees the dialog still open.
        dismiss();
    }

    /**
     * Read at press time, so it takes effect on the next press.
     */
    public void setPositiveCallback(Action2<DialogInterface, Integer> callback) {
        positiveButtonCallback = callback;
    }

    public void setNegativeCallback(Action2<DialogInterface, Integer> callback) {
        negativeButtonCallback = callback;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

}
