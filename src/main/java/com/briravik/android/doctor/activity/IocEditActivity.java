/*
 * Base activity for single-field edit screens: createContentView inflates the edit layout, binds
 * the edit text, submit button and description view, and registers this activity as both text
 * watcher and click listener. Subclasses supply onClick to handle submission and can read the
 * field through getEditText. Each text change passes through afterTextChanged, which strips line
 * breaks so the field stays on one line. The child toolbar and bottom navigation slots return
 * null, and onStop sets RESULT_CANCELED.
 */
package com.briravik.android.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.briravik.android.doctor.R;

public abstract class IocEditActivity extends IocAppCompatActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.met_edit_activity) public MaterialEditText met;
    @BindView(R.id.btn_submit_activity) public Button btnSubmit;
    @BindView(R.id.tv_edit_description) public TextView tvDescription;

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The views must be bound before the listeners below are attached, because met and
        // btnSubmit are still null until bind runs.
        View view = inflater.inflate(R.layout.layout_edit_activity, container, false);
        ButterKnife.bind(this, view);

        met.addTextChangedListener(this);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override protected void initViews() { }

    /**
     * Declared abstract again so that every subclass has to decide what submit does; clicks on
     * btnSubmit arrive here.
     */
    @Override public abstract void onClick(View v);

    //region 限制输入 EditText 为单行模式
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override public void afterTextChanged(Editable s) {
        // The listener is detached while the text is rewritten, otherwise editing s would re-enter
        // afterTextChanged without end.
        met.removeTextChangedListener(this);
        // Line breaks are deleted in place, so the caret stays where the user left it.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '\r' || c == '\n') {
                s.delete(i, i + 1);
            }
        }
        met.addTextChangedListener(this);
    }
    //endregion 限制输入 EditText 为单行模式

    public EditText getEditText() { return met; }

    @Override protected void onStop() {
        // The result is set to RESULT_CANCELED on every stop, before the base class handles the
        // stop.
        setResult(RESULT_CANCELED);
        super.onStop();
    }
}
