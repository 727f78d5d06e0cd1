/*
 * Supplies the header-recycle adapter with layouts, view types, binding and click handling for a
 * patient's plan list, which is split into groups of Items. A group whose first item is a
 * Plan.PlanItem, or which is empty, gets a visit header (-1); other groups get a follow-up header
 * (-2). Rows are typed by their own item: visit rows are 0 and follow-up rows are 1. getLayoutId
 * maps these codes to layouts, and bindItem dispatches to bindPlanItem or bindPatientPlanItem.
 * Both bind methods register this object as the row click listener, so onItemClick can open the
 * plan detail screen for visit rows.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.response.info.PatientPlanResponse.PlanData.Item;
import com.briravik.android.doctor.domain.patient.response.info.PatientPlanResponse.PlanData.PatientPlanItem;
import com.briravik.android.doctor.domain.patient.response.info.PatientPlanResponse.PlanData.Plan;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientPlanHelperOption implements View.OnClickListener, HeaderRecycleAdapter.IHeaderAdapterOption<Item, Plan>, HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * Format for the note count label. It is read from the application's resources once, when the
     * class is first loaded, so DoctorApplication.getInstance() must already return the app at
     * that point.
     */
    private static final String noteCountFormat = CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_note);
    /**
     * The outer index is the group and the inner index is the child. The view type methods read it
     * directly and treat out-of-range indexes as having no item.
     */
    private final List<List<Item>> items;
    /**
     * The fragment is held weakly so this option does not keep it reachable. It is used only to
     * start the plan detail screen.
     */
    private final WeakReference<Fragment> fragmentRef;

    public PatientPlanHelperOption(Fragment fragment, List<List<Item>> items) {
        this.items = items;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    // View types: -2 follow-up header, -1 visit header, 0 visit item, 1 follow-up item
    @Override
    public int getLayoutId(int viewType) {
        // Any code other than the four used types falls back to the empty row layout.
        switch (viewType) {
            case 0:
                return R.layout.layout_item_patient_plan_type1_visit;
            case -1:
                return R.layout.layout_item_patient_plan_type1_title;
            case 1:
                return R.layout.layout_item_patient_plan_type2_follow_up;
            case -2:
                return R.layout.layout_item_patient_plan_type2_title;
            default:
                return R.layout.layout_item_empty;
        }
    }

    @Override
    public int getHeaderViewType(int group, int position) {
        // A negative group has no list to inspect, so it is treated as a follow-up header.
        if (group < 0) return -2;
        if (group >= 0 && items.size() > group) {
            List<Item> list = items.get(group);
            // An empty or null group counts as a visit group, so its header uses the visit title
            // layout.
            if (list == null || list.size() <= 0) {
                return -1;
            } else {
                // Only the first child decides the group's kind. For example, a group starting
                // with a PatientPlanItem yields -2 even if later children are plan items.
                Item item = list.get(0);
                if (item instanceof Item) {
                    if (item instanceof Plan.PlanItem) {
                        return -1;
                    } return -2;
                }
            }
        }
        // Groups past the end of items also fall back to the follow-up header.
        return -2;
    }

    @Override
    public int getItemViewType(int position, int group, int child, boolean isHeader, boolean isFooter) {
        Item item = null;
        // Bounds are checked before reading, so an out-of-range child leaves item null, and a null
        // item falls through to type 1 below.
        if (group >= 0 && child >= 0 && items.size() > group && items.get(group).size() > child) {
            item = items.get(group).get(child);
        }
        // Headers are typed from their group, not from the child item looked up above.
        if (isHeader) return getHeaderViewType(group, position);
        if (item instanceof Plan.PlanItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void bindHeader(int group, Plan plan, @NonNull HeaderRecycleViewHolder viewHolder) {
        // The header type is recomputed from the group so that only visit headers get their title
        // filled. Follow-up headers keep their layout text.
        int groupType = getHeaderViewType(group, viewHolder.getAdapterPosition());
        if (groupType == -1) {
            TextView tv = (TextView) viewHolder.getView(R.id.tv_patient_info_plan_header_title);
            // The title is left unchanged when plan or its name is missing, or when the layout has
            // no title view.
            if (plan != null && !TextUtils.isEmpty(plan.name) && tv != null) {
                tv.setText(plan.name);
            }
        }
    }

    @Override
    public void bindItem(int group, int child, int adapterPosition, Item item, @NonNull HeaderRecycleViewHolder viewHolder) {
        // An item that is neither a Plan.PlanItem nor a PatientPlanItem is left unbound.
        if (item instanceof Plan.PlanItem) {
            bindPlanItem(viewHolder, (Plan.PlanItem) item);
        } else if (item instanceof PatientPlanItem) {
            bindPatientPlanItem(viewHolder, (PatientPlanItem) item);
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(int group, int child, int adapterPosition, int itemType, boolean isHeader, View header, HeaderRecycleViewHolder viewHolder) {
        // The item is fetched from the holder's adapter by group and child, not from items.
        Item item = (Item) viewHolder.getHeaderAdapter().getItem(group, child);
        if (item instanceof Plan.PlanItem) {
            if (patientId != 0) {
                AlertUtils.showInfo("您尚未绑定受试者，\n请您先绑定受试者");
                return;
            }
            Plan.PlanItem planItem = (Plan.PlanItem) item;
            // The detail screen receives the plan item's id under the "id" extra and is started
            // with request code 1 through the fragment held in fragmentRef.
            Intent intent = new Intent(viewHolder.getRootView().getContext(), PlanPatientInfoActivity.class);
            intent.putExtra("id", planItem.id);
            ActivityAnimUtils.startActivityForResult(fragmentRef.get(), intent, 1);
        } else if (item instanceof PatientPlanItem) {

        }
    }

    private void bindPatientPlanItem(@NonNull HeaderRecycleViewHolder viewHolder, PatientPlanItem patientPlanItem) {
        // A new holder is bound to the row on each call, so its fields point at this row's views.
        PatientPlanType2Views views = new PatientPlanType2Views(viewHolder.getRootView());
        // The icon state is reset first because rows are reused and may still carry the state set
        // for another item.
        views.ivTypeIcon.setEnabled(true);
        views.ivTypeIcon.setActivated(false);
        // Status "1" disables the icon and "2" activates it; "0" and any other value keep the
        // enabled, not-activated default. The string switch requires status to be non-null.
        switch (patientPlanItem.status) {
            case "0":
                break;
            case "1":
                views.ivTypeIcon.setEnabled(false);
                break;
            case "2":
                views.ivTypeIcon.setActivated(true);
                break;
        }
        // Mode "1" shows the referral label and "0" shows the remote label. As with status,
        // visitMode must be non-null for the string switch.
        switch (patientPlanItem.visitMode) {
            case "1":
                views.tvFollowUpType.setText(R.string.visit_type_referral);
                break;
            case "0":
                views.tvFollowUpType.setText(R.string.visit_type_remotely);
                break;
        }
        views.tvFollowUpDate.setText(patientPlanItem.createdAt);
        // Registering here routes taps on this row to onItemClick.
        viewHolder.setOnRootItemClickListener(this);
    }

    private void bindPlanItem(@NonNull HeaderRecycleViewHolder viewHolder, final Plan.PlanItem planItem) {
        PatientPlanType1Views views = new PatientPlanType1Views(viewHolder.getRootView());
        // Both views are reset to enabled and not activated, so a reused row starts from the same
        // state.
        views.ivPlanIcon.setEnabled(true);
        views.ivPlanIcon.setActivated(false);
        views.tvPlanDate.setEnabled(true);
        views.tvPlanDate.setActivated(false);
        // Status 3 overrides visitStatus: with status 3 and visitStatus 2, the icon and date are
        // disabled and nothing is activated.
        if (planItem.status == 3) {
            views.ivPlanIcon.setEnabled(false);
            views.tvPlanDate.setEnabled(false);
        } else switch (planItem.visitStatus) {
            case 0:
                break;
            case 1:
                views.ivPlanIcon.setEnabled(false);
                views.tvPlanDate.setEnabled(false);
                break;
            case 2:
                views.ivPlanIcon.setActivated(true);
                views.tvPlanDate.setActivated(true);
                break;
        }
        views.tvPlanDate.setText(planItem.createdAt);
        views.tvMasterCenter.setText(planItem.location);
        views.tvPhone.setText(planItem.phone);
        // The doctor status icon is always activated. The patient icon starts not activated, and
        // only status 2 below activates it.
        views.ivDoctorStatus.setEnabled(true);
        views.ivDoctorStatus.setActivated(true);
        views.ivPatientStatus.setEnabled(true);
        views.ivPatientStatus.setActivated(false);
        views.mPatientStatus.setEnabled(true);
        // Each status code from 0 to 3 sets a fixed patient status text. Codes 1 and 3 also
        // activate that text view, while code 2 activates the patient status icon instead.
        switch (planItem.status) {
            case 0:
                views.mPatientStatus.setEnabled(true);
                views.mPatientStatus.setText("受试者未确认");
                break;
            case 1:
                views.mPatientStatus.setEnabled(true);
                views.mPatientStatus.setActivated(true);
                views.mPatientStatus.setText("受试者已拒绝");
                break;
            case 2:
                views.mPatientStatus.setText("受试者已同意");
                views.mPatientStatus.setEnabled(true);
                views.ivPatientStatus.setActivated(true);
                break;
            case 3:
                views.mPatientStatus.setText("受试者已取消");
                views.mPatientStatus.setEnabled(true);
                views.mPatientStatus.setActivated(true);
                break;
        }
        // appointmentMode 0 shows the auto label and 1 shows the manual label.
        switch (planItem.appointmentMode) {
            case 0:
                views.tvPlanType.setText(R.string.auto);
                break;
            case 1:
                views.tvPlanType.setText(R.string.manual);
                break;
        }
        // remarksNum is boxed and passed as the single format argument, so a count of 3 is filled
        // into noteCountFormat as Integer 3.
        views.tvPlanNoteCount.setText(CommonUtils.format2(noteCountFormat, new Object[]{Integer.valueOf(planItem.remarksNum)}));
        // visitMode codes match the follow-up rows: 0 is remote and 1 is referral.
        switch (planItem.visitMode) {
            case 0:
                views.tvPlanStatus.setText(R.string.visit_type_remotely);
                break;
            case 1:
                views.tvPlanStatus.setText(R.string.visit_type_referral);
                break;
        }
        viewHolder.setOnRootItemClickListener(this);
    }

    /**
     * Set from outside through setPatientId and read in onItemClick before a visit row opens its
     * detail screen. It stays 0 until set.
     */
    private int patientId;
    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    /**
     * Holder for the views of one visit row, filled by ButterKnife from the root passed in.
     */
    public class PatientPlanType1Views {
        @BindView(R.id.iv_item_patient_info_plan_icon)
        public ImageView ivPlanIcon;
        @BindView(R.id.tv_item_patient_plan_date)
        public TextView tvPlanDate;
        @BindView(R.id.tv_item_patient_plan_master_center)
        public TextView tvMasterCenter;
        @BindView(R.id.tv_item_patient_plan_phone)
        public TextView tvPhone;
        @BindView(R.id.iv_item_patient_info_plan_doctor_status)
        public ImageView ivDoctorStatus;
        @BindView(R.id.iv_item_patient_info_plan_patient_status)
        public ImageView ivPatientStatus;
        @BindView(R.id.iv_item_patient_info_plan_patient_status_)
        public TextView mPatientStatus;
        @BindView(R.id.tv_item_patient_plan_type)
        public TextView tvPlanType;
        @BindView(R.id.tv_item_patient_plan_note_count)
        public TextView tvPlanNoteCount;
        @BindView(R.id.tv_item_patient_plan_status)
        public TextView tvPlanStatus;

        public View root;

        public PatientPlanType1Views(View root) {
            // A failed bind is logged and swallowed, so the annotated fields may still be null
            // afterwards.
            try {
                ButterKnife.bind(this, root);
            } catch (Exception e) {
                LogUtils.logException(e, LogUtils.getLogLevel());
            }
            this.root = root;
        }
    }

    /**
     * Holder for the three views of a follow-up row. Here an exception from ButterKnife.bind
     * reaches the caller.
     */
    public class PatientPlanType2Views {
        @BindView(R.id.iv_patient_info_plan_follow_up_type_icon)
        public ImageView ivTypeIcon;
        @BindView(R.id.tv_patient_info_plan_follow_up_type)
        public TextView tvFollowUpType;
        @BindView(R.id.tv_patient_info_plan_follow_up_date)
        public TextView tvFollowUpDate;
        public View root;

        public PatientPlanType2Views(View root) {
            ButterKnife.bind(this, root);
            this.root = root;
        }
    }
}
