/*
 * Single-field screen that adds a phone number to a patient. Builder writes its settings into
 * intent extras. initViews reads those extras to set the initial text, the hint, the length and
 * line limits, the input type, and an optional check function and text watcher. onClick validates
 * the entry and sends an update request carrying the new phone and the patient's id, code,
 * identifier and name. After the server confirms, the screen returns the number to the caller in a
 * "phone" extra with RESULT_OK and finishes.
 */
package com.briravik.android.doctor.activity.patient;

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
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class PhoneEditActivity extends IocEditActivity {
    /**
     * Resolved once, when the class loads, through the application instance.
     */
    public static final String  defaultTitle = CommonUtils.getString(DoctorApplication.getInstance(), R.string.default_title_input);
    /**
     * Filled from the intent in onClick and shown by getValidInput when input is rejected.
     */
    private String errorTips;
    private Func1<String, Boolean> checkFunc;
    private TextWatcher textWatcher;

    @Override
    public void onClick(View v) {
        // Re-reads the caller's extras on each click rather than caching them.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // This must be set before getValidInput runs, because that method shows it as the failure
        // text.
        errorTips = intent.getStringExtra("errorTips");
        String patientId = intent.getStringExtra("patientId");
        String number = intent.getStringExtra("number");
        String identifier = intent.getStringExtra("identifier");
        String oldPhones = intent.getStringExtra("oldPhones");
        String name = intent.getStringExtra("name");
        // A null result means the alert and vibration have already happened, so nothing is sent.
        String s = getValidInput();
        if (s == null) {
            return;
        }
        UpdatePatientRequest request = RequestEngineer.createService(UpdatePatientRequest.class);
        UpdatePatientRequest.UpdatePatientRequestArgs args = new UpdatePatientRequest.UpdatePatientRequestArgs();
        args.id = patientId;
        // The entered number is added to args.phone rather than replacing it, so the request
        // sends whatever list args starts with plus this entry.
        args.phone.addPhone(s);
        args.code = number;
        args.identifier = identifier;
        args.name = name;
        KeyBoardUtils.hideKeyboard(this);
        // The entered text s is captured so the success handler returns exactly the number that
        // was sent.
        RequestEngineer.executeRequest(request.updatePatient(args), false, response -> onAddResponse(s, response), e -> logError(e));
    }

    /**
     * Success needs both an OK status and isSuccessful(). Either failure shows the server's
     * message and keeps the screen open. On success, the number is returned only once the alert's
     * callback runs.
     */
    private void onAddResponse(String phone, AddPatientResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            if (response.isSuccessful()) {
                AlertUtils.showSuccess("添加成功", () -> returnPhone(phone));
            } else {
                AlertUtils.showFailure("添加失败，\n原因为："+response.getMessage());
            }
        } else {
            AlertUtils.showFailure("添加失败，\n原因为："+ response.getMessage());
        }
    }

    private void returnPhone(String phone) {
        returnResult("phone", phone);
    }

    /**
     * Only the throwable's message is shown, and the screen stays open.
     */
    private static void logError(Throwable throwable) {
        AlertUtils.showFailure("添加失败，\n原因为："+ throwable.getMessage());
    }

    /**
     * Finishes immediately after setting RESULT_OK with a single string extra.
     */
    private void returnResult(String key, String value) {
        Intent result = new Intent();
        result.putExtra(key, value);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns the entered text, or null after alerting and vibrating when it is empty
     * or rejected by the check function.
     */
    @Nullable
    private String getValidInput() {
        // Whitespace-only text is not empty for TextUtils.isEmpty, so it passes this first check.
        String text = getEditText().getText().toString();
        if (TextUtils.isEmpty(text)){
            AlertUtils.showFailure(errorTips);
            VibratorUtils.shakeView(getEditText(), 2);
            VibratorUtils.vibrate2(this);
            return null;
        } else if (checkFunc != null){
            Boolean result = checkFunc.call(text);
            // A null result from the check counts as a pass. For example, a check returning null
            // for "123" lets "123" through.
            if (result != null && !result) {
                AlertUtils.showFailure(errorTips);
                VibratorUtils.shakeView(getEditText(), 2);
                VibratorUtils.vibrate2(this);
                return null;
            }
            return text;
        }
        return text;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String text = intent.getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            getEditText().setText(text);
        }

        // The hint prefers tips over title, and when both are empty no hint is set.
        String title = intent.getStringExtra("title");
        String tips = intent.getStringExtra("tips");
        if (TextUtils.isEmpty(tips)) {
            if (!TextUtils.isEmpty(title)) {
                getEditText().setHint(title);
            }
        } else {
            getEditText().setHint(tips);
        }

        Object obj = null;
        try {
            // The Serializable lookup is tried only if the Parcelable lookup throws.
            obj = intent.getParcelableExtra("checkFunc");
        } catch (Exception ex) {
            try {
                obj = intent.getSerializableExtra("checkFunc");
            } catch (Exception exception) {
                obj = null;
            }
        }
        // Any Func1 is accepted, and the unchecked cast assumes it takes a String and returns a
        // Boolean.
        if (obj != null && obj instanceof Func1) {
            checkFunc = (Func1<String, Boolean>) obj;
        }

        // Any value of zero or below leaves the field unchanged. Builder writes maxLength and
        // maxLines as 0 when they are unset, so those are skipped too.
        int maxLength = intent.getIntExtra("maxLength", -1);
        if (maxLength > 0) {
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        int maxLines = intent.getIntExtra("maxLines", -1);
        if (maxLines > 0) {
            getEditText().setMaxLines(maxLines);
        }

        // An absent extra returns here and also skips the text watcher below. Builder always
        // writes this extra, as 0 when setInputType was not called.
        int inputType = intent.getIntExtra("inputType", Integer.MIN_VALUE);
        if (inputType == Integer.MIN_VALUE) {
            return;
        }

        getEditText().setInputType(inputType);

        obj = null;
        try {
            obj = intent.getParcelableExtra("textWatcher");
        } catch (Exception ex) {
            try {
                obj = intent.getSerializableExtra("textWatcher");
            } catch (Exception exception) {
                obj = null;
            }
        }
        if (obj != null && obj instanceof TextWatcher) {
            textWatcher = (TextWatcher) obj;
        }

        // The watcher is attached only when the input-type path above was reached.
        if (textWatcher != null) {
            getEditText().addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, including after finish.
        KeyBoardUtils.hideKeyboard(this);
    }

    /**
     * Collects the screen's settings and starts it for a result from a fragment. The categories
     * list starts empty, so no category is added unless addCategory is called.
     */
    public static class Builder {
        private List<String> categories;
        private int inputType;
        private int maxLength;
        private String action;
        private int maxLines;
        private String text;
        private String title;
        private String tips;
        private String patientId;
        private Func1<String, Boolean> checkFunc;
        private String errorTips;
        private TextWatcher textWatcher;
        private String number;
        private String identifier;
        private String oldPhones;
        private String name;

        {
            categories = new ArrayList<>();
        }

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setErrorTips(String errorTips) {
            this.errorTips = errorTips;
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

        public Builder setPatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public Builder addCategory(String category) {
            categories.add(category);
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        /**
         * After a successful add, the fragment receives this requestCode with RESULT_OK and the
         * number in the "phone" extra.
         */
        public void startForResult(Fragment fragment, int requestCode) {
            ActivityAnimUtils.startActivityForResult(fragment, buildIntent(fragment), requestCode);
        }

        private void fillIntent(Intent intent) {
            // Unset strings are written as null extras and unset ints as 0, so every key is
            // present in the intent.
            intent.putExtra("text", text);
            intent.putExtra("title", title);
            intent.putExtra("maxLength", maxLength);
            intent.putExtra("maxLines", maxLines);
            intent.putExtra("inputType", inputType);
            intent.putExtra("errorTips", errorTips);
            intent.putExtra("patientId", patientId);
            intent.putExtra("number", number);
            intent.putExtra("identifier", identifier);
            intent.putExtra("oldPhones", oldPhones);
            intent.putExtra("name", name);
            intent.putExtra("tips", tips);
        }

        @NonNull
        private Intent buildIntent(Fragment fragment) {
            Intent intent = new Intent(fragment.getContext(), PhoneEditActivity.class);
            fillIntent(intent);
            // Parcelable is preferred. A check function that is neither Parcelable nor
            // Serializable is dropped without notice, and the same goes for the watcher below.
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
            for (String category : categories) {
                intent.addCategory(category);
            }
            // A null action is passed through as is.
            intent.setAction(action);
            return intent;
        }

        public Builder setNumber(String number) {
            this.number = number;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
