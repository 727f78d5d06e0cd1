/*
 * Screen for entering a new patient: each row click opens an edit or chooser screen with a numeric
 * request code, and onActivityResult copies the returned value into the row's text view and into
 * the shared addPatientArguments object. Phone numbers form a growing list of rows tracked in
 * phoneViewsByPhone, keyed by number, with one empty entry row under the null key. Submit checks
 * the required arguments in a fixed order and, if all are present, sends them through
 * RequestEngineer. Success finishes the host activity with RESULT_OK, and failure shows an alert
 * that closes itself. The item configuration is fetched when the view is created, and again before
 * number entry, where it chooses the input's description.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.create.PatientManagerOneChooseActivity;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientEditActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.AlertDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.HashMap;

public class AddPatientFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rl_add_patient_add_check_code)
    public View rlCheckCode;

    @BindView(R.id.tv_add_patient_check_code)
    public TextView tvCheckCode;

    @BindView(R.id.rl_add_patient_add_master_center)
    public View rlMasterCenter;

    @BindView(R.id.tv_add_patient_master_center)
    public TextView tvMasterCenter;

    @BindView(R.id.rl_add_patient_add_name)
    public View rlName;

    @BindView(R.id.tv_add_patient_name)
    public TextView tvName;

    @BindView(R.id.rl_add_patient_add_number)
    public View rlNumber;

    @BindView(R.id.tv_add_patient_number)
    public TextView tvNumber;

    @BindView(R.id.rl_add_patient_manager)
    public View rlManager;

    @BindView(R.id.tv_add_patient_manager)
    public TextView tvManager;

    @BindView(R.id.ll_add_patient_phone_container)
    public View llPhoneContainer;

    @BindView(R.id.rl_add_patient_sex)
    public View rlSex;

    @BindView(R.id.tv_add_patient_sex)
    public TextView tvSex;

    @BindView(R.id.rl_add_patient_age)
    public View rlAge;

    @BindView(R.id.tv_add_patient_age)
    public TextView tvAge;

    @BindView(R.id.tv_add_patient_manager_must)
    public View tvManagerMust;

    @BindView(R.id.tv_add_patient_number_tips)
    public TextView tvNumberTips;

    @BindView(R.id.tv_add_patient_check_code_tips)
    public TextView tvCodeTips;

    @BindView(R.id.btn_add_patient_submit)
    public Button btnSubmit;

    // The null key holds the empty row used to enter the next phone number
    private HashMap<String, PhoneViews> phoneViewsByPhone = new HashMap<>();

    /**
     * Collects every value the user enters; the result handlers write into it, and
     * sendAddPatientRequest sends it after setting client.
     */
    public UpdatePatientRequest.AddPatientArguments addPatientArguments = new UpdatePatientRequest.AddPatientArguments();

    /**
     * Null until onItemConfigLoaded runs after the asynchronous config request succeeds.
     */
    public ItemConfigResponse itemConfigResponse;

    /**
     * Holds the row view, number text and delete button of one phone row; each instance is bound
     * against its own row root, so several rows can exist side by side.
     */
    public class PhoneViews {

        @BindView(R.id.rl_add_patient_phone)
        public View rlPhone;

        @BindView(R.id.tv_add_patient_phone)
        public TextView tvPhone;

        @BindView(R.id.ib_add_patient_phone)
        public ImageButton ibPhone;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_patient, container, false);
        // Fields must be bound before any listener below is set, because each setOnClickListener
        // call uses a bound view.
        ButterKnife.bind(this, v);
        PhoneViews phoneViews = new PhoneViews();
        // The first phone row sits inside llPhoneContainer itself, so it is bound against that
        // container and kept as the empty entry row under the null key.
        ButterKnife.bind(phoneViews, llPhoneContainer);
        this.phoneViewsByPhone.put(null, phoneViews);
        rlNumber.setOnClickListener(this);
        rlCheckCode.setOnClickListener(this);
        rlMasterCenter.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        // Sex starts at position 0 in the tag; a chooser result replaces it only with a
        // non-negative position.
        tvSex.setTag(0);
        rlAge.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The role falls back to researcher when none is stored, so in that case the manager row
        // is clickable from the start; for other roles it becomes clickable only after a master
        // center result (request code 3).
        String role = SPUtils.getString("ROLE", "researcher");
        if (TextUtils.equals("researcher", role)) {
            rlManager.setOnClickListener(this);
        }
        phoneViewsByPhone.get(null).rlPhone.setOnClickListener(this);
        // The empty entry row has no number to delete, so its delete button stays disabled until
        // onPhoneAdded fills the row.
        phoneViewsByPhone.get(null).ibPhone.setEnabled(false);
        // The view is returned before the config arrives, so itemConfigResponse can still be null
        // while the user is working.
        ItemConfigManager.getInstance().newDefaultCallBack().setOnSuccess(this::onItemConfigLoaded).execute();
        return v;
    }

    private void onItemConfigLoaded(ItemConfigResponse itemConfigResponse) {
        this.itemConfigResponse = itemConfigResponse;
        applyItemConfig(this.itemConfigResponse.data);
    }

    private void applyItemConfig(ItemConfigResponse.ItemConfigData config) {
        // Only prepares the config data; no view is changed from it here.
        config.prepare();
    }

    @Override
    public void onClick(View v) {
        // Every clickable row and button reports here, dispatched by view id, so a new clickable
        // row needs both a listener, set in onCreateView or onPhoneAdded, and a case in this
        // switch.
        switch (v.getId()) {
            case R.id.rl_add_patient_phone:
                openPhoneInput();
                break;
            case R.id.ib_add_patient_phone:
                // The delete button's tag is the bare number, while its row's tag is rl plus that
                // number, so prepending rl finds the row: tag 5551234 looks up rl5551234.
                removePhoneView("rl" + (String) v.getTag());
                break;
            case R.id.rl_add_patient_add_number:
                openNumberInput();
                break;
            case R.id.rl_add_patient_add_check_code:
                openCheckCodeInput();
                break;
            case R.id.rl_add_patient_add_name:
                openNameInput();
                break;
            case R.id.rl_add_patient_add_master_center:
                openMasterCenterChooser();
                break;
            case R.id.rl_add_patient_manager:
                openManagerChooser();
                break;
            case R.id.rl_add_patient_age:
                openAgeInput();
                break;
            case R.id.rl_add_patient_sex:
                openSexChooser();
                break;
            case R.id.btn_add_patient_submit:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    private void validateAndSubmit() {
        // Checks run in a fixed order and stop at the first missing value, so each tap gives one
        // alert and one shaking row: number, then identifier, name, master center site id, and
        // finally at least one phone.
        if (TextUtils.isEmpty(addPatientArguments.code)) {
            showErrorAndVibrate(getString(R.string.number_can_not_be_empty), rlNumber);
            return;
        } else if (TextUtils.isEmpty(addPatientArguments.identifier)) {
            showErrorAndVibrate(getString(R.string.id_can_not_be_empty), rlCheckCode);
            return;
        } else if (TextUtils.isEmpty(addPatientArguments.name)) {
            showErrorAndVibrate(getString(R.string.real_name_can_not_be_empty), rlName);
            return;
        } else if (TextUtils.isEmpty(addPatientArguments.masterCenter.siteId)) {
            showErrorAndVibrate(getString(R.string.please_choose_master_center), rlMasterCenter);
            return;
        } else if (addPatientArguments.phone.count() < 1) {
            // With no phone added, the empty entry row under the null key is the row that shakes.
            showErrorAndVibrate(getString(R.string.phone_can_not_be_empty), this.phoneViewsByPhone.get(null).rlPhone);
            return;
        }
        sendAddPatientRequest();
    }

    private void sendAddPatientRequest() {
        UpdatePatientRequest addPatientRequest = RequestEngineer.createService(URLConstants.getApiBaseUrl(), UpdatePatientRequest.class);
        // client is set on every submit, overwriting any earlier value before the arguments are
        // sent.
        addPatientArguments.client = "web";
        // A reply with a non-OK status arrives in onAddPatientResponse; onAddPatientError is only
        // the failure callback of the request itself.
        RequestEngineer.executeRequest(addPatientRequest.createPatient(addPatientArguments), this::onAddPatientResponse, this::onAddPatientError);
    }

    private void onAddPatientResponse(AddPatientResponse response) {
        // RESULT_OK is set before finish so the screen that started this one receives it; the
        // toast does not use this fragment's views.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            ToastUtils.showAlert(getString(R.string.add_patient_success));
        } else {
            // The server message is appended to the localized prefix with no separator added here.
            showFailureAlert(getString(R.string.add_patient_failure_because) + response.getMessage());
        }
    }

    private void onAddPatientError(Throwable e) {
        showFailureAlert(getString(R.string.add_patient_failure_please_try_later));
    }

    private void showFailureAlert(String tips) {
        AlertDialogFragment.AlertBuilder alertBuilder = new AlertDialogFragment.AlertBuilder();
        // The alert closes itself after 3000 ms and is shown in the child fragment manager under a
        // fixed tag.
        alertBuilder.setDismissStatus(AlertDialogFragment.DismissStatus.AUTO);
        alertBuilder.setIconResource(getContext(), R.drawable.icon_alert_dialog_failure);
        alertBuilder.setShowIcon(true);
        alertBuilder.setMilliseconds(3000L);
        alertBuilder.setTips(tips);
        alertBuilder.build().show(getChildFragmentManager(), "ALERT_PATIENT_FAILURE");
    }

    private void showErrorAndVibrate(String tips, View vibraView) {
        showFailureAlert(tips);
        VibratorUtils.shakeView(vibraView, 2);
        VibratorUtils.vibrate2(getContext());
    }

    private void removePhoneView(String tag) {
        // The tag is looked up only within the container, so a tag with no match, or one on a view
        // that is not a phone row, removes nothing.
        View v = llPhoneContainer.findViewWithTag(tag);
        if (v == null) {
            return;
        }
        if (v.getId() != R.id.rl_add_patient_phone) {
            return;
        }
        // The view's own tag gives back the number, for example rl5551234 becomes 5551234, which
        // then keys both the map entry and the argument entry that are dropped.
        String existedTag = (String) v.getTag();
        ((ViewGroup) llPhoneContainer).removeView(v);
        String phone = existedTag.replaceAll("rl", "");
        this.phoneViewsByPhone.remove(phone);
        addPatientArguments.phone.removePhone(phone);
    }

    private void openManagerChooser() {
        Intent intent = new Intent(getContext(), PatientManagerOneChooseActivity.class);
        // The chooser gets the current site id and the current manager id; for the researcher role
        // that is researcherId, and for any other role it is crcId.
        intent.putExtra("site_id", addPatientArguments.siteId);
        String role = SPUtils.getString("ROLE", "researcher");
        if (TextUtils.equals("researcher", role)) {
            intent.putExtra("managerId", addPatientArguments.researcherId);
        } else {
            intent.putExtra("managerId", addPatientArguments.crcId);
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_MANAGER");
        // Request code 7 sends the chosen manager back to the case 7 branch of onActivityResult.
        ActivityAnimUtils.startActivityForResult(this, intent, 7);
    }

    private void openPhoneInput() {
        // Phone entry always starts empty and uses request code 6; the default-size wrapper gives
        // one line and no length limit.
        startEditActivityWithDefaultSize("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_PHONE", getString(R.string.please_input_phone),
                getString(R.string.phone_can_not_be_empty), "", 6, EditorInfo.TYPE_CLASS_PHONE);
    }

    private void openCheckCodeInput() {
        // The number passed as the last int is the request code that onActivityResult switches on,
        // 2 here for the check code.
        startEditActivityWithDefaultSize("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_CHECK_CODE",
                getString(R.string.please_input_id_code),
                getString(R.string.id_can_not_be_empty),
                tvCheckCode.getText().toString(),
                2);
    }

    private void openMasterCenterChooser() {
    }

    private void openNameInput() {
        // Name input uses request code 4, one line, at most 4 characters, and leaves the input
        // type unset.
        startEditActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NAME",
                getString(R.string.please_input_realname),
                getString(R.string.real_name_can_not_be_empty),
                tvName.getText().toString(),
                "",
                4,
                Integer.MIN_VALUE,
                1,
                4);
    }

    private void openNumberInput() {
        // The config is fetched again on each tap, so the autogeneration flag is current when the
        // number editor opens.
        ItemConfigManager.getInstance().newDefaultCallBack().setOnSuccess(this::openNumberInputWithConfig).execute();
    }

    private void openNumberInputWithConfig(ItemConfigResponse config) {
        if (config.data.isAutogeneration()) {
            // When autogeneration is on, the description tells the user that entering 0 gives an
            // automatically increasing patient number.
            startEditActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER",
                    getString(R.string.please_input_patient_number),
                    getString(R.string.number_can_not_be_empty),
                    tvNumber.getText().toString(),
                    "若输入0，则自动生成递增的受试者编号",
                    1,
                    EditorInfo.TYPE_CLASS_NUMBER,
                    1,
                    6);
        } else {
            // The two branches differ only in the description; in both, the number is one line of
            // digits, at most 6 long, with request code 1.
            startEditActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER",
                    getString(R.string.please_input_patient_number),
                    getString(R.string.number_can_not_be_empty),
                    tvNumber.getText().toString(),
                    "",
                    1,
                    EditorInfo.TYPE_CLASS_NUMBER,
                    1,
                    6);
        }
    }

    private void openAgeInput() {
        // The shown age carries extra text from the how_old format, so the regex drops everything
        // after the first run of digits, for example 35 years becomes 35; request code 8.
        startEditActivityWithDefaultSize("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_AGE",
                getString(R.string.please_input_age),
                getString(R.string.age),
                tvAge.getText().toString().replaceAll("(\\d+).*", "$1"),
                8,
                EditorInfo.TYPE_CLASS_NUMBER);
    }

    private void startEditActivity(String category,
                                   String title,
                                   String errorTips,
                                   String text,
                                   String description,
                                   int activity,
                                   int inputType,
                                   int minLine,
                                   int maxLength) {
        UpdatePatientEditActivity.Builder builder = new UpdatePatientEditActivity.Builder();
        builder.setAction(Intent.ACTION_VIEW);
        builder.addCategory(category);
        builder.setTitle(title);
        builder.setText(text);
        builder.setDescription(description);
        // minLine feeds setMaxLines; zero or a negative value, such as the -1 from the
        // default-size wrappers, falls back to one line.
        if (minLine > 0) {
            builder.setMaxLines(minLine);
        } else {
            builder.setMaxLines(1);
        }
        // A non-positive maxLength leaves the builder's length limit unset.
        if (maxLength > 0) {
            builder.setMaxLength(maxLength);
        }
        builder.setErrorTips(errorTips);
        // Integer.MIN_VALUE means the input type is left unset
        if (inputType != Integer.MIN_VALUE) {
            builder.setInputType(inputType);
        }
        // The activity numbers passed by the open methods (1, 2, 4, 6, 8) match the requestCode
        // cases handled in onActivityResult.
        builder.startWithAnimation(this, activity);
    }

    private void startEditActivityWithDefaultSize(String category, String title, String errorTips, String text, int activity) {
        // The input type defaults to numeric, which is what the check code uses.
        startEditActivityWithDefaultSize(category,
                title,
                errorTips,
                text,
                activity,
                EditorInfo.TYPE_CLASS_NUMBER);
    }

    private void startEditActivityWithDefaultSize(String category, String title, String errorTips, String text, int activity, int inputType) {
        // No description, one line and no length limit, because -1 fails both positive checks in
        // startEditActivity.
        startEditActivity(category,
                title,
                errorTips,
                text,
                "",
                activity,
                inputType,
                -1,
                -1);
    }

    private void openSexChooser() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data or without RESULT_OK, such as a cancelled editor, leaves every
        // field unchanged.
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // position is read once for all cases but only used by the sex result; a missing extra
        // gives -1.
        int position = data.getIntExtra("position", -1);
        switch (requestCode) {
            case 1:
                String number = data.getStringExtra("full_code");
                setPatientNumber(number);
                break;
            case 2:
                String checkCode = data.getStringExtra("check_code");
                setCheckCode(checkCode);
                break;
            case 3:
                String masterCenterId = data.getStringExtra("masterCenterId");
                if (!TextUtils.isEmpty(masterCenterId)) {
                    // A non-empty site id is kept on the view tag and in the arguments, and from
                    // then on the manager row is clickable for every role.
                    tvMasterCenter.setTag(masterCenterId);
                    addPatientArguments.setSiteId(masterCenterId);
                    rlManager.setOnClickListener(this);
                }
                String masterCenterName = data.getStringExtra("masterCenterName");
                if (!TextUtils.isEmpty(masterCenterName)) {
                    tvMasterCenter.setText(masterCenterName);
                    addPatientArguments.setMasterName(masterCenterName);
                }
                break;
            case 7:
                String id = data.getStringExtra("id");
                if (!TextUtils.isEmpty(id)) {
                    tvManager.setTag(id);
                }
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    tvManager.setText(name);
                }
                String role = SPUtils.getString("ROLE", "researcher");
                // researcher and site_pi store the chosen id in crcId, while crc and
                // researcher_assistant store it in researcherId; only researcher_assistant is
                // compared after trimming and lowercasing, and any other role stores nothing. The
                // id is null if the extra is missing.
                if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role)) {
                    addPatientArguments.crcId = id;
                } else if (TextUtils.equals("crc", role) || TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
                    addPatientArguments.researcherId = id;
                }
                break;
            case 4:
                String patientName = data.getStringExtra("name");
                setPatientName(patientName);
                break;
            case 6:
                String phone = data.getStringExtra("phone");
                // onPhoneAdded handles duplicates and the row bookkeeping.
                onPhoneAdded(phone);
                break;
            case 5:
                if (position >= 0) {
                    // The tag keeps the previous position when none comes back, but gender is set
                    // from position regardless, so a missing extra stores the string -1.
                    tvSex.setTag(position);
                }
                String sex = data.getStringExtra("sex");
                if (!TextUtils.isEmpty(sex)) {
                    tvSex.setText(sex);
                }
                addPatientArguments.gender = String.valueOf(position);
                break;
            case 8:
                String age = data.getStringExtra("age");
                setPatientAge(age);
                break;
            default:
                break;
        }
    }

    private void onPhoneAdded(String phone) {
        // A number already in the map is rejected; a null phone also matches here, because the
        // null key always holds the entry row.
        if (this.phoneViewsByPhone.containsKey(phone)) {
            ToastUtils.showAlert(getString(R.string.there_is_had_the_same_phone));
            return;
        }
        // The empty entry row becomes the filled row for this number: tagged so removePhoneView
        // can find it, made unclickable, and given an enabled delete button. For example, 5551234
        // gives row tag rl5551234 and button tag 5551234.
        PhoneViews phoneViews = this.phoneViewsByPhone.remove(null);
        phoneViews.rlPhone.setTag("rl" + phone);
        phoneViews.ibPhone.setTag(phone);
        phoneViews.tvPhone.setText(phone);
        phoneViews.tvPhone.setText(phone);
        phoneViews.rlPhone.setEnabled(false);
        phoneViews.rlPhone.setOnClickListener(null);
        phoneViews.ibPhone.setEnabled(true);
        phoneViews.ibPhone.setOnClickListener(this);
        // The map and the argument list are updated together so removePhoneView can drop both by
        // the same number.
        this.phoneViewsByPhone.put(phone, phoneViews);
        addPatientArguments.phone.addPhone(phone);
        // A fresh empty row is inflated, stored under null for the next call, and appended to the
        // end of the container below the filled rows.
        View addView = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_patient_phone, (ViewGroup) llPhoneContainer, false);
        PhoneViews newPhoneViews = new PhoneViews();
        ButterKnife.bind(newPhoneViews, addView);
        newPhoneViews.rlPhone.setOnClickListener(this);
        newPhoneViews.ibPhone.setEnabled(false);
        this.phoneViewsByPhone.put(null, newPhoneViews);
        ((ViewGroup) llPhoneContainer).addView(addView);
    }

    private void setPatientName(String patientName) {
        // Each setter writes the value into the arguments used on submit and shows the same value
        // in the row's text view.
        addPatientArguments.name = patientName;
        tvName.setText(patientName);

    }

    private void setCheckCode(String checkCode) {
        addPatientArguments.identifier = checkCode;
        tvCheckCode.setText(checkCode);
    }

    private void setPatientNumber(String number) {
        addPatientArguments.code = number;
        tvNumber.setText(number);
    }

    private void setPatientAge(String age) {
        addPatientArguments.age = age;
        // The arguments keep the raw age, while the view shows it formatted through the how_old
        // string.
        tvAge.setText(CommonUtils.format2(getString(R.string.how_old), age));
    }

}
