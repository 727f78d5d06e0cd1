/*
 * Edits an existing subject's record. Each row opens an input or chooser screen under its own
 * request code, and onActivityResult writes the returned value into the shared patientArgs and
 * into that row's view. Submitting validates the fields in row order and then sends patientArgs as
 * an update request. The item config from ItemConfigManager decides which rows are shown, their
 * labels and hints, whether names must be Chinese, and whether a screening form opens after
 * saving. The role stored in preferences decides whether the manager row picks an optional CRC or
 * a required researcher.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.briravik.android.doctor.activity.patient.create.PatientManagerOneChooseActivity;
import com.briravik.android.doctor.activity.patient.create.PatientSexOneChooseActivity;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientEditActivity;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.io.Serializable;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements OnClickListener so every row container and the submit button share onClick, which
 * dispatches on the view id.
 */
public class EditPatientV13Fragment extends BaseFragment implements View.OnClickListener, Serializable {


    /**
     * Each form row has a label view (the Tips field), a value view and a clickable container (the
     * rl field); the container gets the click listener and is the view that shakes when validation
     * fails.
     */
    @BindView(R.id.tv_add_patient_number_tips)
    public TextView tvPatientNumberTips;

    @BindView(R.id.tv_add_patient_number)
    public TextView tvNumber;

    @BindView(R.id.rl_add_patient_add_number)
    public View rlNumber;

    @BindView(R.id.tv_add_patient_check_code_tips)
    public TextView tvCheckCodeTips;
    @BindView(R.id.tv_add_patient_check_code)
    public TextView tvCheckCode;
    @BindView(R.id.rl_add_patient_add_check_code)
    public View rlCheckCode;

    @BindView(R.id.tv_add_patient_phone_tips)
    public TextView tvPhoneTips;

    @BindView(R.id.tv_add_patient_phone)
    public TextView tvPhone;
    @BindView(R.id.rl_add_patient_add_phone)
    public View rlPhone;

    @BindView(R.id.tv_add_patient_age_tips)
    public TextView tvAgeTips;

    @BindView(R.id.tv_add_patient_age)
    public TextView tvAge;
    @BindView(R.id.rl_add_patient_add_age)
    public View rlAge;


    @BindView(R.id.tv_add_patient_name)
    public TextView tvName;
    @BindView(R.id.rl_add_patient_add_name)
    public View rlName;

    @BindView(R.id.tv_add_patient_gender)
    public TextView tvGender;
    @BindView(R.id.rl_add_patient_add_gender)
    public View rlGender;

    /**
     * Marker shown only for the crc and researcher_assistant roles, where choosing a manager is
     * required.
     */
    @BindView(R.id.tv_add_patient_manager_must)
    public TextView tvManagerMust;
    @BindView(R.id.tv_add_patient_manager_tips)
    public TextView tvManagerTips;
    @BindView(R.id.tv_add_patient_manager)
    public TextView tvManager;
    @BindView(R.id.rl_add_patient_manager)
    public View rlManager;

    @BindView(R.id.btn_add_patient_submit)
    public Button btnSubmit;
    /**
     * Request body shared by every setter and sent on submit; onCreateView replaces this default
     * with the parcelable passed under "args", and the row views are filled from it.
     */
    public UpdatePatientRequest.UpdatePatientRequestArgs patientArgs = new UpdatePatientRequest.UpdatePatientRequestArgs();
    /**
     * Config flags set in applyItemConfig; they stay false until the config callback has run, so
     * before then validation skips the optional fields.
     */
    private boolean nameChineseOnly;
    private boolean checkCodeShown;
    private boolean ageShown;
    private boolean phoneShown;
    /**
     * Set from the role in onCreateView; true only for crc and researcher_assistant.
     */
    private boolean managerRequired;
    public boolean genderShown;
    /**
     * A single checker reused for every name edit; openNameInput resets its bypass flag before
     * each launch.
     */
    private NameCheckFun nameChecker = new NameCheckFun();
    /**
     * Set from config; formId is assigned only when this flag is on.
     */
    public boolean openFormAfterSave;
    public String formId;


    /**
     * 识别码
     */
    public String checkCodeLabel = "识别码";

    /**
     * Labels and hints start with these defaults and are overwritten by applyItemConfig; the input
     * launchers read them, so a row opened before the config arrives uses the defaults.
     */
    public String checkCodeHint = "";

    public String numberHint = "";

    public String numberLabel = "受试者编号";

    public String ageHint = "";

    public String phoneHint = "";

    public String nameHint = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_patient_v4, container, false);
        ButterKnife.bind(this, view);
        // Without arguments the empty default patientArgs is kept.
        Bundle args = getArguments();
        if (args != null) {
            patientArgs = args.getParcelable("args");
        }

        // Row visibility, labels and current values are applied only in this callback, so the rows
        // keep their layout defaults until the config response arrives.
        ItemConfigManager.getInstance().newCallBack(true)
                .setOnSuccess(response1 -> {
                    applyItemConfig(response1);
                }).execute();

        rlNumber.setOnClickListener(this);
        rlCheckCode.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The role defaults to researcher when none is stored and is lowercased before comparison;
        // a role matching neither branch keeps the layout's manager labels and leaves
        // managerRequired false.
        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role)) {
            tvManagerTips.setText("所属CRC");
            tvManager.setHint("点击选择所属CRC");
            tvManagerMust.setVisibility(View.GONE);
            managerRequired = false;
        } else if (TextUtils.equals("crc", role) || TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
            tvManagerTips.setText("所属研究者");
            tvManager.setHint("点击选择所属研究者");
            tvManagerMust.setVisibility(View.VISIBLE);
            managerRequired = true;
        }
        rlManager.setOnClickListener(this);
        // The manager row starts with patientArgs.extraField as its text.
        tvManager.setText(patientArgs.extraField);
        patientArgs.setSiteId(patientArgs.siteId);
        return view;
    }

    /**
     * Each optional section follows the same steps: read the flag, show or hide the row, fill it
     * from patientArgs when shown, then set the hint.
     */
    private void applyItemConfig(ItemConfigResponse response) {
        numberLabel = response.data.getSubjectCodeLabel();
        // An empty label falls back to the default, so an empty subject code label yields the hint
        // 请输入受试者编号.
        numberLabel = TextUtils.isEmpty(numberLabel) ? "受试者编号" : numberLabel;
        numberHint = "请输入" + numberLabel;
        tvPatientNumberTips.setText(numberLabel);
        tvNumber.setHint(numberHint);
        tvNumber.setText(patientArgs.code);

        checkCodeShown = response.data.isUseIdentifier();
        if (checkCodeShown) {
            rlCheckCode.setVisibility(View.VISIBLE);
            tvCheckCode.setText(patientArgs.identifier);
        } else {
            rlCheckCode.setVisibility(View.GONE);
        }

        checkCodeLabel = response.data.getIdentifierLabel();
        checkCodeHint = response.data.getIdentifierPlaceholder();
        checkCodeLabel = TextUtils.isEmpty(checkCodeLabel) ? "识别码" : checkCodeLabel;
        // A configured placeholder wins; otherwise the hint is built from the label, so the label
        // 识别码 with no placeholder gives 请输入受试者识别码.
        checkCodeHint = TextUtils.isEmpty(checkCodeHint) ? "请输入受试者" + checkCodeLabel : checkCodeHint;
        tvCheckCodeTips.setText(checkCodeLabel);
        tvCheckCode.setHint(checkCodeHint);


        ageShown = response.data.isSubjectCreateAgeFieldOn();
        if (ageShown) {
            rlAge.setVisibility(View.VISIBLE);
            tvAge.setText(patientArgs.age);
        } else {
            rlAge.setVisibility(View.GONE);
        }
        ageHint = "请输入受试者年龄";
        tvAge.setHint(ageHint);

        phoneShown = response.data.isSubjectCreateMobileFieldOn();
        if (phoneShown) {
            rlPhone.setVisibility(View.VISIBLE);
            // Only the first stored phone is shown.
            tvPhone.setText(patientArgs.phone.getPhone(0));
        } else {
            rlPhone.setVisibility(View.GONE);
            // When the phone field is off, the stored phones are cleared so none are sent with the
            // update.
            patientArgs.phone.clearPhones();
        }
        phoneHint = "请输入受试者手机号";
        tvPhone.setHint(phoneHint);


        // The acronym flag makes names Chinese-only; both branches fill in the name and differ
        // only in the hint.
        nameChineseOnly = response.data.isSubjectAcronymEnabled();
        if (nameChineseOnly) {
            nameHint = "请输入受试者姓名，必须为中文";
            tvName.setHint(nameHint);
            tvName.setText(patientArgs.name);
        } else {
            nameHint = "请输入受试者姓名";
            tvName.setHint(nameHint);
            tvName.setText(patientArgs.name);
        }

        genderShown = response.data.isSubjectCreateGenderFieldOn();
        if (genderShown) {
            rlGender.setVisibility(View.VISIBLE);
            // Stored gender codes map to display text: "1" shows 男, "2" shows 女, and "0" or any
            // other value shows no text.
            tvGender.setText("0".equals(patientArgs.gender) ? null : "1".equals(patientArgs.gender) ? "男" : "2".equals(patientArgs.gender) ? "女" : null);
        } else {
            rlGender.setVisibility(View.GONE);
        }

        // When this is on, a successful save is followed by the screening form; see
        // finishAfterUpdate.
        openFormAfterSave = response.data.isOpenEntryForm();
        if (openFormAfterSave) {
            formId = response.data.getFilterFormId();
        }
    }

    @Override
    public void onClick(View v) {
        // Row ids open their editor and the submit id validates; any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.rl_add_patient_add_number:
                openNumberInput();
                break;
            case R.id.rl_add_patient_add_name:
                openNameInput();
                break;
            case R.id.rl_add_patient_add_gender:
                openGenderChooser();
                break;
            case R.id.rl_add_patient_add_phone:
                openPhoneInput();
                break;
            case R.id.rl_add_patient_add_age:
                openAgeInput();
                break;
            case R.id.rl_add_patient_add_check_code:
                openCheckCodeInput();
                break;
            case R.id.rl_add_patient_manager:
                openManagerChooser();
                break;
            case R.id.btn_add_patient_submit:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Started with request code 7; the chooser returns an id and a name, which setManager stores.
     */
    private void openManagerChooser() {
        Intent manager = new Intent(getContext(), PatientManagerOneChooseActivity.class);
        manager.putExtra("site_id", patientArgs.siteId);
        // The role picks which stored id is sent as the preselected managerId: researcherId for
        // researcher and site_pi, and crcId for any other role.
        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role)) {
            manager.putExtra("managerId", patientArgs.researcherId);
        } else {
            manager.putExtra("managerId", patientArgs.crcId);
        }
        manager.setAction(Intent.ACTION_VIEW);
        manager.addCategory("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_MANAGER");
        ActivityAnimUtils.startActivityForResult(EditPatientV13Fragment.this, manager, 7);
    }

    /**
     * Checks run in row order and stop at the first failure, so only one alert is shown and only
     * that row shakes. Optional rows are checked only when their config flag is on. Passing every
     * check sends the request.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(patientArgs.code)) {
            showAlertAndVibrate(getStringRes(R.string.number_can_not_be_empty), rlNumber);
            return;
        }
        if (TextUtils.isEmpty(patientArgs.identifier) && checkCodeShown) {
            showAlertAndVibrate(getStringRes(R.string.id_can_not_be_empty), rlCheckCode);
            return;
        }
        if (TextUtils.isEmpty(patientArgs.age) && ageShown) {
            showAlertAndVibrate("请输入受试者年龄", rlAge);
            return;
        }
        if (patientArgs.phone.count() < 1 && phoneShown) {
            showAlertAndVibrate("请输入受试者手机号", rlPhone);
            return;
        }
        if (TextUtils.isEmpty(patientArgs.name)) {
            showAlertAndVibrate(getStringRes(R.string.real_name_can_not_be_empty), rlName);
            return;
        }
        // For the crc roles, setManager writes the chosen id to researcherId, which is why this
        // check reads that field.
        if (managerRequired && TextUtils.isEmpty(patientArgs.researcherId)) {
            showAlertAndVibrate("请选择受试者所属研究者", rlManager);
            return;
        }
        sendUpdateRequest();
    }

    private void sendUpdateRequest() {
        // Builds the service against the API base url and executes the call, routing a parsed
        // response to onUpdateResponse and an error to showUpdateError.
        UpdatePatientRequest updatePatientRequest = RequestEngineer.createService(URLConstants.getApiBaseUrl(), UpdatePatientRequest.class);
        // source is set to web on every submit, replacing any value that came in the arguments.
        patientArgs.source = "web";
        RequestEngineer.executeRequest(updatePatientRequest.updatePatient(patientArgs), (Action1<AddPatientResponse>) response -> onUpdateResponse(response),
                error -> showUpdateError(error));
    }

    private void onUpdateResponse(AddPatientResponse response) {
        // Only an OK status counts as success, and the screen closes in the success alert's
        // callback. Any other status shows the server message and keeps the form open.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess("成功修改受试者", 2, () -> finishAfterUpdate(response));
        } else {
            showAlert("修改受试者失败，原因为：\n" + response.getMessage());
        }
    }

    /**
     * Both branches set RESULT_OK and finish the host activity; with the form option on, the
     * screening form is first started for the subject id returned by the server.
     */
    private void finishAfterUpdate(AddPatientResponse response) {
        if (openFormAfterSave) {
            onActivityResult(2, Activity.RESULT_OK, new Intent());
            String finalSubject = response.data.subject;
            PatientFormWebViewActivity.Builder builder = new PatientFormWebViewActivity.Builder();
            builder.setSubject(finalSubject);
            builder.setCanEdit(true);
            builder.setTitle("筛选表单");
            // Started for result with code 1 from this fragment, although the host activity
            // finishes right after.
            builder.startForResult(EditPatientV13Fragment.this, 1);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void showUpdateError(Throwable error) {
        showAlert("修改受试者失败，原因为：\n" + error.getMessage());
    }

    private void showAlert(String message) {
        AlertUtils.showFailure(message, 2);
    }

    /**
     * Combines the failure alert with a shake of the offending row and a device vibration.
     */
    private void showAlertAndVibrate(String message, View target) {
        showAlert(message);
        VibratorUtils.shakeView(target, 2);
        VibratorUtils.vibrate2(getContext());
    }

    /**
     * Bypass is the inverse of the Chinese-only flag, so when that flag is off every name passes.
     * Uses request code 4, maxLength 0 (no limit set) and the full overload, so the checker is
     * attached.
     */
    private void openNameInput() {
        nameChecker.setBypass(!nameChineseOnly);
        openEditPatientActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NAME", "请输入受试者姓名", "受试者姓名",
                nameChineseOnly ? "请输入受试者姓名，姓名必须为中文" : "请输入受试者者姓名", tvName.getText().toString(),
                4, 1, 1,
                0, nameChecker, null);
    }

    /**
     * Request code 2; uses the config label and hint, with no checker and no length limit (-1).
     */
    private void openCheckCodeInput() {
        openEditPatientActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_CHECK_CODE", checkCodeHint, checkCodeLabel + "不能为空",
                tvCheckCode.getText().toString(), 2,
                1, 1, -1);
    }

    /**
     * Request code 8, matched by the age case in onActivityResult.
     */
    private void openAgeInput() {
        openEditPatientActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_AGE", getStringRes(R.string.please_input_age), "年龄不能为空",
                tvAge.getText().toString(), 8,
                1, 1, -1);
    }

    /**
     * Passes the shown text only when it is not empty, so the chooser can preselect it; the result
     * comes back under request code 5.
     */
    private void openGenderChooser() {
        Intent sex = new Intent(getContext(), PatientSexOneChooseActivity.class);
        String sex_selected = tvGender.getText().toString();
        if (!TextUtils.isEmpty(sex_selected))
            sex.putExtra("sex", sex_selected);
        sex.setAction(Intent.ACTION_VIEW);
        sex.addCategory("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_SEX");
        ActivityAnimUtils.startActivityForResult(EditPatientV13Fragment.this, sex, 5);
    }

    /**
     * Request code 6; the phone currently shown is passed as the starting text.
     */
    private void openPhoneInput() {
        openEditPatientActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_PHONE", getStringRes(R.string.please_input_phone),
                getStringRes(R.string.phone_can_not_be_empty),
                tvPhone.getText().toString(), 6,
                1, 1, -1);
    }

    /**
     * Request code 1 with input type 2, the only launcher not using input type 1; the title and
     * the error both use the config label.
     */
    private void openNumberInput() {
        openEditPatientActivity("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER", "请输入" + numberLabel, numberLabel + "不能为空",
                tvNumber.getText().toString(), 1,
                2, 1, -1);
    }

    /**
     * Builds and starts the edit screen. maxLines of 0 or less becomes 1, maxLength is set only
     * when positive so 0 and -1 keep the editor's default, and nextAction is passed as the input
     * type unless it is Integer.MIN_VALUE.
     */
    private void openEditPatientActivity(String category,
                                         String title,
                                         String tips,
                                         String error,
                                         String defaultText,
                                         int requestCode,
                                         int nextAction,
                                         int maxLines,
                                         int maxLength,
                                         Func1<String, Boolean> checker,
                                         TextWatcher watcher) {
        UpdatePatientEditActivity.Builder builder = new UpdatePatientEditActivity.Builder();
        builder.setAction(Intent.ACTION_VIEW);
        builder.addCategory(category);
        builder.setTips(tips);
        builder.setTitle(title);
        builder.setText(defaultText);
        builder.setCheckFunc(checker);
        builder.setTextWatcher(watcher);
        builder.setMaxLines(maxLines > 0 ? maxLines : 1);
        if (maxLength > 0) {
            builder.setMaxLength(maxLength);
        }
        builder.setErrorTips(error);
        if (nextAction != Integer.MIN_VALUE) {
            builder.setInputType(nextAction);
        }
        builder.startWithAnimation(this, requestCode);
    }

    /**
     * Forwards with null for both the checker and the text watcher.
     */
    private void openEditPatientActivity(String category,
                                         String title,
                                         String tips,
                                         String error,
                                         String defaultText,
                                         int requestCode,
                                         int nextAction,
                                         int maxLines,
                                         int maxLength,
                                         Func1<String, Boolean> checker) {
        openEditPatientActivity(category,
                title,
                tips,
                error,
                defaultText,
                requestCode,
                nextAction,
                maxLines,
                maxLength,
                null,
                null);
    }

    /**
     * Uses title as the tips text as well and forwards to the checker overload.
     */
    private void openEditPatientActivity(String category,
                                         String title,
                                         String error,
                                         String defaultText,
                                         int requestCode,
                                         int nextAction,
                                         int maxLines,
                                         int maxLength) {
        openEditPatientActivity(category,
                title,
                title,
                error,
                defaultText,
                requestCode,
                nextAction,
                maxLines,
                maxLength,
                null);
    }

    /**
     * Ignores null data and results other than RESULT_OK. Otherwise the request code selects which
     * extra to read and which setter updates patientArgs and the row: 1 number, 2 check code, 4
     * name, 5 gender, 6 phone, 7 manager, 8 age.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                String full_code = data.getStringExtra("full_code");
                setNumber(full_code);
                break;
            case 2:
                String check_code = data.getStringExtra("check_code");
                setCheckCode(check_code);
                break;
            case 4:
                String name = data.getStringExtra("name");
                setName(name);
                break;
            case 5:
                String sex = data.getStringExtra("sex");
                // The chooser's position becomes the gender code, so position 2 with text 女 stores
                // "2"; a missing position gives "0".
                int position = data.getIntExtra("position", 0);
                setGender(Integer.toString(position), sex);
                break;
            case 6:
                String phone = data.getStringExtra("phone");
                setPhone(phone);
                break;
            case 7:
                String manager_id = data.getStringExtra("id");
                String manager_name = data.getStringExtra("name");
                setManager(manager_id, manager_name);
                break;
            case 8:
                String age = data.getStringExtra("age");
                setAge(age);
                break;
        }
    }

    /**
     * The code is always stored, but the label changes only when the text is not empty.
     */
    private void setGender(String sex, String text) {
        if (!TextUtils.isEmpty(text))
            tvGender.setText(text);
        patientArgs.gender = sex;
    }

    /**
     * 研究者/PI 选择所属CRC，CRC/研究助理 选择所属研究者
     */
    private void setManager(String manager_id, String manager_name) {
        // The id goes to the tag and the name to the text only when each is not empty. The id is
        // then stored in crcId or researcherId by role, and any other role stores nothing.
        if (!TextUtils.isEmpty(manager_id))
            tvManager.setTag(manager_id);
        if (!TextUtils.isEmpty(manager_name))
            tvManager.setText(manager_name);

        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role)) {
            patientArgs.crcId = manager_id;
        } else if (TextUtils.equals("crc", role) || TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
            patientArgs.researcherId = manager_id;
        }
    }

    private void setName(String name) {
        patientArgs.name = name;
        tvName.setText(name);
    }

    private void setAge(String age) {
        patientArgs.age = age;
        tvAge.setText(age);
    }

    /**
     * Replaces rather than appends: the number currently shown is removed before the new one is
     * added, so editing A to B leaves B, not A and B.
     */
    private void setPhone(String phone) {
        patientArgs.phone.removePhone(tvPhone.getText().toString());
        patientArgs.phone.addPhone(phone);
        tvPhone.setText(phone);
    }

    private void setCheckCode(String check_code) {
        patientArgs.identifier = check_code;
        tvCheckCode.setText(check_code);
    }

    private void setNumber(String full_code) {
        patientArgs.code = full_code;
        tvNumber.setText(full_code);
    }

    /**
     * The page name is the activity title when there is one, else the class simple name; onPause
     * derives it the same way so the start and end events pair up.
     */
    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        String pageName = this.getClass().getSimpleName();
        boolean getTitle = getActivity() != null && getActivity().getTitle() != null;
        MobclickAgent.onPageStart(getTitle ? getActivity().getTitle().toString() : pageName);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        String pageName = this.getClass().getSimpleName();
        boolean getTitle = getActivity() != null && getActivity().getTitle() != null;
        MobclickAgent.onPageEnd(getTitle ? getActivity().getTitle().toString() : pageName);
    }

    /**
     * 姓名校验：bypass 为 true 时直接通过，否则只接受中文
     */
    private static class NameCheckFun implements Func1<String, Boolean>, Parcelable {
        /**
         * The only state. writeToParcel writes it as one byte, and the Parcel constructor reads it
         * back in the same order.
         */
        private boolean bypass;

        @Override
        public Boolean call(String name) {
            if (bypass)
                return true;
            // With bypass off, null fails; otherwise the whole name must be one or more characters
            // in the range U+4E00 to U+9FA5, so an empty string or a name with a space fails.
            if (name == null)
                return false;
            return name.matches("^[\\u4E00-\\u9FA5]+$");
        }

        public void setBypass(boolean bypass) {
            this.bypass = bypass;
        }

        NameCheckFun() {
        }

        protected NameCheckFun(Parcel in) {
            bypass = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (bypass ? 1 : 0));
        }

        /**
         * Rebuilds the checker from a Parcel, restoring bypass through the Parcel constructor.
         */
        public static final Parcelable.Creator<NameCheckFun> CREATOR = new Parcelable.Creator<NameCheckFun>() {
            @Override
            public NameCheckFun createFromParcel(Parcel in) {
                return new NameCheckFun(in);
            }

            @Override
            public NameCheckFun[] newArray(int size) {
                return new NameCheckFun[size];
            }
        };
    }
}
