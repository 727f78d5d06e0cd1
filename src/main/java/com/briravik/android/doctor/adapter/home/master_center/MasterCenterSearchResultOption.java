/*
 * Binds the patient rows of a search result list inside a header-aware recycler and handles their
 * clicks; migrateMode chooses which of two layouts is used. bindView points one shared holder
 * (views or migrateViews) at the row's itemView with ButterKnife, then fills text, images and
 * visit slots from the item, writing placeholders back into the item where fields are empty. Row
 * clicks open the patient info screen. The import and migrate buttons show a yes/no dialog, and a
 * positive answer sends a request. On success the item's flags change and the fragment's adapter
 * redraws that row through bindView.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.response.IptPtRstResponse;
import com.briravik.android.doctor.domain.patient.response.TransferPatientResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;

/**
 * Supplies the layout, the view type and the per-row binding for SimpleRecycleAdapter; its two
 * holders only carry the row that was bound last.
 */
public class MasterCenterSearchResultOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {

    /**
     * Read by getLayoutId, bindView and fillPatientInfoBuilder, so it decides both the inflated
     * layout and which holder is bound. getItemViewType returns 0 in both modes, so rows inflated
     * before a mode change carry no marker of the old mode.
     */
    public boolean migrateMode;
    /**
     * Held weakly so this option does not keep the fragment alive. markMigrated and markImported
     * do nothing once the reference is cleared, because instanceof is false for null.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * The list object the caller passed in. markMigrated and markImported use its indexOf as the
     * adapter position, so its order must match the order of rows in the adapter.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> patientItems;
    /**
     * One holder for every normal-mode row. bindView points its fields at the row being bound, so
     * they are valid only for that row until the next bind.
     */
    private Views views = new Views();
    /**
     * The same single-holder arrangement, used for migrate-mode rows.
     */
    private MigrateViews migrateViews = new MigrateViews();

    /**
     * Image URIs chosen by bindFace and bindMigrateFace: faceUri1 for gender 1, faceUri2 for
     * gender 2, and defaultFaceUri for any other number or a gender that cannot be parsed.
     */
    private String defaultFaceUri;
    private String faceUri1;
    private String faceUri2;

    /**
     * Keeps the list reference itself, so later changes the caller makes to that list are seen by
     * the index lookups.
     */
    public MasterCenterSearchResultOption(Fragment fragment, List<HomePatientListResponse.HomePatientData.HomePatientItems> patientItems) {
        fragmentRef = new WeakReference<>(fragment);
        this.patientItems = patientItems;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (migrateMode) return R.layout.layout_item_home_master_center_patient_can_migrate;
        return R.layout.layout_item_home_patient_list;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems items, int viewType, @NonNull HeaderRecycleViewHolder holder) {
        if (!migrateMode) {
            // Binding has to come first in each branch, because every field read afterwards
            // belongs to the holder that ButterKnife.bind has just pointed at this row's itemView.
            ButterKnife.bind(views, holder.itemView);
            // The number view's tag string is the first argument to CommonUtils.format2, followed
            // by the site code and the patient code, so the layout decides how the number is
            // shown.
            String s = (String) views.mTvNumber.getTag();
            views.mTvNumber.setText(CommonUtils.format2(s, items.siteCode, items.code));

            if (!TextUtils.isEmpty(items.name)) {
                views.mTvName.setText(items.name);
            } else {
                // Because the placeholder is written back into the item, showImportDialog,
                // showMigrateDialog and setTrueName later receive it instead of an empty name.
                items.name = "未设定";
                views.mTvName.setText(items.name);
            }
            // TextUtils.equals accepts null. Only the exact string "1" shows the marker; null or
            // any other value hides it.
            if (TextUtils.equals(items.isDiscontinued, "1")) {
                views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
            } else {
                views.mTvIsDiscontinued.setVisibility(View.GONE);
            }

            // A click on the mask view opens the patient info screen for the item at the holder's
            // current position.
            holder.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onItemClick);
            // bind a face
            bindFace(items);

            // visits
            views.mLLVisit.setVisibility(View.VISIBLE);
            // mLLVisit is made visible just above because bindVisits hides it when both visit
            // lists are empty, and a recycled row would otherwise keep that hidden state.
            bindVisits(items, holder);

            // A missing researcher changes only the shown text, while an empty realname is also
            // written back into the item.
            if (items.researcher != null) {
                if (TextUtils.isEmpty(items.researcher.realname)) {
                    items.researcher.realname = "未设定";
                }
                views.mTvDoctorName.setText(items.researcher.realname);
            } else {
                views.mTvDoctorName.setText("未设定");
            }
        } else {
            // Migrate-mode branch: the same binding order, but with the migrate holder and no
            // visit slots.
            ButterKnife.bind(migrateViews, holder.itemView);
            String s = (String) migrateViews.mTvNumber.getTag();
            // Here a missing name is also signalled through the activated state (false), in
            // addition to the placeholder text set below.
            if (!TextUtils.isEmpty(items.name)) {
                migrateViews.mTvName.setActivated(true);
            } else {
                items.name = "未设定";
                migrateViews.mTvName.setActivated(false);
            }
            migrateViews.mTvNumber.setText(CommonUtils.format2(s, items.siteCode, items.code));

            migrateViews.mTvName.setText(items.name);
            migrateViews.mViewDoctorNameTips.setText("所属研究者:");

            if (TextUtils.equals(items.isDiscontinued, "1")) {
                migrateViews.mTvIsDiscontinued.setVisibility(View.VISIBLE);
            } else {
                migrateViews.mTvIsDiscontinued.setVisibility(View.GONE);
            }

            if (items.researcher != null) {
                if (TextUtils.isEmpty(items.researcher.realname)) {
                    items.researcher.realname = "未设定";
                }
                migrateViews.mTvDoctorName.setText(items.researcher.realname);
            } else {
                migrateViews.mTvDoctorName.setText("未设定");
            }
            // check migrateInfo
            if (TextUtils.equals(items.canMigration, "1")) {
                // Only the exact value "1" enables migration. markMigrated sets the value to "0",
                // so the redraw after a successful migration disables the button.
                migrateViews.mBtnMigrate.setEnabled(true);
            } else {
                migrateViews.mBtnMigrate.setEnabled(false);
            }

            // Import follows the same rule. markImported sets isCanChoose to "0", which disables
            // the button on redraw.
            if (TextUtils.equals(items.isCanChoose, "1")) {
                migrateViews.mBtnImportPatient.setEnabled(true);
            } else {
                migrateViews.mBtnImportPatient.setEnabled(false);
            }

            // Ongoing visits take precedence. An item with one ongoing and two out-of-window
            // visits gets the first label with enabled true. An item with only out-of-window
            // visits gets the second label with enabled false. When neither list is non-empty, the
            // view is hidden. Activated is cleared in both visible cases, so no state from an
            // earlier row remains.
            if (items.onGoingVisit != null && !items.onGoingVisit.isEmpty()) {
                migrateViews.mTvFollowStatus.setEnabled(true);
                migrateViews.mTvFollowStatus.setActivated(false);
                migrateViews.mTvFollowStatus.setText("进行中");
                migrateViews.mTvFollowStatus.setVisibility(View.VISIBLE);
            } else if ((items.outOfWindowVisit != null && !items.outOfWindowVisit.isEmpty())) {
                migrateViews.mTvFollowStatus.setText("已超窗");
                migrateViews.mTvFollowStatus.setEnabled(false);
                migrateViews.mTvFollowStatus.setActivated(false);
                migrateViews.mTvFollowStatus.setVisibility(View.VISIBLE);
            } else {
                migrateViews.mTvFollowStatus.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind. Each handler reads the item from the holder
            // at click time instead of capturing this item.
            holder.setOnViewItemClickListener(R.id.btn_import_patient, this::onImportClick);
            holder.setOnViewItemClickListener(R.id.btn_migrate, this::onMigrateClick);
            holder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, this::onFollowUpClick);

            // bind a face
            bindMigrateFace(items);
        }
    }

    public static class Views {

        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;

        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.tv_number)
        public TextView mTvNumber;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_doctor_name)
        public TextView mTvDoctorName;
        @BindView(R.id.tv_doctor_name_tips)
        public TextView mViewDoctorNameTips;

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

        /**
         * Shared visit holder. bindVisits, bindOnGoingVisit, bindOutWindowVisit and the add
         * methods point it at one visit view right before bindOutWindowVisitInfo or
         * bindOnGoingVisitInfo writes into it.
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

    /**
     * Holder for the migrate-mode row, with import and migrate buttons and a follow-status label
     * in place of the visit containers.
     */
    public static class MigrateViews {
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;

        @BindView(R.id.rl_face)
        public View mRlFace;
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

        public static class VisitViews {
            @BindView(R.id.tv_visit_name)
            public TextView mTvVisitName;
            @BindView(R.id.tv_visit_form)
            public TextView mTvForm;
            @BindView(R.id.tv_visit_status)
            public TextView mTvStatus;

        }
    }

    /**
     * Every listener argument except the holder is ignored; openPatientInfo looks the item up from
     * the holder.
     */
    private void onItemClick(int sp, int gp, int position, int viewType, boolean isHead, View li, HeaderRecycleViewHolder holder) {
        openPatientInfo(holder);
    }

    private void onImportClick(int sp, int gp, int position, int viewType, boolean isHead, View li, HeaderRecycleViewHolder holder) {
        // Looks up the clicked item in the holder's adapter using the first two listener arguments
        // at click time, so a recycled holder gives its current item.
        showImportDialog((HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(sp, gp));
    }

    private void onMigrateClick(int sp, int gp, int position, int viewType, boolean isHead, View li, HeaderRecycleViewHolder holder) {
        // Uses the same lookup as onImportClick and leads to the migrate confirmation.
        showMigrateDialog((HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(sp, gp));
    }

    private void onFollowUpClick(int sp, int gp, int position, int viewType, boolean isHead, View li, HeaderRecycleViewHolder holder) {
        // The follow-up container opens the same patient info screen as a row click in normal
        // mode.
        openPatientInfo(holder);
    }

    /**
     * Shows a yes/no dialog whose tips argument names the patient label, name and code. Only the
     * positive button goes on, through migratePatient.
     */
    private void showMigrateDialog(HomePatientListResponse.HomePatientData.HomePatientItems item) {
        YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", CommonUtils.format2("请问您是否迁移%s%s(%s)？", CommonUtils.getPatientLabel(), item.name, item.code));
        dialog.setArguments(bundle);
        dialog.setPositiveCallback((d, w) -> migratePatient(item, d, w));
        dialog.show(fragmentRef.get().getChildFragmentManager(), "IS_MIGRATE_PATIENT_FRAGMENT");
    }

    /**
     * Dismisses the dialog first, then builds a transfer request for this one subject id. It hands
     * the observable to RequestEngineer, with onMigrateResponse for results and showMigrateError
     * for failures.
     */
    private void migratePatient(HomePatientListResponse.HomePatientData.HomePatientItems item, DialogInterface dialog, Integer which) {
        dialog.dismiss();
        UpdatePatientRequest updatePatientRequest = RequestEngineer.createService(UpdatePatientRequest.class);
        UpdatePatientRequest.TransferPatientReqArgs transferPatientReqArgs = new UpdatePatientRequest.TransferPatientReqArgs();
        transferPatientReqArgs.subjectIds = new String[]{item.id};
        Observable<TransferPatientResponse> ob = updatePatientRequest.transferPatient(transferPatientReqArgs);
        transferPatientReqArgs.subjectIds = new String[]{item.id};
        transferPatientReqArgs.changeCode = "0";
        RequestEngineer.executeRequest(ob,response -> onMigrateResponse(item,response),MasterCenterSearchResultOption::showMigrateError);
    }


    /**
     * Static because it uses no instance state; the throwable's message is appended after the
     * formatted prefix.
     */
    private static void showMigrateError(Throwable cause) {
        AlertUtils.showFailure(CommonUtils.formatPatientLabel("迁移%s失败，原因为：\n") + cause.getMessage());
    }

    /**
     * Only an OK status produces feedback. Any other status ends here with no alert and the item
     * unchanged.
     */
    private void onMigrateResponse(HomePatientListResponse.HomePatientData.HomePatientItems ptt, TransferPatientResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // markMigrated is passed to AlertUtils.showSuccess as its follow-up action instead of
            // being called here.
            AlertUtils.showSuccess(CommonUtils.formatPatientLabel("迁移%s成功"), () -> markMigrated(ptt));
        }
    }


    /**
     * Changes the item only while the fragment is alive, is a MasterCenterPatientListFragment and
     * has a non-null ssrl. For an item at index 4, canMigration becomes "0" and
     * wrapAdapter.notifyItemChanged(4) runs bindView again, which disables the migrate button. If
     * indexOf gives -1, the flag still changes but no redraw is requested.
     */
    private void markMigrated(HomePatientListResponse.HomePatientData.HomePatientItems ptt) {
        Fragment fragment = fragmentRef.get();
        if (fragment instanceof MasterCenterPatientListFragment) {
            MasterCenterPatientListFragment f = (MasterCenterPatientListFragment) fragment;
            if (f.ssrl != null) {
                ptt.canMigration = "0";
                int indexOf = patientItems.indexOf(ptt);
                if (indexOf >= 0) {
                    f.wrapAdapter.notifyItemChanged(indexOf);
                }
            }
        }
    }


    /**
     * Import counterpart of showMigrateDialog. It uses its own dialog tag and continues through
     * importPatient.
     */
    private void showImportDialog(HomePatientListResponse.HomePatientData.HomePatientItems item) {
        YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", CommonUtils.format2("请问您是否导入%s%s(%s)？", CommonUtils.getPatientLabel(), item.name, item.code));
        dialog.setArguments(bundle);
        dialog.setPositiveCallback((d, w) -> importPatient(item, d, w));
        dialog.show(fragmentRef.get().getChildFragmentManager(), "IS_IMPORT_PATIENT_FRAGMENT");
    }

    /**
     * Sends a follow request that carries only this item's id. Results go to onImportResponse and
     * failures to showImportError.
     */
    private void importPatient(HomePatientListResponse.HomePatientData.HomePatientItems item, DialogInterface dialog, Integer which) {
        dialog.dismiss();
        ImportPatientRequest request = RequestEngineer.createService(ImportPatientRequest.class);
        ImportPatientRequest.ImportPatientArgs arg = new ImportPatientRequest.ImportPatientArgs();
        arg.addId(item.id);

        Observable<IptPtRstResponse> ob = request.followPatients(arg);
        RequestEngineer.executeRequest(ob, (response -> onImportResponse(item, response)), (MasterCenterSearchResultOption::showImportError));
    }

    private void onImportResponse(HomePatientListResponse.HomePatientData.HomePatientItems item, IptPtRstResponse response) {
        // Success needs isSuccess, a non-empty digits-only count and a count above zero. A count
        // of "2" shows success and queues markImported. A count of "0" or "-1" falls through to
        // the failure alert, because the minus sign is not a digit.
        if (response.isSuccess() && !TextUtils.isEmpty(response.data.count) && TextUtils.isDigitsOnly(response.data.count)) {
            LogUtils.logInfo(this.getClass().getSimpleName(), "COUNT IS:" + response.data.count, LogUtils.getLogLevel());
            Integer count = Integer.valueOf(Integer.parseInt(response.data.count));
            if (count > 0) {
                AlertUtils.showSuccess(CommonUtils.formatPatientLabel("导入%s成功"), () -> markImported(item));
                return;
            }
        }
        // The failure text appends the response message when there is one; otherwise only the
        // prefix is shown.
        String message = response.getMessage();
        if (!TextUtils.isEmpty(message)) {
            AlertUtils.showFailure(CommonUtils.formatPatientLabel("导入%s失败，原因为：\n") + message);
        } else {
            AlertUtils.showFailure(CommonUtils.formatPatientLabel("导入%s失败"));
        }
    }

    /**
     * Same guards as markMigrated. Setting isBelongMe to "1" and isCanChoose to "0" disables the
     * import button on redraw, and afterwards fillBuilderForStatus sets no bind type for this
     * item.
     */
    private void markImported(HomePatientListResponse.HomePatientData.HomePatientItems ptt) {
        Fragment fragment = fragmentRef.get();
        if (fragment instanceof MasterCenterPatientListFragment) {
            MasterCenterPatientListFragment f = (MasterCenterPatientListFragment) fragment;
            if (f.ssrl != null) {
                ptt.isBelongMe = "1";
                ptt.isCanChoose = "0";
                int indexOf = patientItems.indexOf(ptt);
                if (indexOf >= 0) {
                    f.wrapAdapter.notifyItemChanged(indexOf);
                }
            }
        }
    }

    /**
     * Counterpart of showMigrateError for import failures.
     */
    private static void showImportError(Throwable cause) {
        AlertUtils.showFailure(CommonUtils.formatPatientLabel("导入%s失败，原因为：\n") + cause.getMessage());
    }

    /**
     * Copies item fields into the builder and starts the screen for a result from the weakly held
     * fragment, with request code 5.
     */
    private void fillPatientInfoBuilder(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                                        HomePatientListResponse.HomePatientData.HomePatientItems item) {
        builder.setId(item.id);
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both cases give sex 0.
            builder.setSex(Integer.parseInt(item.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(item.name);
        if (migrateMode) {
            // In migrate mode the enroll status passed on is always "1", whatever the item holds.
            builder.setEnrollStatus("1");
        } else {
            builder.setEnrollStatus(item.enrollStatus);
        }
        List<String> phones = item.getPhones();
        // A null or empty phone list leaves the builder's phone list unset instead of passing an
        // empty array.
        if (phones != null && phones.size() > 0) {
            builder.setPhoneList(phones.toArray(new String[phones.size()]));
        }
        builder.setNewPhones(item.getExtPhones());
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    /**
     * A bind type is set only for items that do not belong to the user: 1 when isCanChoose is "1",
     * otherwise 2. Items that belong to the user go straight to fillPatientInfoBuilder.
     */
    private void fillBuilderForStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                                      HomePatientListResponse.HomePatientData.HomePatientItems item) {
        if (TextUtils.equals(item.isBelongMe, "1")) {
            fillPatientInfoBuilder(builder, item);
        } else {
            if (TextUtils.equals(item.isCanChoose, "1")) {
                builder.setBindType(1);
            } else {
                builder.setBindType(2);
            }
            fillPatientInfoBuilder(builder, item);
        }
    }

    /**
     * Bind types are set only under the ALL authority status; any other status opens the screen
     * without them. The item is read from the holder's current section index and item index.
     */
    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        HomePatientListResponse.HomePatientData.HomePatientItems item = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (AuthorityManager.getInstance().getStatus() == AuthorityManager.Authority.ALL) {
            fillBuilderForStatus(builder,item);
        }else {
            fillPatientInfoBuilder(builder,item);
        }
    }

    /**
     * Rebuilds both visit groups of a normal-mode row. It first hides slots 2 and 3 and removes
     * views appended by earlier binds, because the row may be recycled. Each group then fills slot
     * 1 from index 0 and slots 2 and 3 from indexes 1 and 2, and appends one view for each further
     * visit. For example, five out-of-window visits fill three slots and append two. A null first
     * entry hides slot 1 of its group. A null second entry leaves slot 2 hidden while index 2
     * still fills slot 3.
     */
    private void bindVisits(HomePatientListResponse.HomePatientData.HomePatientItems item, HeaderRecycleViewHolder holder) {
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        hideSlot(views.mViewOutWindow2);
        hideSlot(views.mViewOutWindow3);
        hideSlot(views.mViewOnGoing2);
        hideSlot(views.mViewOnGoing3);
        removeAddedVisits(views.mLLOutWindowVisit);
        removeAddedVisits(views.mLLOnGoingVisit);
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits = item.outOfWindowVisit;
        if (outWindowVisits != null && (outWindowVisits.size() != 0) && (outWindowVisits.get(0) != null)) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit1 = outWindowVisits.get(0);
            // visitViews must point at slot 1 before bindOutWindowVisitInfo runs, because that
            // method writes into whatever view it points at.
            ButterKnife.bind(views.visitViews, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowVisitInfo(visit1);
            if (outWindowVisits.size() >= 2 && outWindowVisits.get(1) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit2 = outWindowVisits.get(1);
                bindOutWindowVisit(visit2, R.id.item_patient_visit_out_window_2, views.mViewOutWindow2);
            }
            if (outWindowVisits.size() >= 3 && outWindowVisits.get(2) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit3 = outWindowVisits.get(2);
                bindOutWindowVisit(visit3, R.id.item_patient_visit_out_window_3, views.mViewOutWindow3);
            }
            if (outWindowVisits.size() > 3) {
                addOutWindowVisits(inflater, outWindowVisits);
            }
        } else {
            // Slot 1 is required, so it is hidden here instead of being null-checked.
            views.mViewOutWindow1.setVisibility(View.GONE);
        }
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits = item.onGoingVisit;
        if (onGoingVisits != null && (onGoingVisits.size() != 0) && (onGoingVisits.get(0) != null)) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit1 = onGoingVisits.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, views.mViewOnGoing1);
            bindOnGoingVisitInfo(visit1);
            if (onGoingVisits.size() >= 2 && onGoingVisits.get(1) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit2 = onGoingVisits.get(1);
                bindOnGoingVisit(visit2, views.mViewOnGoing2, R.id.item_patient_visit_on_going_2);
            }
            if (onGoingVisits.size() >= 3 && onGoingVisits.get(2) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit3 = onGoingVisits.get(2);
                bindOnGoingVisit(visit3, views.mViewOnGoing3, R.id.item_patient_visit_on_going_3);
            }
            if (onGoingVisits.size() > 3) {
                addOnGoingVisits(inflater, onGoingVisits);
            }
        } else {
            views.mViewOnGoing1.setVisibility(View.GONE);
            // mLLVisit is hidden only when both groups are empty; this repeats the out-of-window
            // check from above.
            if (item.outOfWindowVisit == null || item.outOfWindowVisit.size() == 0 || item.outOfWindowVisit.get(0) == null) {
                views.mLLVisit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the layout has no such slot. A ViewStub is inflated on first use and the
     * result gets the slot id, so the next ButterKnife.bind of views on this row finds the
     * inflated view by that id and takes the else branch. A stub can be inflated only once.
     */
    private void bindOnGoingVisit(HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit, View view, int id) {
        if (view != null) {
            View v;
            if (view instanceof ViewStub) {
                ViewStub stub = (ViewStub) view;
                v = stub.inflate();
                v.setId(id);
            } else {
                v = view;
            }
            // On a stub that has been inflated, ViewStub.setVisibility applies to the inflated
            // view, so this line also undoes hideSlot on later binds.
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, v);
            bindOnGoingVisitInfo(visit);
        }
    }

    /**
     * Same as bindOnGoingVisit but for out-of-window visits; note that it takes the id before the
     * view.
     */
    private void bindOutWindowVisit(HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit,
                                    int id, View view) {
        if (view != null) {
            View v;
            if (view instanceof ViewStub) {
                ViewStub stub = (ViewStub) view;
                v = stub.inflate();
                v.setId(id);
            } else {
                v = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, v);
            bindOutWindowVisitInfo(visit);
        }
    }

    /**
     * Visits from index 3 on are appended as new views. Each appended view is marked so that
     * bindVisits removes it before the row is bound again.
     */
    private void addOnGoingVisits(LayoutInflater inflater,
                                  List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits) {
        for (int i = 3; i < onGoingVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit = onGoingVisits.get(i);
            // Inflating with the container as parent, but not attached, gives the view that
            // container's layout params; addView then attaches it.
            View view = inflater.inflate(R.layout.layout_item_home_patient_list_on_going, views.mLLOnGoingVisit, false);
            view.setTag(R.id.ll_visit, Boolean.TRUE);
            views.mLLOnGoingVisit.addView(view);
            ButterKnife.bind(views.visitViews, view);
            bindOnGoingVisitInfo(visit);
        }
    }

    /**
     * Out-of-window counterpart of addOnGoingVisits. Visits from index 3 on are appended to
     * mLLOutWindowVisit and tagged under R.id.ll_visit, so removeAddedVisits drops them on the
     * next bind.
     */
    private void addOutWindowVisits(LayoutInflater inflater,
                                    List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits) {
        for (int i = 3; i < outWindowVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit = outWindowVisits.get(i);
            View view = inflater.inflate(R.layout.layout_item_home_patient_list_out_window, views.mLLOutWindowVisit, false);
            view.setTag(R.id.ll_visit, Boolean.TRUE);
            views.mLLOutWindowVisit.addView(view);
            ButterKnife.bind(views.visitViews, view);
            bindOutWindowVisitInfo(visit);
        }
    }

    /**
     * Accepts null because slots 2 and 3 are optional in the layout.
     */
    private static void hideSlot(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void removeAddedVisits(ViewGroup container) {
        // Walks backwards so that removing a child does not shift the children still to be
        // checked. For example, children [slot, slot, slot, added, added] lose index 4 and then
        // index 3. Only children tagged under the R.id.ll_visit key are removed; untagged children
        // stay.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag(R.id.ll_visit) != null) {
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Gender "1" picks faceUri1 and "2" picks faceUri2. Other numbers use defaultFaceUri, and the
     * catch covers a null or non-numeric gender. The wechat badge shows only when isBindWx is "1".
     */
    private void bindFace(HomePatientListResponse.HomePatientData.HomePatientItems item) {
        String sex = item.gender;
        try {
            switch (Integer.parseInt(sex)) {
                case 1:
                    views.sdvFace.setImageURI(faceUri1);
                    break;
                case 2:
                    views.sdvFace.setImageURI(faceUri2);
                    break;
                default:
                    views.sdvFace.setImageURI(defaultFaceUri);
                    break;
            }
        } catch (Exception e) {
            views.sdvFace.setImageURI(defaultFaceUri);
        }

        if (TextUtils.equals("1", item.isBindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }

        views.mRlFace.setVisibility(View.GONE);
    }

    /**
     * Migrate-mode copy of bindFace that leaves mRlFace untouched.
     */
    private void bindMigrateFace(HomePatientListResponse.HomePatientData.HomePatientItems item) {
        String sex = item.gender;
        try {
            switch (Integer.parseInt(sex)) {
                case 1:
                    migrateViews.sdvFace.setImageURI(faceUri1);
                    break;
                case 2:
                    migrateViews.sdvFace.setImageURI(faceUri2);
                    break;
                default:
                    migrateViews.sdvFace.setImageURI(defaultFaceUri);
                    break;
            }
        } catch (Exception e) {
            migrateViews.sdvFace.setImageURI(defaultFaceUri);
        }

        if (TextUtils.equals("1", item.isBindWx)) {
            migrateViews.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            migrateViews.sdvIsBindWechat.setVisibility(View.GONE);
        }

    }

    /**
     * Fills whichever visit view visitViews was bound to last, using each text view's tag string
     * as the first format2 argument. An empty name is replaced by the placeholder in the item
     * itself.
     */
    private void bindOutWindowVisitInfo(HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit item) {
        String s = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(item.name)) {
            item.name = "未设定";
        }
        s = CommonUtils.format2(s, item.name);
        views.visitViews.mTvVisitName.setText(s);
        s = (String) views.visitViews.mTvForm.getTag();
        s = CommonUtils.format2(s, item.completed, item.scheduled);
        views.visitViews.mTvForm.setText(s);
        s = (String) views.visitViews.mTvStatus.getTag();
        // values longer than three digits are shown as 999
        if (TextUtils.isEmpty(item.outOfWindowDays)) {
            // An empty value becomes "0"; "45" stays as it is, and "1234" becomes "999".
            item.outOfWindowDays = "0";
        } else if (item.outOfWindowDays.length() > 3) {
            item.outOfWindowDays = "999";
        }
        s = CommonUtils.format2(s, item.outOfWindowDays);
        views.visitViews.mTvStatus.setText(s);
    }

    /**
     * Like bindOutWindowVisitInfo, but mTvStatus is never set here, so ongoing visits show
     * whatever status text their view already holds.
     */
    private void bindOnGoingVisitInfo(HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit item) {
        String s = (String) views.visitViews.mTvVisitName.getTag();

        if (TextUtils.isEmpty(item.name)) {
            item.name = "未设定";
        }
        s = CommonUtils.format2(s, item.name);
        views.visitViews.mTvVisitName.setText(s);
        s = (String) views.visitViews.mTvForm.getTag();
        s = CommonUtils.format2(s, item.completed, item.scheduled);
        views.visitViews.mTvForm.setText(s);
    }
}
