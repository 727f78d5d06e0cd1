/*
 * Shows an edit box in a dialog with no title, prefilled with plain or styled text and an optional
 * hint, and hands the typed string to a listener when OK is tapped. Setters can run before or
 * after the view exists. Each setter stores its value in a field and, if the views are already
 * bound, also pushes it into the EditText. onCreateView then replays the stored values. A keyboard
 * helper is created with the view, and the soft keyboard is closed when the dialog is dismissed.
 */
package com.briravik.speech.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.utils.KeyboardUtils;

public class AnswerEditDialogFragment extends DialogFragment {

    @BindView(R.id.et)
    public EditText mEt;
    @BindView(R.id.btn_cancel)
    public Button mBtnCancel;
    @BindView(R.id.btn_ok)
    public Button mBtnOk;
    /**
     * Three pending-text slots. Only the last one applied in onCreateView shows, so if more than
     * one is set, str wins over ssb and ssb wins over ss.
     */
    private SpannableString ss;
    private SpannableStringBuilder ssb;
    private String str;
    private OnEditCompletedListener mOnEditCompletedListener;
    public KeyboardUtils mKeyboardUtils;
    public String mHint;
    /**
     * Read only in onCreateView, so showLong must be called before the view is created for the
     * long layout to be chosen.
     */
    public boolean mIsShowLong;

    public void showLong(boolean isShowLong) {
        mIsShowLong = isShowLong;
    }

    @Nullable
    private OnDismissListener mOnDismissListener;

    @Nullable
    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }


    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity returns null once the fragment is detached, so the keyboard is closed only
        // while an activity is still available.
        if (getActivity() != null) {
            KeyboardUtils.closeKeyboard(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (mIsShowLong) {
            view = inflater.inflate(R.layout.fragment_dialog_answer_edit_long, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_dialog_answer_edit, container, false);
        }
        // Binding must happen before mEt, mBtnOk or mBtnCancel are touched below, because these
        // fields are null until it runs.
        ButterKnife.bind(this, view);
        mKeyboardUtils = new KeyboardUtils(getActivity(), getDialog(), view);
        mKeyboardUtils.enable();
        // Order matters: each setText replaces the previous one, so the last non-null slot decides
        // the initial text.
        if (ss != null) {
            mEt.setText(ss);
        }

        if (ssb != null) {
            mEt.setText(ssb);
        }

        if (str != null) {
            mEt.setText(str);
        }
        // OK passes only the plain characters, because toString drops spans. It does not dismiss
        // the dialog, so closing it is left to the listener or another caller.
        mBtnOk.setOnClickListener((View V) -> {
            if (mOnEditCompletedListener != null) {
                mOnEditCompletedListener.onCompleted(mEt.getText().toString());
            }
        });
        mBtnCancel.setOnClickListener((View V) -> dismiss());
        // mHint is null unless setHint ran, in which case the hint is cleared.
        mEt.setHint(mHint);
        return view;
    }

    /**
     * Stores styled text. If the view is already built, it is shown at once; otherwise
     * onCreateView applies it later.
     */
    public void setData(SpannableString ss) {
        this.ss = ss;
        if (mEt != null) {
            mEt.setText(this.ss);
        }
    }

    /**
     * Plain-text variant. Because onCreateView applies str last, it takes priority over either
     * styled slot.
     */
    public void setData(String str) {
        this.str = str;
        if (mEt != null) {
            mEt.setText(this.str);
        }
    }


    /**
     * Builder variant. It takes priority over a SpannableString slot but yields to a String slot
     * when the view is created.
     */
    public void setData(SpannableStringBuilder ssb) {
        this.ssb = ssb;
        if (mEt != null) {
            mEt.setText(this.ssb);
        }
    }

    public void setOnEditCompletedListener(OnEditCompletedListener onEditCompletedListener) {
        this.mOnEditCompletedListener = onEditCompletedListener;
    }

    public void setHint(String hint) {
        this.mHint = hint;
        if (mEt != null) mEt.setHint(hint);
    }

    @Override
    public void onDestroyView() {
        // Notifies the dismiss listener during view teardown, before the superclass runs its own
        // cleanup.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
            if (mKeyboardUtils != null) mKeyboardUtils.disable();
        }
        super.onDestroyView();
    }

    /**
     * Receives the edit box content as a plain String each time OK is tapped.
     */
    public interface OnEditCompletedListener {

        void onCompleted(String input);
    }

    public interface OnDismissListener {

        void onDismiss();
    }
}
