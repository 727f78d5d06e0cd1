/*
 * Shows a reply dialog where the user either picks a preset reason from a radio group or, with the
 * rb5 option, types their own, and reports the choice through ClickListenerInterface. Callers set
 * the listener, and optionally the initial text through setContent, before the view is created.
 * createContentView wires the buttons and the radio group to reasonEt, which holds the reason in
 * both modes. Confirm and cancel only close the keyboard and call the listener, so closing the
 * dialog is up to the listener. Every call to getDialog also resizes the window and lets it take
 * keyboard input.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.utils.KeyBoardUtils;

public class ReplyQueryDialogFragment extends DialogFragment {

    private View rootView;

    private String title;

    private String content;

    private EditText reasonEt;

    /**
     * Null means confirm and cancel clicks do nothing at all, not even closing the keyboard.
     */
    private ClickListenerInterface clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.dialog_reply_query, container, false);
        KeyBoardUtils.hideKeyboardOnTouch(rootView);
        TextView title = rootView.findViewById(R.id.title);
        TextView confirm = rootView.findViewById(R.id.confirm);
        TextView cancel = rootView.findViewById(R.id.cancel);

        reasonEt = rootView.findViewById(R.id.reasonEt);

        RadioGroup rg = rootView.findViewById(R.id.rg);
        // The local TextView shadows the field, so this.title is the stored string; when it is
        // empty the layout's own title text stays.
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
        // Prefills the field from setContent, which has effect only if called before the view is
        // created.
        reasonEt.setText(TextUtils.isEmpty(content) ? "" : content);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    KeyBoardUtils.closeKeyboard(reasonEt, getContext());
                    clickListener.onConfirm(getReasonText());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    KeyBoardUtils.closeKeyboard(reasonEt, getContext());
                    clickListener.onCancel();
                }
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                String str = ((RadioButton) rootView.findViewById(radioButtonId)).getText().toString();
                // rb5 lets the user type a custom reason
                reasonEt.setText(radioButtonId == R.id.rb5 ? "" : str);
                reasonEt.setVisibility(radioButtonId == R.id.rb5 ? View.VISIBLE : View.GONE);
                if (radioButtonId == R.id.rb5) {
                    focusReasonInput();
                } else {
                    KeyBoardUtils.closeKeyboard(reasonEt, getContext());
                }
            }
        });
        return rootView;
    }

    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        if (dialog == null || dialog.getWindow() == null || getContext() == null) {
            return dialog;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // E.g. a screen 1080 pixels wide gives 1080 * 0.92 = 993.6, cast down to 993 pixels.
        params.width = (int) ((double) getContext().getResources().getDisplayMetrics().widthPixels * 0.92);
        window.setAttributes(params);
        // Clearing these flags lets the window take focus and show the keyboard for reasonEt; the
        // soft input mode starts the keyboard hidden and pans the window instead of resizing it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    private void focusReasonInput() {
        KeyBoardUtils.openKeyboard(reasonEt, getContext());
        reasonEt.requestFocus();
    }

    private String getReasonText() {
        String cause = reasonEt.getText().toString().trim();
        // Blank or whitespace-only input yields null rather than an empty string.
        return TextUtils.isEmpty(cause) ? null : cause;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public interface ClickListenerInterface {
        void onConfirm(String cause);
        void onCancel();
    }
}
