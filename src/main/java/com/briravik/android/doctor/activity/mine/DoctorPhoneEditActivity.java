/*
 * Lets the user enter a phone number, checks it, and sends it through an add-phone request. On
 * success the number goes back to the caller as the "phone" result extra. The nested Builder packs
 * text, hints, limits, input type, an optional validator and a text watcher into an Intent and
 * starts this screen for a result from a fragment. initViews reads those extras back to configure
 * the edit text. onClick then validates through getValidInput, hides the keyboard and sends the
 * request, and either handleAddResponse or logError reports the outcome.
 */
package com.briravik.android.doctor.activity.mine;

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
import com.briravik.android.doctor.domain.user.request.DoctorPhoneRequest;
import com.briravik.android.doctor.domain.user.response.AddDoctorPhoneResponse;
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

public class DoctorPhoneEditActivity extends IocEditActivity {
    /**
     * Resolved from string resources through the application singleton during static
     * initialization, so the application instance must exist before this class is first loaded.
     */
    public static final String defaultTitle = CommonUtils.getString(DoctorApplication
            .getInstance(), R.string.default_title_input);
    /**
     * Optional validator restored from the intent in initViews; while it stays null, any non-empty
     * input is accepted.
     */
    private Func1<String, Boolean>                                checkFunc = null;
    private TextWatcher                                           textWatcher;
    /**
     * Message shown for empty or rejected input; it is re-read from the intent on every click, not
     * in initViews.
     */
    private String                                                errorTips;

    /**
     * Submits the entered number. Without an intent nothing happens; otherwise the input is
     * validated, and only a valid number is put into the request arguments.
     */
    @Override
    public void onClick(View view) {
        final Intent intent = getIntent();
        if (intent == null) return;
        errorTips = intent.getStringExtra("errorTips");
        // The validated number from the title view, or null after it has already alerted and
        // shaken the field.
        final String num = getValidInput();
        if (num == null) return;
        final DoctorPhoneRequest doctorPhoneRequest = RequestEngineer.createService
                (DoctorPhoneRequest.class);
        final DoctorPhoneRequest.AddDoctorPhoneReqArgs args = new DoctorPhoneRequest
                .AddDoctorPhoneReqArgs();
        args.phone = num;
        KeyBoardUtils.hideKeyBoard(this);
        // The success lambda captures num, so the screen returns exactly the number that was sent;
        // failures raised by the request go to logError instead.
        RequestEngineer.executeRequest(doctorPhoneRequest.addPhone(args),
                false,
                response -> handleAddResponse(num, response),
                DoctorPhoneEditActivity::logError);

    }

    private void handleAddResponse(String num, AddDoctorPhoneResponse response) {
        // Both the OK status and the successful flag are required; any other combination shows the
        // server message as a failure.
        if (response.getStatus() == BaseResponse.STATUS.OK && response
                .isSuccessful()) {
            // The result is set and the screen finished only when the success alert runs its
            // callback, not immediately.
            AlertUtils.showSuccess("添加成功", () -> returnPhone(num));
        } else {
            AlertUtils.showFailure("添加失败，\n原因为：" + response.getMessage());
        }
    }

    private void returnPhone(String phone) {
        returnResult("phone", phone);
    }

    /**
     * Static because it reads no activity state; it shows only the throwable's message in the
     * failure alert.
     */
    private static void logError(Throwable throwable) {
        AlertUtils.showFailure("添加失败，\n原因为：" + throwable.getMessage());
    }

    /**
     * Sets RESULT_OK with a single string extra and finishes, so the caller receives the value in
     * its result handler.
     */
    private void returnResult(String key, String result) {
        Intent intent = new Intent();
        intent.putExtra(key, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Reads the entered phone number and validates it; returns null when it is invalid.
    @Nullable
    private String getValidInput() {
        final String num = getEditText().getText().toString();
        // Empty input triggers the alert with errorTips, shakes the field twice and vibrates, then
        // returns null.
        if (TextUtils.isEmpty(num)) {
            AlertUtils.showFailure(errorTips);
            VibratorUtils.shakeView(getEditText(), 2);
            VibratorUtils.vibrate2(this);
            return null;
        } else if (checkFunc != null) {
            Boolean bool = checkFunc.call(num);
            // Only an explicit false rejects the input; a null answer from the validator counts as
            // accepted. For example, a validator returning false for "123" gives the same alert,
            // shake and vibration as empty input.
            if (bool != null && !bool) {
                AlertUtils.showFailure(errorTips);
                VibratorUtils.shakeView(getEditText(), 2);
                VibratorUtils.vibrate2(this);
                return null;
            } else {
                return num;
            }
        } else {
            return num;
        }
    }

    /**
     * Configures the edit text from the Builder's extras; each null or empty string and each
     * non-positive limit leaves the current setting in place.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent == null) return;
        String text = intent.getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            getEditText().setText(text);
        }
        String title = intent.getStringExtra("title");
        final String tips = intent.getStringExtra("tips");
        // Hint priority: a non-empty tips wins, then a non-empty title, and otherwise the existing
        // hint stays.
        if (TextUtils.isEmpty(tips)) {
            if (!TextUtils.isEmpty(title)) {
                getEditText().setHint(title);
            }
        } else {
            getEditText().setHint(tips);
        }
        Object obj = null;
        // The Parcelable lookup runs first; the Serializable lookup is tried only if it throws,
        // and a second exception leaves obj null.
        try {
            obj = intent.getParcelableExtra("checkFunc");
        } catch (Exception e) {
            try {
                obj = intent.getSerializableExtra("checkFunc");
            } catch (Exception e1) {
            }
        }
        // The instanceof test also rules out null and guards the cast, but the generic String and
        // Boolean types are not checked.
        if (obj != null && obj instanceof Func1) {
            checkFunc = (Func1<String, Boolean>) obj;
        }
        // Builder always puts maxLength and maxLines, so an unset builder value arrives as 0; the
        // "> 0" checks skip both 0 and the -1 default.
        int maxLength = intent.getIntExtra("maxLength", -1);
        if (maxLength > 0) getEditText().setFilters(new InputFilter[]{new InputFilter
                .LengthFilter(maxLength)});
        int maxLines = intent.getIntExtra("maxLines", -1);
        if (maxLines > 0) getEditText().setMaxLines(maxLines);
        int inputtype = intent.getIntExtra("inputType", Integer.MIN_VALUE);
        // Integer.MIN_VALUE marks an unset input type, matching the Builder default; in that case
        // the method returns here, so the text watcher extra is never read.
        if (inputtype == Integer.MIN_VALUE) return;
        getEditText().setInputType(inputtype);
        // obj is reused for the watcher, which is looked up in the same
        // Parcelable-then-Serializable order.
        obj = null;
        try {
            obj = intent.getParcelableExtra("textWatcher");
        } catch (Exception e1) {
            try {
                obj = intent.getSerializableExtra("textWatcher");
            } catch (Exception e2) {
            }
        }
        if (obj != null && obj instanceof TextWatcher) textWatcher = (TextWatcher) obj;
        if (textWatcher != null) {
            getEditText().addTextChangedListener(textWatcher);
        }
    }

    /**
     * Hides the soft keyboard whenever the screen stops, for example after it finishes following a
     * successful add.
     */
    @Override
    protected void onStop() {
        super.onStop();
        KeyBoardUtils.hideKeyBoard(this);
    }


    /**
     * Collects the settings that initViews reads back; createIntent turns them into extras,
     * categories and an action.
     */
    public static class Builder {
        private String                                              text;
        private String                                              title;
        private String                                              tips;
        private String                                              errorTips;
        private Func1<String, Boolean>                               checkFunc;
        private int                                                 maxLength;
        private int                                                 maxLines;
        /**
         * Starts at Integer.MIN_VALUE so that initViews can recognise an unset input type and keep
         * the edit text's own type.
         */
        private int                                                 inputType = Integer.MIN_VALUE;
        private TextWatcher                                         textWatcher;
        private String                                              action;
        /**
         * Categories are kept in insertion order, and each one is added to the intent in
         * createIntent.
         */
        private List<String>                                        categories = new ArrayList<>();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setErrorTips(String errorTips) {
            this.errorTips = errorTips;
            return this;
        }

        public Builder setInputType3(int inputType) {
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

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        /**
         * Builds the intent and launches it through ActivityAnimUtils; the fragment receives the
         * result under requestCode, with a "phone" extra on success.
         */
        public void startForResult(Fragment fragment, int requestCode) {
            final Intent intent = createIntent(fragment);
            ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
        }

        /**
         * Writes all seven plain extras even when unset, so strings arrive as null and maxLength
         * and maxLines arrive as 0; initViews treats both as absent.
         */
        private void putExtras(Intent intent) {
            intent.putExtra("text", text);
            intent.putExtra("title", title);
            intent.putExtra("maxLength", maxLength);
            intent.putExtra("maxLines", maxLines);
            intent.putExtra("inputType", inputType);
            intent.putExtra("errorTips", errorTips);
            intent.putExtra("tips", tips);
        }

        @NonNull
        private Intent createIntent(Fragment fragment) {
            final Intent intent = new Intent(fragment.getContext(), DoctorPhoneEditActivity.class);
            putExtras(intent);
            // Only a Parcelable or Serializable validator can be put into the intent; any other
            // kind is left out, and the edit screen then runs without a validator.
            if (checkFunc != null) {
                if (checkFunc instanceof Parcelable) {
                    intent.putExtra("checkFunc", (Parcelable) checkFunc);
                } else if (checkFunc instanceof Serializable) {
                    intent.putExtra("checkFunc", (Serializable) checkFunc);
                }
            }
            // The watcher follows the same rule: if it is neither Parcelable nor Serializable, it
            // is not passed.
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
            // When no action was set, this passes null and the intent keeps no action.
            intent.setAction(action);
            return intent;
        }
    }
}
