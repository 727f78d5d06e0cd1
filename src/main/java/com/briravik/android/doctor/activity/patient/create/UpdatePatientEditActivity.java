/*
 * Provides a one-field text entry screen that is started for a result through its Builder. The
 * Builder packs the text, hint, limits, an optional validator and text watcher, and intent
 * categories into the launching intent. initViews unpacks them onto the edit text. On a click, the
 * text is validated, and the intent category picks the result extra it is returned under before
 * the screen finishes. The fields checkFunc, watcher and errorTips carry state from setup to the
 * click handler.
 */
package com.briravik.android.doctor.activity.patient.create;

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
import com.briravik.android.doctor.activity.IocEditActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public class UpdatePatientEditActivity extends IocEditActivity {
    /**
     * This is resolved once, when the class loads, from application resources. It is used whenever
     * the intent has no title.
     */
    public static final String DEFAULT_TITLE = CommonUtils.getString(DoctorApplication.getInstance(), R.string.default_title_input);
    /**
     * This is an optional extra check on top of the empty-text check. When it is null, any
     * non-empty text is accepted.
     */
    private Func1<String, Boolean> checkFunc;
    private TextWatcher watcher;
    /**
     * This is re-read on every click and falls back to the "can not be empty" string. The same
     * message is shown for empty text and for a failed check.
     */
    private String errorTips;

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        errorTips = intent.getStringExtra("errorTips");
        if (TextUtils.isEmpty(errorTips)) errorTips = getResourceString(R.string.can_not_be_empty);
        Set<String> categories = intent.getCategories();
        // Without any category a click does nothing, and the screen stays open.
        if (categories == null || categories.size() < 1) {
            return;
        }
        if (categories.contains("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER")) {
            submitFullCode();
        } else if (categories.contains("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_CHECK_CODE")) {
            submitCheckCode();
        } else if (categories.contains("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NAME")) {
            submitName();
        } else if (categories.contains("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_PHONE")) {
            submitPhone();
        } else if (categories.contains("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_AGE")) {
            submitAge();
        }
    }

    private void submitPhone() {
        String text = validateInput();
        if (text == null) return;
        returnResult("phone", text);
    }

    private void submitAge() {
        String text = validateInput();
        if (text == null) return;
        returnResult("age", text);
    }

    private void submitName() {
        String text = validateInput();
        if (text == null) return;
        returnResult("name", text);
    }

    private void submitCheckCode() {
        String content = validateInput();
        if (content == null) return;
        returnResult("check_code", content);
    }

    /**
     * The caller reads the single extra under this key after receiving RESULT_OK. No other data is
     * returned.
     */
    private void returnResult(String extraName, String content) {
        Intent intent = new Intent();
        intent.putExtra(extraName, content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void submitFullCode() {
        String content = validateInput();
        if (content == null) return;
        returnResult("full_code", content);
    }

    @Nullable
    private String validateInput() {
        String text = getEditText().getText().toString();
        if (TextUtils.isEmpty(text)) {
            AlertUtils.showFailure(errorTips);
            VibratorUtils.shakeView(getEditText(), 2);
            VibratorUtils.vibrate2(this);
            return null;
        }
        if (checkFunc != null) {
            Boolean checkResult = checkFunc.call(text);
            if (checkResult == null || checkResult) return text;

            AlertUtils.showFailure(errorTips);
            VibratorUtils.shakeView(getEditText(), 2);
            VibratorUtils.vibrate2(this);
            return null;
        }
        return text;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent == null) return;
        String text = intent.getStringExtra("text");
        // The prefill is applied only for non-empty text, so the field keeps whatever it already
        // holds otherwise.
        if (!TextUtils.isEmpty(text)) {
            getEditText().setText(text);
        }
        String title = intent.getStringExtra("title");
        String defaultTips = intent.getStringExtra("tips");
        String description = intent.getStringExtra("description");
        // 优先使用 tips 作为输入框提示，没有时使用 title
        if (TextUtils.isEmpty(defaultTips)) {
            if (!TextUtils.isEmpty(title)) {
                getEditText().setHint(title);
            }
        } else {
            getEditText().setHint(defaultTips);
        }
        // The description view becomes visible only when there is text for it. Otherwise its
        // visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }
        // checkFunc is read as a Parcelable first and as a Serializable if that yields nothing,
        // matching the two ways the builder can store it.
        Object checkFuncObject = null;
        try {
            checkFuncObject = intent.getParcelableExtra("checkFunc");
        } catch (Exception ignored) {
        }
        if (checkFuncObject == null) {
            try {
                checkFuncObject = intent.getSerializableExtra("checkFunc");
            } catch (Exception ignored2) {
                checkFuncObject = null;
            }
        }
        // Any Func1 is accepted, and the cast cannot check the generic types, so a wrong Func1
        // would fail only when called.
        if (checkFuncObject != null && checkFuncObject instanceof Func1) {
            checkFunc = (Func1<String, Boolean>) checkFuncObject;
        }
        // The Builder always sends an int, and 0 when it is unset, so both 0 and the -1 default
        // mean no limit. For example, setMaxLength(20) installs a LengthFilter(20), and this
        // replaces any filters already set on the field.
        int maxLength = intent.getIntExtra("maxLength", -1);
        if (maxLength > 0) {
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        int maxLines = intent.getIntExtra("maxLines", -1);
        if (maxLines > 0) {
            getEditText().setMaxLines(maxLines);
        }
        // Integer.MIN_VALUE marks an intent that has no inputType extra at all. The method then
        // returns here, so no text watcher is read.
        int inputType = intent.getIntExtra("inputType", Integer.MIN_VALUE);
        if (inputType == Integer.MIN_VALUE) return;
        if (inputType != 0) getEditText().setInputType(inputType);
        Object watcherObject = null;
        // The Serializable read is attempted only when the Parcelable read throws, not when it
        // returns null.
        try {
            watcherObject = intent.getParcelableExtra("textWatcher");
        } catch (Exception ignored) {
            try {
                watcherObject = intent.getSerializableExtra("textWatcher");
            } catch (Exception ignored2) {
            }
        }
        if (watcherObject != null && watcherObject instanceof TextWatcher) {
            watcher = (TextWatcher) watcherObject;
        }
        // The watcher stays attached for the life of the screen, since it is never removed.
        if (watcher != null) {
            getEditText().addTextChangedListener(watcher);
        }
    }

    @Override
    public String getCustomTitle() {
        Intent intent = getIntent();
        if (intent == null) {
            return DEFAULT_TITLE;
        }
        String extra = intent.getStringExtra("title");
        if (TextUtils.isEmpty(extra)) {
            return DEFAULT_TITLE;
        }
        return extra;
    }

    /**
     * Collects the screen's settings and turns them into the launching intent. Ints left unset
     * stay 0, which the screen treats as "no limit" or "keep the current input type". Categories
     * are stored as a list, but the intent keeps them as a set, so duplicates collapse.
     */
    public static class Builder {
        private String text;
        private String title;
        private String errorTips;
        private String tips;
        private String description;
        private int maxLength;
        private int maxLines;
        private int inputType;
        private Func1<String, Boolean> checkFunc;
        private List<String> categories = new ArrayList<>();
        private TextWatcher textWatcher;
        private String action;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setErrorTips(String errorTips) {
            this.errorTips = errorTips;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder addCategory(String category) {
            categories.add(category);
            return this;
        }

        public Builder setCheckFunc(Func1<String, Boolean> checkFunc) {
            this.checkFunc = checkFunc;
            return this;
        }

        public Builder setTextWatcher(TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public void startWithAnimation(Fragment fragment, int requestCode) {
            // The request code is what the calling fragment matches the returned result against.
            ActivityAnimUtils.startActivityForResult(fragment, buildIntent(fragment), requestCode);
        }

        @NonNull
        private Intent buildIntent(Fragment fragment) {
            // The fragment must be attached so that getContext() gives a context to build the
            // component from.
            Intent intent = new Intent(fragment.getContext(), UpdatePatientEditActivity.class);
            intent.putExtra("text", text);
            intent.putExtra("title", title);
            intent.putExtra("maxLength", maxLength);
            intent.putExtra("maxLines", maxLines);
            // An unset inputType is 0, not Integer.MIN_VALUE, so the watcher always gets attached;
            // the screen does not apply an inputType of 0.
            intent.putExtra("inputType", inputType);
            intent.putExtra("errorTips", errorTips);
            intent.putExtra("tips", tips);
            intent.putExtra("description", description);
            // A check function that is neither Parcelable nor Serializable is not sent. The edit
            // screen then checks only for empty text. The text watcher below follows the same
            // rule.
            if (checkFunc != null) {
                if (checkFunc instanceof Parcelable) {
                    intent.putExtra("checkFunc", (Parcelable) checkFunc);
                } else if (checkFunc instanceof Serializable) {
                    intent.putExtra("checkFunc", (Serializable) checkFunc);
                }
            }
            if (textWatcher != null) {
                if (textWatcher instanceof Parcelable) {
                    intent.putExtra("textWatcher", (Parcelable) textWatcher);
                } else if (textWatcher instanceof Serializable) {
                    intent.putExtra("textWatcher", (Serializable) textWatcher);
                }
            }
            // The categories decide which extra name onClick returns the text under, so at least
            // one SET_* category is needed for a result.
            for (String category : categories) {
                intent.addCategory(category);
            }
            // The action stays null unless setAction was called. The explicit component already
            // chooses the target.
            intent.setAction(action);
            return intent;
        }
    }
}
