/*
 * Drives a create-patient form. When the view is created it loads the project item config and the
 * item permissions, which decide which rows (number, identifier, age, phone, gender, manager)
 * appear and how they are labelled. Each row opens its own editor or chooser activity, and each
 * result comes back through onActivityResult into addArguments and the matching TextView. Submit
 * disables the button, checks addArguments against the flags the config set, and posts
 * createPatient. Success leads either to the screening form web view or to a patient-info fetch
 * whose fields go back to the caller, while status 1005 offers to transfer the existing subject to
 * the chosen researcher.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.patient.request.PatientManagerRequest;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.request.info.PatientInfoRequest;
import com.briravik.android.doctor.domain.patient.response.AddPatientResponse;
import com.briravik.android.doctor.domain.patient.response.PatientManagerResponse;
import com.briravik.android.doctor.domain.patient.response.TransferPatientResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientNextFormResponse;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Renders the form and is the click listener for every row and the submit button. The flags below
 * are filled asynchronously by the config and permission callbacks, so validation reads whatever
 * those callbacks last stored.
 */
@SuppressWarnings("ConstantConditions")
public class AddPatientV4Fragment extends BaseFragment implements View.OnClickListener, Serializable {

    /**
     * Request body built field by field from editor results. sendAddRequest posts this object once
     * validateAndSubmit passes, so whatever an editor result wrote here is what the server
     * receives.
     */
    public UpdatePatientRequest.AddPatientArguments addArguments = new UpdatePatientRequest.AddPatientArguments();
    @BindView(R.id.rl_add_patient_add_number)
    public View rlNumber;
    @BindView(R.id.rl_add_patient_add_check_code)
    public View rlCheckCode;
    @BindView(R.id.rl_add_patient_add_age)
    public View rlAge;
    @BindView(R.id.rl_add_patient_add_phone)
    public View rlPhone;
    @BindView(R.id.rl_add_patient_add_name)
    public View rlName;
    @BindView(R.id.rl_add_patient_add_gender)
    public View rlGender;
    @BindView(R.id.rl_add_patient_manager)
    public View rlManager;
    @BindView(R.id.btn_add_patient_submit)
    public Button btnSubmit;

    @BindView(R.id.tv_add_patient_manager_tips)
    public TextView tvManagerTips;
    @BindView(R.id.tv_add_patient_manager)
    public TextView tvManager;
    @BindView(R.id.tv_add_patient_manager_must)
    public TextView tvManagerMust;
    @BindView(R.id.tv_add_patient_check_code_tips)
    public TextView tvCheckCodeTips;
    @BindView(R.id.tv_add_patient_check_code)
    public TextView tvCheckCode;
    @BindView(R.id.tv_add_patient_number)
    public TextView tvNumber;
    @BindView(R.id.tv_add_patient_number_tips)
    public TextView tvPatientNumberTips;
    @BindView(R.id.tv_add_patient_age)
    public TextView tvAge;
    @BindView(R.id.tv_add_patient_age_tips)
    public TextView tvAgeTips;
    @BindView(R.id.tv_add_patient_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_add_patient_phone_tips)
    public TextView tvPhoneTips;
    @BindView(R.id.tv_add_patient_name)
    public TextView tvName;
    @BindView(R.id.tv_add_patient_gender)
    public TextView tvGender;

    /**
     * Label and hint strings start with defaults and are overwritten by applyItemConfig. The
     * editors opened later reuse them, so an editor opened before the config arrives shows the
     * defaults.
     */
    public String checkCodeLabel = "识别码";
    public String checkCodeHint = "";
    public String numberHint = "";
    public String numberLabel = CommonUtils.formatPatientLabel("%s编号");
    public String ageHint = "";
    public String phoneHint = "";
    public String nameHint = "";

    /**
     * Set by the role or permission callbacks. When true, submit is refused until a researcher id
     * has been chosen or preselected.
     */
    private boolean managerRequired = false;
    /**
     * These flags mirror the config switches. The check-code, age and phone flags also decide
     * whether validateAndSubmit demands those fields, so a hidden row is never required.
     */
    private boolean showCheckCode = false;
    public boolean showGender = false;
    private boolean showAge = false;
    private boolean showPhone = false;
    /**
     * When true, the name editor's checker accepts only Chinese characters and the name hints say
     * so.
     */
    private boolean nameChineseOnly = false;

    /**
     * Set from the config's filter-status switch. Together with a non-empty formCode in the create
     * response, it sends the user to the screening form after creation.
     */
    public boolean hasPatientForm = false;
    public String patientFormCode;

    /**
     * Single checker instance handed to the name editor. Its allowAll flag is reset from
     * nameChineseOnly each time the editor opens.
     */
    private NameCheckFun nameChecker = new NameCheckFun();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_patient_v4, container, false);
        ButterKnife.bind(this, view);
        // Views must already be bound by ButterKnife here, because this config callback writes
        // labels and visibilities into them when it runs.
        ItemConfigManager.getInstance().newCallBack(true)
                .setOnSuccess(this::applyItemConfig).execute();
        rlNumber.setOnClickListener(this);
        rlCheckCode.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Role is read once, lower-cased, with researcher as the default when none is stored, and
        // all three permission callbacks below capture it.
        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        // Of the three callbacks, success applies the server permission flags, failure falls back
        // to the role-only layout, and the third applies the role-only layout directly.
        ItemPermissionManager.getInstance()
                .fetchPermission(
                        response -> applyManagerPermission(role, response),
                        throwable -> applyManagerError(role, throwable),
                        () -> applyManagerRole(role));
        rlManager.setOnClickListener(this);
        addArguments.setSiteId(addArguments.siteId);
        return view;
    }

    private void applyItemConfig(ItemConfigResponse response) {
        String puid = SPUtils.getString("PUID", "");
        if (CommonUtils.isSpecialPuidValue(puid) && response.data.isAutogeneration() && !URLConstants.isQaServer()) {
            rlNumber.setVisibility(View.GONE);
        } else {
            rlNumber.setVisibility(View.VISIBLE);
            numberLabel = response.data.getSubjectCodeLabel();
            numberLabel = TextUtils.isEmpty(numberLabel) ? CommonUtils.formatPatientLabel("%s编号") : numberLabel;
            // For example, a config label of 筛选号 yields the hint 请输入筛选号 here and the error text
            // 筛选号不能为空 in openNumberEditor.
            numberHint = "请输入" + numberLabel;
            tvPatientNumberTips.setText(numberLabel);
            tvNumber.setHint(numberHint);
        }
        showCheckCode = response.data.isUseIdentifier();
        if (showCheckCode) rlCheckCode.setVisibility(View.VISIBLE);
        else rlCheckCode.setVisibility(View.GONE);
        // Label and placeholder fall back independently. An empty placeholder is rebuilt from the
        // patient label plus the identifier label, which may itself be the default.
        checkCodeLabel = response.data.getIdentifierLabel();
        checkCodeHint = response.data.getIdentifierPlaceholder();
        checkCodeLabel = TextUtils.isEmpty(checkCodeLabel) ? "识别码" : checkCodeLabel;
        checkCodeHint = TextUtils.isEmpty(checkCodeHint) ? "请输入" + CommonUtils.getPatientLabel() + checkCodeLabel : checkCodeHint;
        tvCheckCodeTips.setText(checkCodeLabel);
        tvCheckCode.setHint(checkCodeHint);
        showAge = response.data.isSubjectCreateAgeFieldOn();
        if (showAge) rlAge.setVisibility(View.VISIBLE);
        else rlAge.setVisibility(View.GONE);
        ageHint = CommonUtils.formatPatientLabel("请输入%s年龄");
        tvAge.setHint(ageHint);
        showPhone = response.data.isSubjectCreateMobileFieldOn();
        if (showPhone) rlPhone.setVisibility(View.VISIBLE);
        else rlPhone.setVisibility(View.GONE);
        phoneHint = CommonUtils.formatPatientLabel("请输入%s手机号");
        tvPhone.setHint(phoneHint);
        // Only the hint changes here. The Chinese-only rule is enforced later by NameCheckFun when
        // the name editor opens.
        nameChineseOnly = response.data.isSubjectAcronymEnabled();
        if (nameChineseOnly) {
            nameHint = CommonUtils.formatPatientLabel("请输入%s姓名，必须为中文");
            tvName.setHint(nameHint);
        } else {
            nameHint = CommonUtils.formatPatientLabel("请输入%s姓名");
            tvName.setHint(nameHint);
        }
        showGender = response.data.isSubjectCreateGenderFieldOn();
        if (showGender) rlGender.setVisibility(View.VISIBLE);
        else rlGender.setVisibility(View.GONE);
        // patientFormCode is updated only when the switch is on, so otherwise it keeps its
        // previous value.
        hasPatientForm = response.data.isFilterStatusOn();
        if (hasPatientForm) patientFormCode = response.data.getFilterFormId();
    }

    /**
     * Role-only manager layout. researcher and site_pi pick an optional CRC, while crc and
     * researcher_assistant must pick a researcher; any other role leaves the labels and
     * managerRequired unchanged.
     */
    private void applyManagerRole(String role) {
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
        // The manager row stays visible whenever a choice is required. An optional choice is
        // hidden only for special PUIDs.
        String puid = SPUtils.getString("PUID", "");
        if (managerRequired || !CommonUtils.isSpecialPuid(puid)) rlManager.setVisibility(View.VISIBLE);
        else rlManager.setVisibility(View.GONE);
    }

    /**
     * Fallback when the permission fetch fails. The throwable is not inspected, and the role
     * decides the layout just as in applyManagerRole.
     */
    private void applyManagerError(String role, Throwable throwable) {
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
        String puid = SPUtils.getString("PUID", "");
        if (managerRequired || !CommonUtils.isSpecialPuid(puid)) rlManager.setVisibility(View.VISIBLE);
        else rlManager.setVisibility(View.GONE);
    }

    /**
     * Server permission flags take precedence over the role. show_researcher equal to "1" wins
     * over show_crc, and the role decides only when neither equals "1". Values are compared as
     * strings, so a missing key (null) counts as off.
     */
    private void applyManagerPermission(String role, ItemPermissionResponse response) {
        String managerAsCrc = response.permissions.get("is_add_subject_show_crc");
        String managerAsResearcher = response.permissions.get("is_add_subject_show_researcher");
        if (TextUtils.equals(managerAsResearcher, "1")) {
            tvManagerTips.setText("所属研究者");
            tvManager.setHint("点击选择所属研究者");
            tvManagerMust.setVisibility(View.VISIBLE);
            managerRequired = true;
            // A required researcher is preselected by fetching the researcher list. A failure is
            // only logged, which leaves researcherId empty so submit will be refused.
            RequestEngineer.executeRequest(
                    RequestEngineer.createService(PatientManagerRequest.class)
                            .crcChoiceResearcher(new PatientManagerRequest.PatientMgrReqArgs()),
                    this::applyManagerData, AddPatientV4Fragment::logError);
        } else if (TextUtils.equals(managerAsCrc, "1")) {
            // This branch only sets labels and the required flag; the row's visibility stays as it
            // was.
            tvManagerTips.setText("所属CRC");
            tvManager.setHint("点击选择所属CRC");
            tvManagerMust.setVisibility(View.GONE);
            managerRequired = false;
        } else {
            applyManagerRole(role);
        }
    }

    /**
     * An unsuccessful response is treated as a site without researchers: a tip tells the user to
     * ask the site PI, and its OK button closes the whole activity. Otherwise the first manager in
     * the list is preselected in both the request and the row.
     */
    private void applyManagerData(PatientManagerResponse response) {
        if (!response.isSuccessful()) {
            TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
            tipsDialogFragment.setShowIcon(false);
            tipsDialogFragment.setTips("您所在的分中心尚未添加研究者，请联系您的分中心PI添加研究者");
            tipsDialogFragment.setOnOkClickListener(v -> closeTipsAndFinish(tipsDialogFragment, v));
            tipsDialogFragment.show(getChildFragmentManager(), "NOT_HAS_RESEARCHER_TIPS");
            return;
        }
        // A successful response is expected to carry a non-empty managers list; its first entry
        // becomes the default researcher.
        PatientManagerResponse.ManagerData.Manager manager = response.data.managers.get(0);
        addArguments.researcherId = manager.managerId;
        tvManager.setTag(manager.managerId);
        tvManager.setText(manager.managerName);
    }

    private void closeTipsAndFinish(TipsDialogFragment tipsDialogFragment, View v) {
        getActivity().finish();
        tipsDialogFragment.dismiss();
    }

    /**
     * Static helper so it can be passed as a method reference for request errors.
     */
    private static void logError(Throwable throwable) {
        LogUtils.logStackTrace(throwable);
    }

    /**
     * Routes each row to its editor or chooser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_patient_add_number:
                openNumberEditor();
                break;
            case R.id.rl_add_patient_add_check_code:
                openCheckCodeEditor();
                break;
            case R.id.rl_add_patient_add_age:
                openAgeEditor();
                break;
            case R.id.rl_add_patient_add_phone:
                openPhoneEditor();
                break;
            case R.id.rl_add_patient_add_gender:
                openGenderChooser();
                break;
            case R.id.rl_add_patient_add_name:
                openNameEditor();
                break;
            case R.id.rl_add_patient_manager:
                openManagerChooser();
                break;
            case R.id.btn_add_patient_submit:
                // Submit is disabled before validation so a double tap cannot post twice. Each
                // validation failure and each failed create turns it back on.
                btnSubmit.setEnabled(false);
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the site and the current manager id to the chooser. The result arrives on request
     * code 7 and is applied by applyManager.
     */
    private void openManagerChooser() {
        Intent intent = new Intent(getContext(), PatientManagerOneChooseActivity.class);
        intent.putExtra("site_id", addArguments.siteId);
        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role))
            intent.putExtra("managerId", addArguments.researcherId);
        else intent.putExtra("managerId", addArguments.crcId);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_MANAGER");
        ActivityAnimUtils.startActivityForResult(AddPatientV4Fragment.this, intent, 7);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, shaking that row and
     * re-enabling submit, so only one missing field is reported per tap. Example: with showAge
     * true and both age and name empty, the age error is shown and name is not reached.
     */
    @SuppressWarnings("ConstantConditions")
    private void validateAndSubmit() {
        String puid = SPUtils.getString("PUID", "");
        if (TextUtils.isEmpty(addArguments.code) && !CommonUtils.isSpecialPuid(puid)) {
            showErrorAndVibrate(getStringRes(R.string.number_can_not_be_empty), rlNumber);
            btnSubmit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(addArguments.code) && CommonUtils.isSpecialPuid(puid)) {
            addArguments.code = "0";
        }
        if (TextUtils.isEmpty(addArguments.identifier) && showCheckCode) {
            showErrorAndVibrate(getStringRes(R.string.id_can_not_be_empty), rlCheckCode);
            btnSubmit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(addArguments.age) && showAge) {
            showErrorAndVibrate(CommonUtils.formatPatientLabel("请输入%s年龄"), rlAge);
            btnSubmit.setEnabled(true);
            return;
        }
        // Phone is checked by count rather than by text because the phone field is a list
        // maintained by applyPhone.
        if (addArguments.phone.count() < 1 && showPhone) {
            showErrorAndVibrate(CommonUtils.formatPatientLabel("请输入%s手机号"), rlPhone);
            btnSubmit.setEnabled(true);
            return;
        }
        // Name is required whatever the config says.
        if (TextUtils.isEmpty(addArguments.name)) {
            showErrorAndVibrate(getStringRes(R.string.real_name_can_not_be_empty), rlName);
            btnSubmit.setEnabled(true);
            return;
        }

        // Only researcherId is checked; a CRC choice is optional and never blocks submit.
        if (managerRequired && (TextUtils.isEmpty(addArguments.researcherId))) {
            showErrorAndVibrate(CommonUtils.formatPatientLabel("请选择%s所属研究者"), rlManager);
            btnSubmit.setEnabled(true);
            return;
        }
        sendAddRequest();
    }

    /**
     * Uses the explicit API base URL and sets source to "web" before posting. The response and
     * error handlers decide whether submit is re-enabled.
     */
    private void sendAddRequest() {
        UpdatePatientRequest service = RequestEngineer.createService(URLConstants.getApiBaseUrl(), UpdatePatientRequest.class);
        addArguments.source = "web";
        RequestEngineer.executeRequest(service.createPatient(addArguments), this::onAddPatientResponse, this::onAddPatientError);
    }

    /**
     * Three outcomes. OK shows a success alert and then navigates, status 1005 opens the transfer
     * dialog, and anything else shows the server message and re-enables submit.
     */
    private void onAddPatientResponse(AddPatientResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess(CommonUtils.formatPatientLabel("成功创建%s"), 2, () -> navigateAfterAdd(response));
        } else if (response.status == 1005) {
            showTransferDialog(response);
        } else {
            showAlert(CommonUtils.formatPatientLabel("创建%s失败，原因是：\n") + response.getMessage());
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * The form path needs both the config switch and a form code from the server. Every other case
     * returns the created patient's info to the caller.
     */
    private void navigateAfterAdd(AddPatientResponse response) {
        if (hasPatientForm) {
            if (!TextUtils.isEmpty(response.data.formCode)) fetchPatientForm(response);
            else fetchPatientInfo(response);
        } else {
            fetchPatientInfo(response);
        }
    }

    /**
     * Network or parse failures show the throwable's message and re-enable submit so the user can
     * retry.
     */
    private void onAddPatientError(Throwable throwable) {
        showAlert(CommonUtils.formatPatientLabel("创建%s失败，原因是：\n") + throwable.getMessage());
        btnSubmit.setEnabled(true);
    }

    /**
     * The positive button starts a transfer and the negative one cancels so the user can keep
     * editing. However the dialog closes, submit is re-enabled. The message names the researcher
     * currently shown in the manager row.
     */
    private void showTransferDialog(AddPatientResponse response) {
        YesOrNoDialogFragment yesOrNo = new YesOrNoDialogFragment();
        yesOrNo.setPositiveButtonText("迁移");
        yesOrNo.setNegativeButtonText("修改");
        yesOrNo.setMessage(response.getMessage() +
                "\n请问您要将该受试者迁移并隶属于研究者" + tvManager.getText() + "管理，亦或是继续修改该受试者的信息？");
        yesOrNo.setDismissListener(this::enableSubmit);
        yesOrNo.setNegativeCallback((dialog, which) -> dismissCancel(dialog, which));
        yesOrNo.setPositiveCallback((dialog, which) -> onTransferConfirm(response, yesOrNo, dialog, which));
        yesOrNo.show(getChildFragmentManager(), "CANNOT_ADD_PATIENT_TIPS");
    }

    private void enableSubmit(DialogInterface dialog) {
        btnSubmit.setEnabled(true);
    }

    /**
     * Static so it can serve as the negative-button callback without touching fragment state.
     */
    private static void dismissCancel(DialogInterface dialog, Integer which) {
        dialog.cancel();
    }

    /**
     * Bridges the dialog callback signature to requestTransfer; the dialog interface and button id
     * are not used.
     */
    private void onTransferConfirm(AddPatientResponse response, YesOrNoDialogFragment yesOrNo, DialogInterface dialog, Integer which) {
        requestTransfer(response, yesOrNo);
    }

    /**
     * Re-fetches the item config because the transfer needs the current autogeneration switch. The
     * request arguments are filled only when that config arrives.
     */
    private void requestTransfer(AddPatientResponse response, YesOrNoDialogFragment yesOrNo) {
        LogUtils.logError(yesOrNo.toString(), yesOrNo.toString());
        UpdatePatientRequest service = RequestEngineer.createService(UpdatePatientRequest.class);
        UpdatePatientRequest.TransferPatientReqArgs args = new UpdatePatientRequest.TransferPatientReqArgs();
        ItemConfigManager.getInstance().newDefaultCallBack()
                .setOnSuccess(config -> sendTransfer(args, response, service, config))
                .execute();
    }

    private void sendTransfer(UpdatePatientRequest.TransferPatientReqArgs args, AddPatientResponse response, UpdatePatientRequest service, ItemConfigResponse config) {
        args.changeCode = config.data.isAutogeneration() ? "1" : "0";
        args.subjectIds = new String[]{response.data.id};
        args.researcherId = addArguments.researcherId;
        RequestEngineer.executeRequest(service.transferPatient(args),
                transfer -> showTransferResult(config, transfer), this::onTransferError);
    }

    /**
     * Summarises the transferred subject. It uses the new code from the transfer response and the
     * identifier and name the user entered, and aligns the text left because it spans several
     * lines.
     */
    private void showTransferResult(ItemConfigResponse config, TransferPatientResponse transfer) {
        StringBuilder builder = new StringBuilder();
        builder.append("新的受试者信息为：\n")
                .append(config.data.getSubjectCodeLabel()).append(":").append(transfer.data.transferCode)
                .append("\n").append(config.data.getIdentifierLabel()).append(":").append(addArguments.identifier)
                .append("\n").append("受试者姓名：").append(addArguments.name)
                .append("\n").append("研究者：").append(tvManager.getText());
        TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
        tipsDialogFragment.setShowIcon(false);
        tipsDialogFragment.setTips(builder.toString());
        tipsDialogFragment.setTextGravity(Gravity.LEFT);
        tipsDialogFragment.setOnOkClickListener(v -> finishWithResult(tipsDialogFragment, v));
        tipsDialogFragment.show(getChildFragmentManager(), "TRANSFER_PATIENT_TIPS");
    }

    /**
     * Returns RESULT_OK with no extras, so on the transfer path the caller receives no patient
     * data.
     */
    private void finishWithResult(TipsDialogFragment tipsDialogFragment, View v) {
        tipsDialogFragment.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * A failed transfer only shows the error message in a tip; the screen stays open.
     */
    private void onTransferError(Throwable throwable) {
        TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
        tipsDialogFragment.setShowIcon(false);
        tipsDialogFragment.setTips(throwable.getMessage());
        tipsDialogFragment.setOnOkClickListener(v -> dismissTips(tipsDialogFragment, v));
        tipsDialogFragment.show(getChildFragmentManager(), "TRANSFER_PATIENT_TIPS");
    }

    private static void dismissTips(TipsDialogFragment tipsDialogFragment, View v) {
        tipsDialogFragment.dismiss();
    }

    /**
     * Loads the newly created patient by id so the caller receives server-side fields such as the
     * avatar, enrolment status and phones.
     */
    private void fetchPatientInfo(AddPatientResponse response) {
        PatientInfoRequest service = RequestEngineer.createService(PatientInfoRequest.class);
        PatientInfoRequest.PatientInfoReqArgs patientInfoReqArgs = new PatientInfoRequest.PatientInfoReqArgs();
        patientInfoReqArgs.patientId = response.data.id;
        RequestEngineer.executeRequest(service.getPatientInfo(patientInfoReqArgs),
                infoResponse -> finishWithPatient(response, infoResponse), this::onPatientInfoError);
    }

    /**
     * Packs the created patient's id and the fetched details into the result intent, then finishes
     * the host activity with RESULT_OK.
     */
    private void finishWithPatient(AddPatientResponse response, PatientInfoResponse infoResponse) {
        Intent intent = new Intent();
        intent.putExtra("patientId", response.data.id);
        intent.putExtra("faceUrl", infoResponse.infoData.face);
        intent.putExtra("trueName", infoResponse.infoData.name);
        intent.putExtra("enrollStatus", infoResponse.infoData.enrollStatus);

        // The patient's phones are copied into an ArrayList so they can travel as a Parcelable
        // list extra, which is how the home screen reads "newPhones".
        List<PatientInfoResponse.PatientInfoData.PatientPhone> news = infoResponse.infoData.getPatientPhones();
        intent.putParcelableArrayListExtra("newPhones", new ArrayList<>(news));
        intent.putExtra("sex", infoResponse.infoData.gender);

        // Phones also go out as a plain string array under "phones"; toArray fills the right-sized
        // array passed to it.
        List<String> phones = infoResponse.infoData.getPhones();

        intent.putExtra("phones", phones.toArray(new String[phones.size()]));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        btnSubmit.setEnabled(true);
    }

    /**
     * Needs the config's filter form id. If the config fetch fails, the flow falls back to
     * fetchPatientInfo, so the caller still gets the created patient.
     */
    private void fetchPatientForm(AddPatientResponse response) {
        PatientFormRequest.PatientFormPermittedReqArgs args = new PatientFormRequest.PatientFormPermittedReqArgs();
        ItemConfigManager.getInstance().newDefaultCallBack()
                .setOnSuccess(config -> sendFormRequest(args, response, config))
                .setOnError(throwable -> onFormError(response, throwable))
                .execute();
    }

    /**
     * Asks whether this subject may edit the filter form named by the config; a request failure
     * also falls back to the patient-info path.
     */
    private void sendFormRequest(PatientFormRequest.PatientFormPermittedReqArgs args, AddPatientResponse response, ItemConfigResponse config) {
        args.dataFormId = config.data.getFilterFormId();
        args.subjectId = response.data.id;
        RequestEngineer.executeRequest(RequestEngineer.createService(PatientFormRequest.class).getPermittedForms(args),
                formResponse -> onFormResponse(response, formResponse), throwable -> onFormError(response, throwable));
    }

    /**
     * Only the string "1" grants editing; any other value, null included, opens the form
     * read-only.
     */
    private void onFormResponse(AddPatientResponse response, PatientNextFormResponse nextFormResponse) {
        if (TextUtils.equals(nextFormResponse.nextFormData.permitted, "1")) openFormWebView(response, true);
        else openFormWebView(response, false);
    }

    private static void swallowError(Throwable throwable) {
    }

    /**
     * Logs the failure and continues with the patient-info path, because the patient itself was
     * already created.
     */
    private void onFormError(AddPatientResponse response, Throwable throwable) {
        LogUtils.logStackTrace(throwable);
        fetchPatientInfo(response);
    }

    /**
     * Starts the screening form on request code 1, titled as a screening form. It then finishes
     * the host activity with RESULT_OK and no extras.
     */
    private void openFormWebView(AddPatientResponse response, boolean allowEditing) {
        onActivityResult(2, Activity.RESULT_OK, new Intent());
        String code = response.data.formCode;
        PatientFormWebViewActivity.Builder builder = new PatientFormWebViewActivity.Builder();
        builder.setFormCode(code);
        builder.setEditable(allowEditing);
        builder.setTitle("筛选表单");
        builder.startForResult(this, 1);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        btnSubmit.setEnabled(true);
    }

    private static void swallowFailure(Throwable throwable) {
    }

    /**
     * The patient already exists at this point, so the error is only logged and the activity still
     * finishes with RESULT_OK, without patient extras.
     */
    private void onPatientInfoError(Throwable throwable) {
        LogUtils.logStackTrace(throwable);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void showAlert(String message) {
        AlertUtils.showFailure(message, 2);
    }

    /**
     * Feedback for a failed check: a failure alert, a shake of the offending row and a device
     * vibration.
     */
    private void showErrorAndVibrate(String message, View v) {
        showAlert(message);
        VibratorUtils.shakeView(v, 2);
        VibratorUtils.vibrate2(getContext());
    }

    /**
     * Resets the checker from the current config before opening, so a config that arrived after
     * the view was created still applies. Request code 4 routes the result to applyName, and a
     * lineCount of 0 sets no maximum length.
     */
    private void openNameEditor() {
        nameChecker.setAllowAll(!nameChineseOnly);
        openEditor("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NAME",
                CommonUtils.formatPatientLabel("请输入%s姓名"),
                CommonUtils.formatPatientLabel("%s姓名"),
                CommonUtils.formatPatientLabel(nameChineseOnly ? "请输入%s姓名，姓名必须为中文" : "请输入%s姓名"),
                tvName.getText().toString(), null, 4, 1, 1, 0, nameChecker, null);
    }

    /**
     * Uses the config-derived hint as both title and tip. A lineCount of -1 sets no maximum
     * length, and the result returns on request code 2.
     */
    private void openCheckCodeEditor() {
        openEditorSimple("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_CHECK_CODE", checkCodeHint,
                checkCodeLabel + "不能为空", tvCheckCode.getText().toString(), null, 2, 1, 1, -1);
    }

    /**
     * Age result comes back on request code 8 and is stored as text by applyAge.
     */
    private void openAgeEditor() {
        openEditorSimple("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_AGE", getStringRes(R.string.please_input_age),
                "年龄不能为空", tvAge.getText().toString(), null, 8, 1, 1, -1);
    }

    /**
     * Preselects the gender text currently shown, if any. The chooser returns a position and a
     * display name on request code 5.
     */
    private void openGenderChooser() {
        Intent intent = new Intent(getContext(), PatientSexOneChooseActivity.class);
        String genderStr = tvGender.getText().toString();
        if (!TextUtils.isEmpty(genderStr)) intent.putExtra("sex", genderStr);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_SEX");
        ActivityAnimUtils.startActivityForResult(AddPatientV4Fragment.this, intent, 5);
    }

    /**
     * Phone result comes back on request code 6 and replaces the previous entry in applyPhone.
     */
    private void openPhoneEditor() {
        openEditorSimple("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_PHONE", getStringRes(R.string.please_input_phone),
                getStringRes(R.string.phone_can_not_be_empty), tvPhone.getText().toString(), null, 6, 1, 1, -1);
    }

    /**
     * Fetches the config each time it opens, to decide whether to show the note that entering 0
     * auto-generates an increasing number. Both variants use request code 1 and pass 2 as the
     * input type where the other text editors pass 1.
     */
    private void openNumberEditor() {
        ItemConfigManager.getInstance().newDefaultCallBack()
                .setOnSuccess(response -> {
                    if (response.data.isAutogeneration())
                        openEditorSimple("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER", "请输入" + numberLabel, numberLabel + "不能为空",
                                tvNumber.getText().toString(), CommonUtils.formatPatientLabel("注：若输入0，则自动生成递增的%s编号"),
                                1, 2, 1, -1);
                    else
                        openEditorSimple("com.briravik.android.doctor.globals.Category.AddPatientCategory.SET_NUMBER", "请输入" + numberLabel, numberLabel + "不能为空",
                                tvNumber.getText().toString(), null, 1, 2, 1, -1);
                }).execute();
    }

    /**
     * Common launcher for the edit activity, where the category string selects the field. A
     * non-positive maxLine becomes a single line, a non-positive lineCount sets no length limit,
     * and an inputType of Integer.MIN_VALUE leaves the builder's default.
     */
    private void openEditor(String intent, String title, String editTips, String errorTips, String message, String tips, int requestCode, int inputType, int maxLine, int lineCount, Func1<String, Boolean> stringFun, TextWatcher textWatcher) {
        UpdatePatientEditActivity.Builder builder = new UpdatePatientEditActivity.Builder();
        builder.setAction(Intent.ACTION_VIEW);
        builder.addCategory(intent);
        builder.setTips(editTips);
        builder.setTitle(title);
        builder.setText(message);
        builder.setCheckFunc(stringFun);
        builder.setTextWatcher(textWatcher);
        builder.setTips(tips);
        if (maxLine > 0) builder.setMaxLines(maxLine);
        else builder.setMaxLines(1);
        if (lineCount > 0) builder.setMaxLength(lineCount);
        builder.setErrorTips(errorTips);
        if (inputType != Integer.MIN_VALUE) builder.setInputType(inputType);
        builder.startWithAnimation(this, requestCode);
    }

    /**
     * Delegates to openEditor with null for both the check function and the text watcher.
     */
    private void openEditorWithoutWatcher(String intent, String title, String editTips, String errorTips, String message, String tips, int requestCode, int inputType, int maxLine, int lineCount, Func1<String, Boolean> stringFunc) {
        openEditor(intent, title, editTips, errorTips, message, tips, requestCode, inputType, maxLine, lineCount, null, null);
    }

    /**
     * Passes the title as the edit tip as well, so the simple editors show the same text in both
     * places.
     */
    private void openEditorSimple(String intent, String title, String errorTips,
                                  String message, String tips, int requestCode, int inputType, int maxLine, int lineCount) {
        openEditorWithoutWatcher(intent, title, title, errorTips, message, tips, requestCode, inputType, maxLine, lineCount, null);
    }

    /**
     * Ignores null intents and results other than RESULT_OK, then routes by request code to the
     * setter for that field. Codes 1, 2, 4, 5, 6, 7 and 8 match the editors and choosers opened
     * above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == data) return;
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                applyNumber(data.getStringExtra("full_code"));
                break;
            case 2:
                applyCheckCode(data.getStringExtra("check_code"));
                break;
            case 4:
                applyName(data.getStringExtra("name"));
                break;
            case 5:
                // Position defaults to 0 when the extra is absent and is stored as its decimal
                // string; position 1 becomes "1".
                applyGender(Integer.toString(data.getIntExtra("position", 0)), data.getStringExtra("sex"));
                break;
            case 6:
                applyPhone(data.getStringExtra("phone"));
                break;
            case 7:
                applyManager(data.getStringExtra("id"), data.getStringExtra("name"));
                break;
            case 8:
                applyAge(data.getStringExtra("age"));
                break;
            default:
                break;
        }
    }

    /**
     * The shown name is replaced only when non-empty, but addArguments.gender is always
     * overwritten.
     */
    private void applyGender(String sex, String sexName) {
        if (!TextUtils.isEmpty(sexName)) tvGender.setText(sexName);
        addArguments.gender = sex;
    }

    /**
     * For researcher and site_pi the chosen person is stored as the CRC, and for crc and
     * researcher_assistant as the researcher; other roles update only the row. The id is stored
     * even when empty, which clears an earlier choice.
     */
    private void applyManager(String id, String name) {
        if (!TextUtils.isEmpty(id))
            tvManager.setTag(id);
        if (!TextUtils.isEmpty(name))
            tvManager.setText(name);
        String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role))
            addArguments.crcId = id;
        else if (TextUtils.equals("crc", role) || TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant"))
            addArguments.researcherId = id;
    }

    private void applyName(String name) {
        addArguments.name = name;
        tvName.setText(name);
    }

    private void applyAge(String age) {
        addArguments.age = age;
        tvAge.setText(age);
    }

    /**
     * Removes the number currently shown before adding the new one, so re-editing replaces the
     * entry instead of adding a second.
     */
    private void applyPhone(String phone) {
        addArguments.phone.removePhone(tvPhone.getText().toString());
        addArguments.phone.addPhone(phone);
        tvPhone.setText(phone);
    }

    private void applyCheckCode(String checkCode) {
        addArguments.identifier = checkCode;
        tvCheckCode.setText(checkCode);
    }

    private void applyNumber(String number) {
        addArguments.code = number;
        tvNumber.setText(number);
    }

    /**
     * Reports the page start to the Umeng analytics agent under the activity title, or under the
     * class name when there is no activity or title.
     */
    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        String simpleName = getClass().getSimpleName();
        MobclickAgent.onPageStart(getActivity() != null && getActivity().getTitle() != null ? getActivity().getTitle().toString()
                : simpleName);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Computes the name the same way as onResume so the start and end events pair up.
        super.onPause();
        String simpleName = getClass().getSimpleName();
        MobclickAgent.onPageEnd(getActivity() != null && getActivity().getTitle() != null ? getActivity().getTitle().toString()
                : simpleName);
    }

    /**
     * Name validator handed to the edit activity as a Func1. Its Parcelable form writes only
     * allowAll, as one byte; the Parcel constructor reads any non-zero byte as true.
     */
    private static class NameCheckFun implements Func1<String, Boolean>, Parcelable {

        private boolean allowAll = false;

        NameCheckFun() {

        }

        protected NameCheckFun(Parcel in) {
            allowAll = in.readByte() != 0;
        }

        @Override
        public Boolean call(String s) {
            return isChineseName(s);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (allowAll ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NameCheckFun> CREATOR = new Creator<NameCheckFun>() {
            @Override
            public NameCheckFun createFromParcel(Parcel in) {
                return new NameCheckFun(in);
            }

            @Override
            public NameCheckFun[] newArray(int size) {
                return new NameCheckFun[size];
            }
        };

        /**
         * With allowAll set, anything passes, null included. Otherwise the name must be one or
         * more characters in U+4E00..U+9FA5: 张三 passes, while 张 三 with a space, Zhang, an empty
         * string or null fail.
         */
        public Boolean isChineseName(String name) {
            if (allowAll) return true;
            if (name != null) {
                return name.matches("^[\\u4E00-\\u9FA5]+$");
            }
            return false;
        }

        public void setAllowAll(boolean allowAll) {
            this.allowAll = allowAll;
        }
    }

}
