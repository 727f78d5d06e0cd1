/*
 * Shows debug text in an editable field inside a dialog. The title and content come from the
 * arguments Bundle, and the button is the only way to close it.
 */
package com.briravik.android.doctor.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;

public class DebugMessageDialogFragment extends DialogFragment {
    @BindView(R.id.et_dialog_debug_message_content) public EditText tvContent;
    @BindView(R.id.btn_dismiss) public Button btnDismiss;

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_debug_message, container, false);
        ButterKnife.bind(this, view);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a "title" argument, the built-in default title is used.
			String title = bundle.getString("title", "调试信息展示");
			getDialog().setTitle(title);

			String content = bundle.getString("content", "");
			// An empty or missing content argument leaves the field with its layout default text.
			if (!TextUtils.isEmpty(content)) {
				tvContent.setText(content);
			}
		}
        btnDismiss.setOnClickListener(this::onDismissClick);
        // Touching outside the dialog does not close it, which leaves the button as the way out.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void onDismissClick(View view) {
		getDialog().dismiss();
    }
}
