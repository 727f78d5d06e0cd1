/*
 * A two-button dialog with no title. Continue opens AnswerResultActivity and then tells an
 * optional listener; Back dismisses the dialog. The listener must be set before Continue is tapped
 * to be notified.
 */
package com.briravik.speech.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.activity.AnswerResultActivity;

public class FinishDialogFragment extends DialogFragment {

    @BindView(R.id.btn_continue)
    public Button mBtnContinue;
    @BindView(R.id.btn_back)
    public Button mBtnBack;
    private OnContinueClickListener mOnContinueClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_finish, container, false);
        ButterKnife.bind(this, view);
        // The activity is started before the listener runs, and this handler never dismisses the
        // dialog, so the listener is where it should be closed if needed.
        mBtnContinue.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), AnswerResultActivity.class));
            if (mOnContinueClickListener != null) {
                mOnContinueClickListener.onClick(FinishDialogFragment.this, v);
            }
        });
        mBtnBack.setOnClickListener((View v) -> dismiss());
        return view;
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.mOnContinueClickListener = onContinueClickListener;
    }

    /**
     * Gets the dialog itself and the clicked view, so the receiver can dismiss it or inspect the
     * button.
     */
    public interface OnContinueClickListener {

        void onClick(DialogFragment dialog, View v);
    }
}
