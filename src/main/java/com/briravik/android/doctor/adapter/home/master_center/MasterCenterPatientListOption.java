/*
 * Drives one row type of the master-center patient list. It fills a shared view holder from a
 * patient item, and turns the row's import, migrate and follow-up taps into a confirm dialog, a
 * network request and a result alert. bindView reads the public migrateMode flag and the item's
 * string flags, where "1" means yes, to set button visibility and enabled state. After a
 * successful import or migration the item is changed in place. The owning fragment, reached
 * through a weak reference, then either redraws that row or reloads its whole page. The follow-up
 * tap opens the patient information screen with a builder filled from the item.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.IptPtRstResponse;
import com.briravik.android.doctor.domain.patient.response.TransferPatientResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterSearchResultFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;

public class MasterCenterPatientListOption extends
        SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {

    /**
     * Held weakly so this option does not keep the fragment alive. The mark methods test it with
     * instanceof, so a cleared reference makes them do nothing.
     */
    private final WeakReference<Fragment> fragmentRef;
    /**
     * Used only to find an item's position for notifyItemChanged; indexOf matches items by equals.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> patientList;
    private final String unknownAvatarUrl;
    private final String manAvatarUrl;
    private final String womanAvatarUrl;
    /**
     * One holder is shared by every row. bindView rebinds it to the row being bound, so it points
     * at that row only until the next bind, and click handlers must fetch their item through the
     * holder instead.
     */
    private MigrateViews views = new MigrateViews();
    /**
     * Read on every bind and when the patient screen is opened. After it changes, rows already on
     * screen keep their old button state until they are bound again.
     */
    public boolean migrateMode = false;
    // 当前用户角色
    private final String localRole;

    public MasterCenterPatientListOption(Fragment fragment,
                                         List<HomePatientListResponse.HomePatientData.HomePatientItems> patientList) {
        fragmentRef = new WeakReference<>(fragment);
        this.patientList = patientList;
        // Falls back to the application context when the fragment is null or not attached, so the
        // avatar URIs can still be built.
        Context context = DoctorApplication.getInstance();
        if (fragment != null && fragment.getContext() != null) {
            context = fragment.getContext();
        }
        unknownAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        manAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        womanAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);
        localRole = UserInfoManager.getLocalRole();
    }

    @Override
    public int getLayoutId(int itemType) {
        // Every item type uses the same row layout, which matches getItemViewType always returning
        // 0.
        return R.layout.layout_item_home_master_center_patient_can_migrate;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems data, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Rebinding here points the shared holder at this row's views before anything is written
        // to them.
        ButterKnife.bind(views, holder.itemView);
        // The number view's tag serves as the pattern that CommonUtils.format2 fills with siteCode
        // and code.
        String number = (String) views.mTvNumber.getTag();
        // 处理患者姓名
        boolean isSettled = true;
        // An empty name is replaced by a placeholder in the item itself, so the dialogs and the
        // patient screen later show the same text. The name view's activated state records whether
        // a real name existed.
        if (TextUtils.isEmpty(data.name)) {
            data.name = "\u672a\u8bbe\u5b9a";
            isSettled = false;
        }
        views.mTvName.setActivated(isSettled);
        // 停用显示标签
        View itemDepressed = views.mTvIsDiscontinued;
        views.mTvNumber.setText(CommonUtils.format2(number, new Object[]{data.siteCode, data.code}));
        views.mTvName.setText(data.name);
        views.mViewDoctorNameTips.setText("\u6240\u5c5e\u7814\u7a76\u8005:");
        // The stopped label shows only when isDiscontinued is exactly "1"; null or any other value
        // hides it.
        if (TextUtils.equals(data.isDiscontinued, "1")) {
            itemDepressed.setVisibility(View.VISIBLE);
        } else {
            itemDepressed.setVisibility(View.GONE);
        }
        // A missing researcher and an empty realname both show the placeholder; an empty realname
        // is also written back into the item.
        if (data.researcher != null) {
            if (TextUtils.isEmpty(data.researcher.realname)) {
                data.researcher.realname = "\u672a\u8bbe\u5b9a";
            }
            views.mTvDoctorName.setText(data.researcher.realname);
        } else {
            views.mTvDoctorName.setText("\u672a\u8bbe\u5b9a");
        }
        // 非迁移模式下隐藏，迁移模式下按是否可迁移=1设置可用状态
        if (!migrateMode) {
            // In non-migrate mode the button is hidden. In migrate mode it is shown and enabled
            // by canMigration.
            views.mBtnMigrate.setVisibility(View.GONE);
        } else {
            views.mBtnMigrate.setVisibility(View.VISIBLE);
            // markMigrated sets canMigration to "0", so a migrated row is drawn with this button
            // disabled on its next bind.
            if (TextUtils.equals(data.canMigration, "1")) {
                views.mBtnMigrate.setEnabled(true);
            } else {
                views.mBtnMigrate.setEnabled(false);
            }
        }
        // 是否可导入=1时可用，否则不可用
        if (TextUtils.equals(data.isCanChoose, "1")) {
            // markImported sets isCanChoose to "0", which disables this button when the row is
            // redrawn.
            views.mBtnImportPatient.setEnabled(true);
        } else {
            views.mBtnImportPatient.setEnabled(false);
        }
        // 根据访视信息显示随访状态
        if (data.onGoingVisit != null && !data.onGoingVisit.isEmpty()) {
            // 进行中
            views.mTvFollowStatus.setEnabled(true);
            // An ongoing visit takes precedence. When both lists are non-empty, only the ongoing
            // state (enabled, not activated) is shown; the overdue state is drawn disabled
            // instead.
            views.mTvFollowStatus.setActivated(false);
            views.mTvFollowStatus.setText("\u8fdb\u884c\u4e2d");
            views.mTvFollowStatus.setVisibility(View.VISIBLE);
        } else if (data.outOfWindowVisit != null && !data.outOfWindowVisit.isEmpty()) {
            // 已超窗
            views.mTvFollowStatus.setText("\u5df2\u8d85\u7a97");
            views.mTvFollowStatus.setEnabled(false);
            views.mTvFollowStatus.setActivated(false);
            views.mTvFollowStatus.setVisibility(View.VISIBLE);
        } else {
            // 没有访视信息就隐藏
            views.mTvFollowStatus.setVisibility(View.GONE);
        }
        // Listeners are registered again on every bind. The handlers look up their item from the
        // holder at tap time, so a recycled row acts on its current item.
        holder.setOnViewItemClickListener(R.id.btn_import_patient, this::onImportClick);
        holder.setOnViewItemClickListener(R.id.btn_migrate, this::onMigrateClick);
        holder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, this::onFollowUpClick);
        loadFaceImage(data);
    }

    @Override
    public int getItemViewType(int itemType) {
        return 0;
    }

    private void onImportClick(int parentPosition, int childPosition, int parentItemType, int itemType, boolean isFollowUpStatistic, View view, HeaderRecycleViewHolder holder) {
        // Resolves the tapped row's item from the header adapter by section and item position, not
        // from the shared views.
        HomePatientListResponse.HomePatientData.HomePatientItems data = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(parentPosition, childPosition);
        showImportDialog(data);
    }

    private void onMigrateClick(int parentPosition, int childPosition, int parentItemType, int itemType, boolean isFollowUpStatistic, View view, HeaderRecycleViewHolder holder) {
        HomePatientListResponse.HomePatientData.HomePatientItems data = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(parentPosition, childPosition);
        showMigrateDialog(data);
    }

    private void onFollowUpClick(int parentPosition, int childPosition, int parentItemType, int itemType, boolean isFollowUpStatistic, View view, HeaderRecycleViewHolder holder) {
        openPatientInfo(holder);
    }

    private void showMigrateDialog(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        YesOrNoDialogFragment yesOrNoDialogFragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        // Fills the dialog prompt with the patient label, the item's name (already the placeholder
        // if it was empty) and fullCode.
        String text = CommonUtils.format2("\u8bf7\u95ee\u60a8\u662f\u5426\u8fc1\u79fb%s%s(%s)\uff1f",
                new Object[]{CommonUtils.getPatientLabel(), data.name, data.fullCode});
        bundle.putString("tips", text);
        yesOrNoDialogFragment.setArguments(bundle);
        // Nothing is sent unless the user confirms. The positive callback closes the dialog and
        // starts the request.
        yesOrNoDialogFragment.setPositiveCallback((dialog, which) -> onMigrateConfirmed(data, dialog, which));
        yesOrNoDialogFragment.show(fragmentRef.get().getChildFragmentManager(), "IS_MIGRATE_PATIENT_FRAGMENT");
    }

    private void onMigrateConfirmed(HomePatientListResponse.HomePatientData.HomePatientItems data, DialogInterface dialog, Integer which) {
        dialog.dismiss();
        UpdatePatientRequest service = RequestEngineer.createService(UpdatePatientRequest.class);
        UpdatePatientRequest.TransferPatientReqArgs reqArgs = new UpdatePatientRequest.TransferPatientReqArgs();
        reqArgs.subjectIds = new String[]{data.id};
        Observable<TransferPatientResponse> resultObservable = service.transferPatient(reqArgs);
        reqArgs.subjectIds = new String[]{data.id};
        reqArgs.changeCode = "0";
        // Success goes to onMigrateResponse with the same item so it can be marked; errors go to
        // the static showMigrateError.
        RequestEngineer.executeRequest(resultObservable, response -> onMigrateResponse(data, response), MasterCenterPatientListOption::showMigrateError);
    }

    private void onMigrateResponse(HomePatientListResponse.HomePatientData.HomePatientItems data, TransferPatientResponse response) {
        // Only an OK status gives feedback. Any other status returns without an alert and without
        // changing the item.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // The row is updated from the alert's callback, not at once.
            AlertUtils.showSuccess(CommonUtils.formatPatientLabel("\u8fc1\u79fb%s\u6210\u529f"), () -> markMigrated(data));
        }
    }

    private void markMigrated(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        Fragment fragment = fragmentRef.get();
        // In the list fragment only the changed row is redrawn, while the search result fragment
        // refreshes its whole content page. Any other fragment, or a cleared reference, leaves
        // everything as it is.
        if (fragment instanceof MasterCenterPatientListFragment) {
            MasterCenterPatientListFragment patientListFragment = (MasterCenterPatientListFragment) fragment;
            // A null ssrl returns before the item is touched, so canMigration stays unchanged.
            if (patientListFragment.ssrl == null) {
                return;
            }
            data.canMigration = "0";
            // If the item is not found (index -1), no row is refreshed even though its flag has
            // already changed.
            int index = patientList.indexOf(data);
            if (index >= 0) {
                patientListFragment.wrapAdapter.notifyItemChanged(index);
            }
        } else if (fragment instanceof MasterCenterSearchResultFragment) {
            ((MasterCenterSearchResultFragment) fragment).getContentPage().refresh();
        }
    }

    private static void showMigrateError(Throwable throwable) {
        // The failure text is the formatted prefix followed directly by the throwable's message.
        AlertUtils.showFailure(CommonUtils.formatPatientLabel("\u8fc1\u79fb%s\u5931\u8d25\uff0c\u539f\u56e0\u4e3a\uff1a\n") + throwable.getMessage());
    }

    private void showImportDialog(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        // 1、弹出dialog 确认是否进行数据导入
        // 2、执行导入操作，并改变当前数据集，将导入按钮状态改变
        YesOrNoDialogFragment yesOrNoDialogFragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        String text = CommonUtils.format2("\u8bf7\u95ee\u60a8\u662f\u5426\u5bfc\u5165%s%s(%s)\uff1f",
                new Object[]{CommonUtils.getPatientLabel(), data.name, data.fullCode});
        bundle.putString("tips", text);
        yesOrNoDialogFragment.setArguments(bundle);
        yesOrNoDialogFragment.setPositiveCallback((dialog, which) -> onImportConfirmed(data, dialog, which));
        yesOrNoDialogFragment.show(fragmentRef.get().getChildFragmentManager(), "IS_IMPORT_PATIENT_FRAGMENT");
    }

    private void onImportConfirmed(HomePatientListResponse.HomePatientData.HomePatientItems data, DialogInterface dialog, Integer which) {
        dialog.dismiss();
        ImportPatientRequest service = RequestEngineer.createService(ImportPatientRequest.class);
        ImportPatientRequest.ImportPatientArgs reqArgs = new ImportPatientRequest.ImportPatientArgs();
        reqArgs.addId(data.id);
        Observable<IptPtRstResponse> resultObservable = service.followPatients(reqArgs);
        RequestEngineer.executeRequest(resultObservable, response -> onImportResponse(data, response), MasterCenterPatientListOption::showImportError);
    }

    private void onImportResponse(HomePatientListResponse.HomePatientData.HomePatientItems data, IptPtRstResponse response) {
        // success starts false, so every path that does not reach a positive count falls through
        // to a failure alert.
        boolean success = false;
        if (response.isSuccess()) {
            // count must be non-empty and digits only before it is parsed. For example, "3"
            // succeeds, "0" parses but fails the count > 0 test, and "-1" or "abc" are rejected
            // without parsing.
            if (!TextUtils.isEmpty(response.data.count) && TextUtils.isDigitsOnly(response.data.count)) {
                LogUtils.log(getClass().getSimpleName(), "COUNT IS:" + response.data.count,
                        LogUtils.getDefaultLevel());
                Integer count = Integer.valueOf(Integer.parseInt(response.data.count));
                if (count > 0) {
                    success = true;
                    AlertUtils.showSuccess(CommonUtils.formatPatientLabel("\u5bfc\u5165%s\u6210\u529f"), () -> markImported(data));
                }
            }
        }
        if (!success) {
            // The failure alert appends the server message when there is one; otherwise it shows
            // the prefix alone.
            String message = response.getMessage();
            if (!TextUtils.isEmpty(message)) {
                AlertUtils.showFailure(CommonUtils.formatPatientLabel("\u5bfc\u5165%s\u5931\u8d25\uff0c\u539f\u56e0\u4e3a\uff1a\n") + message);
            } else {
                AlertUtils.showFailure(CommonUtils.formatPatientLabel("\u5bfc\u5165%s\u5931\u8d25"));
            }
        }
    }

    private void markImported(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        Fragment fragment = fragmentRef.get();
        if (fragment instanceof MasterCenterPatientListFragment) {
            MasterCenterPatientListFragment patientListFragment = (MasterCenterPatientListFragment) fragment;
            // As with migration, a null ssrl returns before the item's flags are changed.
            if (patientListFragment.ssrl == null) {
                return;
            }
            // Marks the item as belonging to the user and no longer importable. The next bind then
            // disables the import button, and the patient screen takes the branch without a bind
            // type.
            data.isBelongMe = "1";
            data.isCanChoose = "0";
            int index = patientList.indexOf(data);
            if (index >= 0) {
                patientListFragment.wrapAdapter.notifyItemChanged(index);
            }
        } else if (fragment instanceof MasterCenterSearchResultFragment) {
            ((MasterCenterSearchResultFragment) fragment).getContentPage().refresh();
        }
    }

    private static void showImportError(Throwable throwable) {
        AlertUtils.showFailure(CommonUtils.formatPatientLabel("\u5bfc\u5165%s\u5931\u8d25\uff0c\u539f\u56e0\u4e3a\uff1a\n") + throwable.getMessage());
    }

    private void fillPatientInfoBuilder(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder, HomePatientListResponse.HomePatientData.HomePatientItems itemData) {
        builder.setId(itemData.id);
        try {
            // A null or non-numeric gender makes parseInt throw NumberFormatException, and the sex
            // falls back to 0.
            builder.setSex(Integer.parseInt(itemData.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(itemData.name);
        // Migrate mode forces the mode flag to "1"; otherwise the item's own modeFlag is passed
        // through.
        if (migrateMode) {
            builder.setModeFlag("1");
        } else {
            builder.setModeFlag(itemData.modeFlag);
        }
        List<String> disease = itemData.getDiseaseList();
        // Diseases are set only when the list is non-empty, while doctors are passed as returned,
        // even when null or empty.
        if (disease != null && disease.size() > 0) {
            builder.setDiseases(disease.toArray(new String[disease.size()]));
        }
        List<String> doctor = itemData.getDoctorList();
        builder.setDoctors(doctor);
        // Starts the activity last, so every setter above, and any bind type set by the caller,
        // must come before this call. Request code 5 goes to the referenced fragment.
        builder.startForResult(fragmentRef.get(), 5);
    }

    /**
     * 按导入状态设置后进入患者信息页，无论导入与否都进入
     */
    private void fillBuilderWithStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder, HomePatientListResponse.HomePatientData.HomePatientItems itemData) {

        // An item with isBelongMe "1" opens with no bind type. Otherwise bind type 1 is set when
        // isCanChoose is "1" and 2 when it is not, before fillPatientInfoBuilder, because that
        // call starts the activity.
        if (TextUtils.equals(itemData.isBelongMe, "1")) {
            // 导入了
            fillPatientInfoBuilder(builder, itemData);
        } else {
            // 没导入
            if (TextUtils.equals(itemData.isCanChoose, "1")) {
                // 可导入
                builder.setBindType(1);
            } else {
                // 不可导入
                builder.setBindType(2);
            }
            fillPatientInfoBuilder(builder, itemData);
        }
    }

    /**
     * 打开患者信息页
     */
    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        // The item comes from the holder's current section and item index rather than from the
        // shared views.
        HomePatientListResponse.HomePatientData.HomePatientItems itemData = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        // Only a non-ALL authority in migrate mode skips the import status. With ALL authority, or
        // outside migrate mode, the bind type is always applied.
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            if (migrateMode) {
                fillPatientInfoBuilder(builder, itemData);
            } else {
                fillBuilderWithStatus(builder, itemData);
            }
        } else {
            fillBuilderWithStatus(builder, itemData);
        }
    }

    /**
     * 加载头像，并设置微信绑定标识
     */
    private void loadFaceImage(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        String gender = data.gender;
        try {
            // Gender 1 and 2 pick the man and woman avatars. Any other number falls to the unknown
            // avatar through the default case, and null or unparsable text reaches it through the
            // catch.
            switch (Integer.parseInt(gender)) {
                case 1:
                    views.sdvFace.setImageURI(manAvatarUrl);
                    break;
                case 2:
                    views.sdvFace.setImageURI(womanAvatarUrl);
                    break;
                default:
                    views.sdvFace.setImageURI(unknownAvatarUrl);
                    break;
            }
        } catch (Exception e) {
            views.sdvFace.setImageURI(unknownAvatarUrl);
        }
        // 显示微信绑定标识
        if (TextUtils.equals("1", data.isBindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are public and assigned directly by the binding class; the outer option keeps one
     * instance for all of its rows.
     */
    public static class MigrateViews {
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
        public TextView mViewDoctorNameTips;
        @BindView(R.id.tv_is_discontinued)
        public View mTvIsDiscontinued;
        @BindView(R.id.btn_import_patient)
        public Button mBtnImportPatient;
        @BindView(R.id.btn_migrate)
        public Button mBtnMigrate;
        @BindView(R.id.tv_follow_state)
        public TextView mTvFollowStatus;
        /**
         * VisitViews has its own binding class, and binding MigrateViews does not fill it.
         */
        public VisitViews visitViews = new VisitViews();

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
