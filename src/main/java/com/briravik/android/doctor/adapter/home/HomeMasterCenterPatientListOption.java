/*
 * Turns a list of patient items into rows of a sectioned recycler list and drives an import flow
 * from each row. bindView binds the shared Views holder to the row being drawn, fills in the
 * number, name, doctor, discontinued marker, face and import button, and attaches click handlers.
 * A mask click builds a patient-info launch from the clicked item and starts it for a result from
 * the fragment. An import click asks for confirmation, sends a follow request and, on success,
 * marks the item as owned and refreshes its row. The views holder is shared by all rows, so its
 * fields always refer to the row bound most recently.
 */
package com.briravik.android.doctor.adapter.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.response.IptPtRstResponse;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeMasterCenterPatientListOption extends SimpleRecycleAdapter.SimpleAdapterOption<PatientListResponse.PData.PatientListItem> {

    /**
     * These three URIs are chosen by gender in bindFace; defaultFaceUri is also the fallback when
     * setting the image throws.
     */
    private String defaultFaceUri;
    private String faceUri;
    private String avatarUri;
    /**
     * When true, bindView hides the import button instead of configuring it.
     */
    private boolean importHidden;

    /**
     * Held weakly, so the option does not keep the fragment from being collected. The fragment
     * supplies the child fragment manager for the dialog and is the start point for the
     * patient-info screen. After an import it also supplies the adapter to refresh.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * One holder is reused by every bindView call and rebound each time, so helpers that read it
     * must run inside bindView after the bind.
     */
    private Views views = new Views();

    /**
     * This is the list the adapter shows; markImported finds a patient's row position by its index
     * here.
     */
    private List<PatientListResponse.PData.PatientListItem> patientList;

    public HomeMasterCenterPatientListOption(Fragment fragment, List<PatientListResponse.PData.PatientListItem> patientList) {
        fragmentRef = new WeakReference<>(fragment);
        this.patientList = patientList;
    }

    @Override
    public int getLayoutId(int typePosition) {
        return R.layout.layout_item_home_master_center_patient_list;
    }

    /**
     * Every row uses view type 0 and the single layout from getLayoutId.
     */
    @Override
    public int getItemViewType(int relativePosition) {
        return 0;
    }

    @Override
    public void bindView(PatientListResponse.PData.PatientListItem item, int itemRelativePosition, @NonNull HeaderRecycleViewHolder newHolder) {
        // Rebinding here points every views field at this holder's row before any of them is
        // touched below.
        ButterKnife.bind(views, newHolder.itemView);

        // The number format string is kept in the text view's tag, so the layout decides the
        // pattern that siteCode and code are filled into.
        String numberFormatTips = (String) views.mTvNumber.getTag();
        views.mTvNumber.setText(CommonUtils.format2(numberFormatTips, item.siteCode, item.code));
        // An empty name is replaced in the item itself, so later readers of item.name, such as the
        // import dialog text and the patient-info launch, see the placeholder too.
        if (TextUtils.isEmpty(item.name)) {
            item.name = "未设定";
        }
        views.mTvName.setText(item.name);

        // With no follow-up doctor the placeholder is shown, but nothing is written back to the
        // item.
        if (item.follow != null) {
            if (TextUtils.isEmpty(item.follow.realName)) {
                item.follow.realName = "未设定";
            }
            views.mTvDoctorName.setText(item.follow.realName);
        } else {
            views.mTvDoctorName.setText("未设定");
        }

        // Only the exact string "1" shows the discontinued marker; null or any other value hides
        // it.
        if (TextUtils.equals(item.discontinued, "1")) {
            views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
        } else {
            views.mTvIsDiscontinued.setVisibility(View.GONE);
        }

        // The visit section is always hidden in this list.
        views.mLLVisit.setVisibility(View.GONE);

        // Listeners are set on every bind because the holder may now show a different item; the
        // mask handler ignores the positions and reads the item from the holder.
        newHolder.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onMaskClick);

        bindFace(item);

        // Both branches set the import button's visibility explicitly, so a recycled row never
        // keeps the state of its previous item.
        if (!importHidden) {
            bindImportButton(item, newHolder);
        } else {
            views.mBtnImportPatient.setVisibility(View.GONE);
        }

    }

    private void onMaskClick(int groupPosition, int relativePosition, int typePosition,
                             int absolutePosition, boolean isFirstInSection, View firstVisibleSectionCharView,
                             HeaderRecycleViewHolder newHolder) {
        openPatientInfo(newHolder);
    }

    /**
     * The button is enabled only when canChoose is "1"; markImported sets it to "0", so the
     * re-bound row then shows the button disabled. The assign button is always hidden here.
     */
    private void bindImportButton(final PatientListResponse.PData.PatientListItem item, final HeaderRecycleViewHolder holder) {
        views.mBtnImportPatient.setVisibility(View.VISIBLE);
        if (TextUtils.equals(item.canChoose, "1")) {
            views.mBtnImportPatient.setEnabled(true);
        } else {
            views.mBtnImportPatient.setEnabled(false);
        }
        views.mBtnAssignPatient.setVisibility(View.GONE);

        holder.setOnViewItemClickListener(R.id.btn_home_master_center_import_patient, this::onImportButtonClick);
    }

    private void onImportButtonClick(int groupPosition, int relativePosition, int typePosition,
                                     int absolutePosition, boolean isFirstInSection, View view,
                                     HeaderRecycleViewHolder holder) {
        // The item is fetched from the adapter by the click's group and relative positions rather
        // than captured at bind time, so it matches the row as it is when clicked.
        PatientListResponse.PData.PatientListItem patientListItem = (PatientListResponse.PData.PatientListItem) holder.getHeaderAdapter().getItem(groupPosition, relativePosition);
        showImportConfirm(patientListItem);
    }

    private void showImportConfirm(final PatientListResponse.PData.PatientListItem patient) {
        YesOrNoDialogFragment dialogFragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        // The prompt's three %s slots are filled in turn with the patient label, the name and
        // fullCode.
        String tips = CommonUtils.format2("请问您是否导入%s%s(%s)？", CommonUtils.getPatientLabel(), patient.name, patient.fullCode);
        bundle.putString("tips", tips);
        dialogFragment.setArguments(bundle);
        // Only the positive button starts the import.
        dialogFragment.setPositiveCallback((dialog, dialogId) -> importPatient(patient, dialog, dialogId));
        dialogFragment.show(fragmentRef.get().getChildFragmentManager(), "IS_IMPORT_PATIENT_FRAGMENT");
    }

    private void importPatient(final PatientListResponse.PData.PatientListItem patient, DialogInterface dialog, Integer dialogId) {
        // The dialog is closed before the request is built and sent.
        dialog.dismiss();
        ImportPatientRequest request = RequestEngineer.createService(ImportPatientRequest.class);
        ImportPatientRequest.ImportPatientArgs args = new ImportPatientRequest.ImportPatientArgs();
        // Only this patient's recordId is sent.
        args.addId(patient.recordId);

        // The success callback receives the parsed response, and errors go to showImportError
        // instead.
        RequestEngineer.executeRequest(
                request.followPatients(args),
                iptPtRstResponse -> handleImportResult(patient, iptPtRstResponse),
                HomeMasterCenterPatientListOption::showImportError
        );
    }

    /**
     * Success needs a successful response, a non-empty count made only of digits, and a value
     * above zero. For example, count "2" shows the success alert, while "0", "" or "-1" (the minus
     * sign is not a digit) fall through to the failure messages. A digit string beyond int range
     * makes parseInt throw NumberFormatException, which this method does not catch.
     */
    private void handleImportResult(PatientListResponse.PData.PatientListItem patient, IptPtRstResponse iptPtRstResponse) {
        // 检查返回结果中的数量
        if (iptPtRstResponse.isSuccessful()
                && !TextUtils.isEmpty(iptPtRstResponse.data.count) && TextUtils.isDigitsOnly(iptPtRstResponse.data.count)) {
            LogUtils.logInfo(getClass().getSimpleName(), "COUNT IS:" + iptPtRstResponse.data.count, LogUtils.getLogLevel());
            Integer resultCount = Integer.valueOf(Integer.parseInt(iptPtRstResponse.data.count));
            if (resultCount > 0) {
                String tips = CommonUtils.formatPatientLabel("导入%s成功");
                // The item is marked only when the success alert's callback runs.
                AlertUtils.showSuccess(tips, () -> markImported(patient));
                return;
            }

        }

        // A server message, when present, is appended after a line break; otherwise a generic
        // failure text is shown.
        String message = iptPtRstResponse.getMessage();
        if (!TextUtils.isEmpty(message)) {
            String tips = CommonUtils.formatPatientLabel("导入%s失败，原因为：\n") + message;
            AlertUtils.showFailure(tips);
            return;
        }

        String tips = CommonUtils.formatPatientLabel("导入%s失败");
        AlertUtils.showFailure(tips);
    }

    /**
     * Acts only when the host fragment is a HomeV27Fragment whose header mSSRL is present; for any
     * other host, or once the fragment is gone, nothing changes.
     */
    private void markImported(PatientListResponse.PData.PatientListItem patient) {
        Fragment fragment = fragmentRef.get();
        if (fragment instanceof HomeV27Fragment) {
            if (((HomeV27Fragment) fragment).header.mSSRL != null) {
                patient.belongToMe = "1";
                patient.canChoose = "0";
                // indexOf compares with equals, so a patient no longer in the list gives -1 and no
                // row is refreshed. At index 3, for example, notifyItemChanged(3) re-runs bindView
                // for that row with the new flags.
                int index = patientList.indexOf(patient);
                if (index >= 0) {
                    ((HomeV27Fragment) fragment).patientAdapter.notifyItemChanged(index);
                }
            }
        } else if (fragment instanceof MasterCenterPatientListFragment) {

        }
    }

    /**
     * Static because it only builds and shows the failure text from the throwable's message.
     */
    private static void showImportError(Throwable throwable) {
        String tips = CommonUtils.formatPatientLabel("导入%s失败，原因为：\n") + throwable.getMessage();
        AlertUtils.showFailure(tips);
    }

    private void fillPatientInfo(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                                 PatientListResponse.PData.PatientListItem item) {
        builder.setId(item.recordId);
        // If setSex throws NumberFormatException, sex falls back to 0 and the launch continues.
        try {
            builder.setSex(item.gender);
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(item.name);
        builder.setEnrollStatus(item.enrollStatus);
        List<String> phoneList = item.getPhones();
        // The phone list is passed only when it has entries; a null or empty list leaves the
        // builder's phone list unset.
        if (phoneList != null && phoneList.size() > 0) {
            String[] phones = new String[phoneList.size()];
            phoneList.toArray(phones);
            builder.setPhoneList(phones);
        }
        builder.setNewPhones(item.getExtPhones());

        // Starts the patient-info screen from the fragment with request code 5, so the result
        // comes back to that fragment.
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    private void fillPatientInfoByStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                                         PatientListResponse.PData.PatientListItem item) {
        // Own patients keep the builder's default bind type; otherwise canChoose "1" gives bind
        // type 1 and any other value gives 2.
        if (TextUtils.equals(item.belongToMe, "1")) {
            fillPatientInfo(builder, item);
        } else {
            if (TextUtils.equals(item.canChoose, "1")) {
                builder.setBindType(1);
            } else {
                builder.setBindType(2);
            }
            fillPatientInfo(builder, item);
        }
    }

    private void openPatientInfo(final HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder patientInfoBuilder =
                new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        PatientListResponse.PData.PatientListItem item = (PatientListResponse.PData.PatientListItem)
                holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());

        // Only users whose authority is ALL get a bind type set; everyone else opens the screen
        // with just the patient fields.
        final AuthorityManager.Authority status = AuthorityManager.getInstance().getStatus();
        if (status != AuthorityManager.Authority.ALL) {
            fillPatientInfo(patientInfoBuilder, item);
        } else {
            fillPatientInfoByStatus(patientInfoBuilder, item);
        }
    }

    /**
     * 绑定用户头像
     *
     * @param item 患者实体类
     */
    private void bindFace(final PatientListResponse.PData.PatientListItem item) {
        // gender 1 picks faceUri, 2 picks avatarUri, and any other value picks defaultFaceUri.
        int gender = item.gender;
        try {
            switch (gender) {
                case 1:
                    views.sdvFace.setImageURI(faceUri);
                    break;
                case 2:
                    views.sdvFace.setImageURI(avatarUri);
                    break;
                default:
                    views.sdvFace.setImageURI(defaultFaceUri);
                    break;
            }
        } catch (Exception e) {
            // Any exception while setting the image falls back to the default URI.
            views.sdvFace.setImageURI(defaultFaceUri);
        }

        // 是否绑定微信的图标
        if (TextUtils.equals("1", item.bindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        // The face container is hidden on every bind, whatever image was just set.
        views.mRlFace.setVisibility(View.GONE);
    }

    public static class Views {

        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;

        @BindView(R.id.tv_number)
        public TextView mTvNumber;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_doctor_name)
        public TextView mTvDoctorName;
        @BindView(R.id.tv_doctor_name_tips)
        public View mViewDoctorNameTips;
        @BindView(R.id.item_patient_visit_out_window_1)
        public View mViewOutWindow1;
        @BindView(R.id.item_patient_visit_out_window_2)
        @Nullable
        public View mViewOutWindow2;
        @BindView(R.id.item_patient_visit_out_window_3)
        @Nullable
        public View mViewOutWindow3;
        @BindView(R.id.item_patient_visit_on_going_1)
        public View mViewOnGoing1;
        @BindView(R.id.item_patient_visit_on_going_2)
        @Nullable
        public View mViewOnGoing2;
        @BindView(R.id.item_patient_visit_on_going_3)
        @Nullable
        public View mViewOnGoing3;

        @BindView(R.id.ll_visit)
        public ViewGroup mLLVisit;
        @BindView(R.id.ll_out_window_visit)
        public ViewGroup mLLOutWindowVisit;
        @BindView(R.id.ll_on_going_visit)
        public ViewGroup mLLOnGoingVisit;
        @BindView(R.id.tv_is_discontinued)
        public View mTvIsDiscontinued;

        @BindView(R.id.btn_home_master_center_import_patient)
        public Button mBtnImportPatient;
        @BindView(R.id.btn_home_master_center_assign_patient)
        public Button mBtnAssignPatient;

        /**
         * Holds the three text views of one visit row: name, form and status.
         */
        public static class VisitViews {
            @BindView(R.id.tv_visit_name)
            public TextView mTvVisitName;
            @BindView(R.id.tv_visit_form)
            public TextView mTvForm;
            @BindView(R.id.tv_visit_status)
            public TextView mTvStatus;
        }
    }

}
