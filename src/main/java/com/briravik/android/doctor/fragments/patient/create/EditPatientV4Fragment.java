/*
 * Shows a form for editing an existing patient's number, name and check code, and submits the
 * edited values to the server. onCreateView fills the form from the Parcelable "args" argument and
 * uses a stored setting to decide whether the check-code row is shown. Tapping a row opens
 * UpdatePatientEditActivity with a request code, and onActivityResult writes the returned value
 * into both requestArgs and the matching text view. Submitting validates requestArgs rather than
 * the text views, sends requestArgs through UpdatePatientRequest, then either finishes the
 * activity with RESULT_OK or shows an auto-dismissing failure dialog.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientEditActivity;
import com.briravik.android.doctor.dialogs.AlertDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class EditPatientV4Fragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_add_patient_add_number)
    public View rlNumber;
    @BindView(R.id.rl_add_patient_add_check_code)
    public View rlCheckCode;
    @BindView(R.id.rl_add_patient_add_name)
    public View rlName;
    @BindView(R.id.btn_add_patient_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_add_patient_check_code)
    public TextView tvCheckCode;
    @BindView(R.id.tv_add_patient_name)
    public TextView tvName;
    @BindView(R.id.tv_add_patient_number)
    public TextView tvNumber;
    @BindView(R.id.tv_add_patient_check_code_tips)
    public TextView tvCheckCodeTips;

    /**
     * Holds "1" when the check code is shown and required. It is read once in onCreateView and
     * reused on submit, so a change to the stored setting applies only when the view is recreated.
     */
    private String needCheckCode;

    /**
     * Values being edited, sent unchanged on submit. The result setters and validateAndSubmit read
     * and write its fields, so those paths expect the fragment to have been given an "args"
     * argument.
     */
    public UpdatePatientRequest.UpdatePatientRequestArgs requestArgs;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_edit_patient_v4, container, false);
        // Fills the @BindView fields; it must come before any of them are used below.
        ButterKnife.bind(this, view);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            requestArgs = arguments.getParcelable("args");
        }
        // With no stored value, the default "1" shows the check-code row and makes it required.
        // Any other value hides the row and skips that check on submit.
        needCheckCode = SPUtils.getString("ADD_PATIENT_IS_NEED_CHECK_CODE",
                "1");
        if (TextUtils.equals(needCheckCode, "1")) {
            rlCheckCode.setVisibility(View.VISIBLE);
        } else {
            rlCheckCode.setVisibility(View.GONE);
        }
        // Stored tips and hint replace the built-in label and hint only when they are non-empty.
        final String checkCodeTips = SPUtils.getString("PATIENT_IDENTIFIER_TIPS", "");
        final String checkCodeHint = SPUtils.getString("PATIENT_IDENTIFIER_HINT", "");
        final String showTips = TextUtils.isEmpty(checkCodeTips) ? "识别码" : checkCodeTips;
        final String showHint = TextUtils.isEmpty(checkCodeHint) ? "请输入受试者识别码" : checkCodeHint;
        tvCheckCodeTips.setText(showTips);
        tvCheckCode.setHint(showHint);

        rlNumber.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlCheckCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Without args the listeners are still registered, but nothing is prefilled.
        if (requestArgs == null) {
            return view;
        }
        // Empty values leave the text views untouched, so their hints stay visible.
        if (!TextUtils.isEmpty(requestArgs.code)) {
            tvNumber.setText(requestArgs.code);
        }
        if (!TextUtils.isEmpty(requestArgs.name)) {
            tvName.setText(requestArgs.name);
        }
        if (!TextUtils.isEmpty(requestArgs.identifier)) {
            tvCheckCode.setText(requestArgs.identifier);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each clickable row id maps to one editor, and the submit button maps to validation. Any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.rl_add_patient_add_number:
                editNumber();
                break;
            case R.id.rl_add_patient_add_name:
                editName();
                break;
            case R.id.rl_add_patient_add_check_code:
                editCheckCode();
                break;
            case R.id.btn_add_patient_submit:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Checks run on requestArgs in a fixed order and stop at the first failure, so only one row is
     * flagged per attempt. For example, with both code and name empty, only the number row shakes.
     * An empty identifier fails only while needCheckCode is "1".
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(requestArgs.code)) {
            showFailureAndVibrate(getStringRes(R.string.number_can_not_be_empty), rlNumber);
        } else if (TextUtils.isEmpty(requestArgs.identifier)
                && TextUtils.equals(needCheckCode, "1")) {
            showFailureAndVibrate(getStringRes(R.string.id_can_not_be_empty), rlCheckCode);
        } else if (TextUtils.isEmpty(requestArgs.name)) {
            showFailureAndVibrate(getStringRes(R.string.real_name_can_not_be_empty), rlName);
        } else {
            submitUpdate();
        }
    }

    private void submitUpdate() {
        // A new service is created on each submit, against the base URL current at that moment.
        final UpdatePatientRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), UpdatePatientRequest.class);
        final Observable<AddPatientResponse> addPatientResponseObservable = request.updatePatient(requestArgs);
        // handleUpdateResponse receives the parsed response, and handleError receives any failure
        // of the request itself.
        RequestEngineer.executeRequest(addPatientResponseObservable, this::handleUpdateResponse, this::handleError);
    }

    private void handleUpdateResponse(AddPatientResponse response) {
        // A response that arrives with a non-OK status still counts as failed, and the server's
        // message is appended to the failure text.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // finishWithResult is handed to the success alert as its callback, so the activity
            // closes through that alert, not directly here.
            AlertUtils.showSuccess(getStringRes(R.string.modify_patient_info_success), this::finishWithResult);
        } else {
            showFailureDialog(getStringRes(R.string.modify_patient_info_failure_because) + response.getMessage());
        }
    }

    private void finishWithResult() {
        // RESULT_OK tells the activity that opened this screen that the patient was changed.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void handleError(Throwable throwable) {
        // The throwable's details are not shown; every request failure gets the same generic
        // message.
        showFailureDialog(getStringRes(R.string.modify_patient_info_failure));
    }

    private void showFailureDialog(String message) {
        AlertDialogFragment.AlertBuilder failure = new AlertDialogFragment.AlertBuilder();
        // The dialog is set to dismiss automatically, with 3000 ms as its timing, so it needs no
        // user action.
        failure.setDismissStatus(AlertDialogFragment.DismissStatus.AUTO);
        failure.setIconResource(getContext(), R.drawable.icon_alert_dialog_failure);
        failure.setShowIcon(true);
        failure.setMilliseconds(3000L);
        failure.setTips(message);
        // Uses the child fragment manager with a fixed tag, so the dialog is tied to this
        // fragment.
        failure.build().show(getChildFragmentManager(), "ALERT_PATIENT_FAILURE");
    }

    /**
     * Used by validation: shows the message, shakes the row that failed and vibrates the device,
     * so the user can see which field is wrong.
     */
    private void showFailureAndVibrate(String message, View shakeView) {
        showFailureDialog(message);
        VibratorUtils.shakeView(shakeView, 2);
        VibratorUtils.vibrate2(getContext());
    }

    /**
     * Opens the editor with request code 4, which onActivityResult reads back as "name". It allows
     * one line and up to 4 characters, with caps input, NameCheckFunc to validate and
     * NameCapTextWatcher to normalise typing.
     */
    private void editName() {
        final String name = tvName.getText().toString();
        startEditActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NAME",
                getStringRes(R.string.please_input_name_short_en),
                getStringRes(R.string.name_short_hint),
                getStringRes(R.string.name_short_error),
                name,
                4, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 1, 4,
                new NameCheckFunc(), new NameCapTextWatcher(getContext()));
    }

    /**
     * Request code 2 matches the check-code case in onActivityResult. Going through
     * startEditActivityDefaults passes -1 for both limits, which gives one line and no length
     * limit.
     */
    private void editCheckCode() {
        final String checkCode = tvCheckCode.getText().toString();
        startEditActivityDefaults("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_CHECK_CODE",
                getStringRes(R.string.please_input_id_code),
                getStringRes(R.string.id_can_not_be_empty),
                checkCode, 2,
                InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Request code 1 matches the number case, whose value returns under "full_code". Input is
     * numeric, one line, at most 4 characters.
     */
    private void editNumber() {
        final String number = tvNumber.getText().toString();
        startEditActivitySameHint("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER",
                getStringRes(R.string.please_input_patient_number),
                getStringRes(R.string.number_can_not_be_empty),
                number, 1,
                InputType.TYPE_CLASS_NUMBER, 1, 4);
    }

    /**
     * Every editor launch ends here. The category string tells the editor which field is being
     * edited. The request code must match a case in onActivityResult, or the edited value is
     * dropped.
     */
    private void startEditActivity(String validActionResId, String title, String tips, String errorTips,
                                   String requestResultString, int requestCode, int inputType,
                                   int maxLines, int maxLength, Func1<String, Boolean> checkFunc, TextWatcher watcher) {
        final UpdatePatientEditActivity.Builder builder = new UpdatePatientEditActivity.Builder();
        builder.setAction(Intent.ACTION_VIEW);
        builder.addCategory(validActionResId);
        builder.setTips(tips);
        builder.setTitle(title);
        builder.setText(requestResultString);
        builder.setCheckFunc(checkFunc);
        builder.setTextWatcher(watcher);
        // A non-positive maxLines falls back to one line; for example, the -1 from
        // startEditActivityDefaults becomes 1.
        if (maxLines > 0) {
            builder.setMaxLines(maxLines);
        } else {
            builder.setMaxLines(1);
        }
        // A non-positive maxLength sets no limit, leaving the editor's default.
        if (maxLength > 0) {
            builder.setMaxLength(maxLength);
        }
        builder.setErrorTips(errorTips);
        // Integer.MIN_VALUE leaves the editor's default input type
        if (inputType != Integer.MIN_VALUE) {
            builder.setInputType(inputType);
        }
        // The result returns to this fragment's onActivityResult under the same request code.
        builder.startWithAnimation(this, requestCode);
    }

    /**
     * Launches the editor without a check function or text watcher; both are passed as null.
     */
    private void startEditActivityNoWatcher(String validActionResId, String title, String tips, String errorTips,
                                            String requestResultString, int requestCode, int inputType,
                                            int maxLines, int maxLength, Func1<String, Boolean> checkFunc) {
        startEditActivity(validActionResId, title, tips, errorTips, requestResultString, requestCode,
                inputType, maxLines, maxLength, null, null);
    }

    /**
     * Uses the same string as both title and tips.
     */
    private void startEditActivitySameHint(String validActionResId, String hint, String errorTips,
                                           String requestResultString, int requestCode, int inputType,
                                           int maxLines, int maxLength) {
        startEditActivityNoWatcher(validActionResId, hint, hint, errorTips, requestResultString,
                requestCode, inputType, maxLines, maxLength, null);
    }

    /**
     * Passes -1 for both limits, which startEditActivity turns into one line and no maximum
     * length.
     */
    private void startEditActivityDefaults(String validActionResId, String hint, String errorTips,
                                           String requestResultString, int requestCode, int inputType) {
        startEditActivitySameHint(validActionResId, hint, errorTips, requestResultString, requestCode,
                inputType, -1, -1);
    }

    // Strips everything but letters and upper-cases the rest
    private static class NameCapTextWatcher implements TextWatcher, Parcelable {
        /**
         * Transient and never written to the parcel. Only the Context constructor sets it; an
         * instance rebuilt from a parcel has it null and upper-cases with the default locale.
         */
        private transient Locale locale;

        public NameCapTextWatcher(Context context) {
            locale = context.getResources().getConfiguration().locale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected NameCapTextWatcher(Parcel in) {
        }

        public static final Creator<NameCapTextWatcher> CREATOR = new Creator<NameCapTextWatcher>() {
            @Override
            public NameCapTextWatcher createFromParcel(Parcel source) {
                return new NameCapTextWatcher(source);
            }

            @Override
            public NameCapTextWatcher[] newArray(int size) {
                return new NameCapTextWatcher[size];
            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String str = s.toString();
            // Text made only of upper-case letters returns early. This matters because the replace
            // below fires afterTextChanged again. For example, "ab1" becomes "AB", and the second
            // call sees "AB" and stops.
            if (str.matches("^[A-Z]+$")) return;
            // Removes every character that is not an ASCII letter before upper-casing; for
            // example, "a-b c" becomes "abc" and then "ABC".
            final String aPlusString = str.replaceAll("[^A-Za-z]*", "");
            if (locale != null) {
                final String upperCase = aPlusString.toUpperCase(locale);
                s.replace(0, s.length(), upperCase);
            } else {
                final String upperCase = aPlusString.toUpperCase();
                s.replace(0, s.length(), upperCase);
            }
        }
    }

    // Accepts exactly four upper-case letters
    private static class NameCheckFunc implements Func1<String, Boolean>, Parcelable {

        @Override
        public Boolean call(String s) {
            return matchesCode(s);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public NameCheckFunc() {
        }

        protected NameCheckFunc(Parcel in) {
        }

        public static final Creator<NameCheckFunc> CREATOR = new Creator<NameCheckFunc>() {
            @Override
            public NameCheckFunc createFromParcel(Parcel source) {
                return new NameCheckFunc(source);
            }

            @Override
            public NameCheckFunc[] newArray(int size) {
                return new NameCheckFunc[size];
            }
        };

        public Boolean matchesCode(String code) {
            // String.matches must match the whole string, so "ABCD" passes, while "ABC", "ABCDE"
            // and "abcd" fail.
            return code.matches("[A-Z]{4}");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data or a non-OK result leaves the form unchanged, for example when the editor is
        // cancelled.
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The request codes mirror the edit methods: 4 for name, 1 for number, 2 for check code.
        // Each reads its own extra key; any other code is ignored.
        switch (requestCode) {
            case 4:
                final String name = data.getStringExtra("name");
                setName(name);
                break;
            case 1:
                final String num = data.getStringExtra("full_code");
                setNumber(num);
                break;
            case 2:
                final String checkCode = data.getStringExtra("check_code");
                setCheckCode(checkCode);
                break;
        }
    }

    /**
     * Each setter updates requestArgs, which is what gets submitted, and the visible text
     * together, so validation and display stay in step.
     */
    private void setName(String name) {
        requestArgs.name = name;
        tvName.setText(name);
    }

    private void setCheckCode(String code) {
        requestArgs.identifier = code;
        tvCheckCode.setText(code);
    }

    private void setNumber(String number) {
        requestArgs.code = number;
        tvNumber.setText(number);
    }
    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Reports the page start under the activity title, or the class name when there is no
        // activity or title. onPause derives the name the same way, so the start and end events
        // pair up.
        MobclickAgent.onPageStart(getActivity() != null && getActivity().getTitle() != null
                ? getActivity().getTitle().toString() : getClass().getSimpleName());
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getActivity() != null && getActivity().getTitle() != null
                ? getActivity().getTitle().toString() : getClass().getSimpleName());
    }
}
