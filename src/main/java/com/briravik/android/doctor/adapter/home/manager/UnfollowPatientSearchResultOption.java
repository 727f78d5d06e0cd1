/*
 * Binds patient search results into selectable list rows that show number, name, doctor, avatar, a
 * badge and two groups of visits, and tracks which patients are checked. bindView rebinds one
 * shared Views holder to the row being drawn before filling it, so each helper that writes into
 * views depends on that bind. The nested VisitViews holder is likewise rebound to each visit slot
 * just before that slot is filled. Toggling a row's check adds or removes the item in
 * selectedItems, sets its chosen flag and passes the list to the selection listener. Clicking the
 * row's mask opens patient details.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.fragments.home.manager.UnfollowPatientsSearchResultFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UnfollowPatientSearchResultOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new ArrayList<>();
    /**
     * WeakReference does not keep the fragment reachable, so get() may return null once the
     * fragment is collected; the result is passed straight to startFragmentWithResult.
     */
    private WeakReference<UnfollowPatientsSearchResultFragment> fragmentRef;
    private Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> selectionListener;
    private final String unknownFaceUrl;
    private final String manFaceUrl;
    private final String womanFaceUrl;
    /**
     * One holder is shared by all rows. Its fields point at whichever row was bound last, so code
     * must rebind it with ButterKnife.bind before touching a row's views.
     */
    private Views views = new Views();

    public UnfollowPatientSearchResultOption(UnfollowPatientsSearchResultFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        // Falls back to the application context when the fragment is null or not attached; the
        // context is used only here, to build the three avatar URIs once per instance.
        Context context = DoctorApplication.getInstance();
        if (fragment != null && fragment.getContext() != null) {
            context = fragment.getContext();
        }
        unknownFaceUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        manFaceUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        womanFaceUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_master_center_manager_choose_patient;
    }

    @Override
    public int getItemViewType(int type) {
        return 0;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems data, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Points the shared holder at this row's views; without this step the writes below would
        // land in whichever row was bound before.
        ButterKnife.bind(views, holder.itemView);
        // The number layout keeps its format template in the view's tag, and CommonUtils.format2
        // fills it with the site code and the patient code.
        String numberTemplate = (String) views.mTvNumber.getTag();
        views.mTvNumber.setText(CommonUtils.format2(numberTemplate, data.siteCode, data.code));
        {
            if (TextUtils.isEmpty(data.name)) {
                // The placeholder is written back into the item, so it is also what
                // fillPatientInfoBuilder later passes as the true name.
                data.name = "未设定";
            }
            views.mTvName.setText(data.name);
        }
        {
            if (data.researcher != null) {
                if (TextUtils.isEmpty(data.researcher.realname)) {
                    data.researcher.realname = "未设定";
                }
                views.mTvDoctorName.setText(data.researcher.realname);
            } else {
                views.mTvDoctorName.setText("未设定");
            }
        }

        // Reset to visible on every bind because bindVisits may have hidden this container while
        // the recycled row showed a patient without visits.
        views.mLLVisit.setVisibility(View.VISIBLE);
        holder.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onMaskClick);

        bindFace(data);
        bindVisits(data, holder);

        {
            // The holder travels in the toggle's tag so onItemCheckedChanged can look up the item
            // at the row's current position.
            views.mCtb.setTag(holder);
            // Detaching the listener before setChecked stops the state restore of a recycled row
            // from firing onItemCheckedChanged and changing selectedItems.
            views.mCtb.setOnCheckedChangeListener(null);
            views.mCtb.setChecked(data.chosen);
            views.mCtb.setOnCheckedChangeListener(this::onItemCheckedChanged);
        }
        // A tap anywhere on the row first rebinds the shared holder to the tapped row, since it
        // may point at another row by then. It then clicks the toggle, which flips it and runs
        // onItemCheckedChanged.
        holder.setOnRootItemClickListener(new HeaderRecycleViewHolder.SimpleItemClickListener() {
            @Override
            public void onItemClick(int SectionIndex, int SectionItemIndex, int AdapterIndex, int AdapterItemIndex, HeaderRecycleViewHolder holder) {
                ButterKnife.bind(views, holder.itemView);
                views.mCtb.performClick();
            }
        });
    }

    private void onMaskClick(int SectionIndex, int SectionItemIndex, int AdapterIndex, int AdapterItemIndex, boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        openPatientInfo(holder);
    }

    /**
     * The item is fetched from the adapter by the holder's current section and item index rather
     * than captured at bind time, so it matches the row's present data.
     */
    private void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) buttonView.getTag();
        final HomePatientListResponse.HomePatientData.HomePatientItems item = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());

        if (isChecked) {
            selectedItems.add(item);
            item.chosen = true;
        } else {
            item.chosen = false;
            selectedItems.remove(item);
        }

        if (selectionListener != null) {
            // The listener receives the live selectedItems list itself, so it also sees later
            // changes; with no listener set, the change is only recorded.
            selectionListener.call(selectedItems);
        }
    }

    /**
     * Copies id, sex, name, enroll status and phones from the item and starts the patient info
     * screen for a result from the referenced fragment. A gender that is null or not an integer
     * gives sex 0, and the phone array is set only when the list has at least one entry.
     */
    private void fillPatientInfoBuilder(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder, final HomePatientListResponse.HomePatientData.HomePatientItems item) {
        builder.setId(item.id);
        try {
            builder.setSex(Integer.parseInt(item.gender));
        } catch (NumberFormatException ex) {
            builder.setSex(0);
        }
        builder.setTrueName(item.name);
        builder.setEnrollStatus(item.enrollStatus);
        List<String> phones = item.getPhones();
        if (phones != null && phones.size() > 0) {
            builder.setPhoneList(phones.toArray(new String[phones.size()]));
        }
        builder.setNewPhones(item.getExtPhones());
        // 把自己当回调  startFragmentXXX家族方法  直接调用即可
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    /**
     * Sets a bind type only for patients not owned by the current user: isCanChoose "1" gives 1
     * and anything else gives 2. For example, isBelongMe "0" with isCanChoose "1" leads to
     * setBindType(1) before the shared fields are filled, while isBelongMe "1" leaves the bind
     * type unset.
     */
    private void fillPatientInfoBuilderWithStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder, final HomePatientListResponse.HomePatientData.HomePatientItems item) {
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

    // 打开详情
    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        final HomePatientListResponse.HomePatientData.HomePatientItems item = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        // Only users whose authority is ALL get the ownership-dependent bind type; any other
        // authority opens details with the plain fields alone.
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            fillPatientInfoBuilder(builder, item);
            return;
        }
        fillPatientInfoBuilderWithStatus(builder, item);
    }

    /**
     * Clears what a previous patient left in the recycled row: slots 2 and 3 are hidden and the
     * tagged extra views are removed. Both groups are then filled the same way. The first entry
     * goes to slot 1, entries two and three go to the optional slots 2 and 3, and each entry from
     * index 3 onward gets a freshly inflated extra view. For example, five on-going visits fill
     * slots 1 to 3 and add two extra views.
     */
    private void bindVisits(final HomePatientListResponse.HomePatientData.HomePatientItems data, HeaderRecycleViewHolder holder) {
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        hideVisitSlot(views.mViewOutWindow2);
        hideVisitSlot(views.mViewOutWindow3);
        hideVisitSlot(views.mViewOnGoing2);
        hideVisitSlot(views.mViewOnGoing3);
        removeExtraVisitViews(views.mLLOutWindowVisit);
        removeExtraVisitViews(views.mLLOnGoingVisit);
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits = data.outOfWindowVisit;
        // A null or empty list, or a null first entry, hides the whole group even when later
        // entries exist.
        if (null != outWindowVisits && outWindowVisits.size() != 0 && null != outWindowVisits.get(0)) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(0);
            // Rebinding the nested holder to slot 1 must come before bindOutWindowVisit, which
            // writes into whatever views.views holds.
            ButterKnife.bind(views.views, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowVisit(outWindowVisit);

            if (outWindowVisits.size() >= 2 && outWindowVisits.get(1) != null) {
                outWindowVisit = outWindowVisits.get(1);
                bindOutWindowVisitView(outWindowVisit, R.id.item_patient_visit_out_window_2, views.mViewOutWindow2);
            }

            if (outWindowVisits.size() >= 3 && outWindowVisits.get(2) != null) {
                outWindowVisit = outWindowVisits.get(2);
                bindOutWindowVisitView(outWindowVisit, R.id.item_patient_visit_out_window_3, views.mViewOutWindow3);
            }

            if (outWindowVisits.size() > 3) {
                addOutWindowVisitViews(inflater, outWindowVisits);
            }
        } else {
            // hide
            views.mViewOutWindow1.setVisibility(View.GONE);
        }

        List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits = data.onGoingVisit;
        if (null != onGoingVisits && onGoingVisits.size() != 0 && onGoingVisits.get(0) != null) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.views, views.mViewOnGoing1);
            bindOnGoingVisit(onGoingVisit);

            if (onGoingVisits.size() >= 2 && onGoingVisits.get(1) != null) {
                onGoingVisit = onGoingVisits.get(1);
                bindOnGoingVisitView(onGoingVisit, views.mViewOnGoing2, R.id.item_patient_visit_on_going_2);
            }

            if (onGoingVisits.size() >= 3 && onGoingVisits.get(2) != null) {
                onGoingVisit = onGoingVisits.get(2);
                bindOnGoingVisitView(onGoingVisit, views.mViewOnGoing3, R.id.item_patient_visit_on_going_3);
            }

            if (onGoingVisits.size() > 3) {
                addOnGoingVisitViews(inflater, onGoingVisits);
            }
        } else {
            // hide
            views.mViewOnGoing1.setVisibility(View.GONE);

            // The outer visit container is hidden only when neither group has a first entry to
            // show; otherwise it stays visible as set in bindView.
            if (data.outOfWindowVisit == null || data.outOfWindowVisit.size() == 0 || data.outOfWindowVisit.get(0) == null) {
                views.mLLVisit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one optional on-going slot and fills it, skipping a slot that is null because the
     * layout lacks it. On first use the slot is a ViewStub, so it is inflated and the result is
     * given the slot's id. This lets the next bind of the row find the inflated view under that id
     * and skip inflation.
     */
    private void bindOnGoingVisitView(HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit, View view, int newId) {
        if (null != view) {
            View newView = view;
            if (view instanceof ViewStub) {
                newView = ((ViewStub) view).inflate();
                newView.setId(newId);
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.views, newView);
            bindOnGoingVisit(onGoingVisit);
        }
    }

    private void bindOutWindowVisitView(HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit, int newId, View view) {
        if (null != view) {
            View newView = view;
            if (view instanceof ViewStub) {
                newView = ((ViewStub) view).inflate();
                newView.setId(newId);
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.views, newView);
            bindOutWindowVisit(outWindowVisit);
        }
    }

    /**
     * Each view is inflated with attachToRoot false, so inflate returns the new view itself, which
     * is then tagged, added and filled through the rebound nested holder.
     */
    private void addOnGoingVisitViews(LayoutInflater inflater, List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits) {
        for (int i = 3; i < onGoingVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(i);
            View to = inflater.inflate(R.layout.layout_item_home_patient_list_on_going, views.mLLOnGoingVisit, false);
            // Each extra view is marked so the next bind of this row removes it again.
            to.setTag(R.id.ll_on_going_visit, Boolean.TRUE);
            views.mLLOnGoingVisit.addView(to);
            ButterKnife.bind(views.views, to);
            bindOnGoingVisit(onGoingVisit);
        }
    }

    private void removeExtraVisitViews(ViewGroup group) {
        // Walks from the last child down so that a removal does not shift the indexes still to be
        // visited; only children carrying the extra-view tag are removed, and the fixed slots stay
        // in place.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag(R.id.ll_on_going_visit) != null) {
                group.removeViewAt(i);
            }
        }
    }

    /**
     * Optional slots may be null when the layout lacks them; hiding also works on a ViewStub that
     * was never inflated.
     */
    private void hideVisitSlot(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void addOutWindowVisitViews(LayoutInflater inflater, List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits) {
        for (int i = 3; i < outWindowVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(i);
            View to = inflater.inflate(R.layout.layout_item_home_patient_list_out_window, views.mLLOutWindowVisit, false);
            // Uses the same tag key as the on-going extras, so removeExtraVisitViews clears both
            // containers by one rule.
            to.setTag(R.id.ll_on_going_visit, Boolean.TRUE);
            views.mLLOutWindowVisit.addView(to);
            ButterKnife.bind(views.views, to);
            bindOutWindowVisit(outWindowVisit);
        }
    }

    /**
     * Picks the avatar from gender: "1" is man, "2" is woman and any other integer is the unknown
     * image. Null or non-numeric text makes parseInt throw, which also falls back to the unknown
     * image. The badge shows only when isBindWx is exactly "1", and the face container is hidden
     * for every row.
     */
    private void bindFace(final HomePatientListResponse.HomePatientData.HomePatientItems data) {
        // 性别
        String sex = data.gender;
        try {
            switch (Integer.parseInt(sex)) {
                case 1:
                    views.sdvFace.setImageURI(manFaceUrl);
                    break;
                case 2:
                    views.sdvFace.setImageURI(womanFaceUrl);
                    break;
                default:
                    views.sdvFace.setImageURI(unknownFaceUrl);
                    break;
            }
        } catch (Exception ex) {
            views.sdvFace.setImageURI(unknownFaceUrl);
        }
        if (TextUtils.equals("1", data.isBindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        views.mRlFace.setVisibility(View.GONE);
    }

    /**
     * Writes into the nested holder, which must already be bound to the slot being filled; empty
     * names and day values are replaced in the item itself. Day text longer than three characters
     * is capped: "1234" becomes "999", while "45" and "-12" pass unchanged and an empty value
     * becomes "0".
     */
    private void bindOutWindowVisit(final HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit) {
        // visit name
        String visitNameTemplate = (String) views.views.mTvVisitName.getTag();
        if (TextUtils.isEmpty(outWindowVisit.name)) outWindowVisit.name = "未设定";
        String visitName = CommonUtils.format2(visitNameTemplate, outWindowVisit.name);
        views.views.mTvVisitName.setText(visitName);
        // visit form
        String visitFormTemplate = (String) views.views.mTvForm.getTag();
        String visitForm = CommonUtils.format2(visitFormTemplate, outWindowVisit.completed, outWindowVisit.scheduled);
        views.views.mTvForm.setText(visitForm);
        // visit validityPeriod
        String visitValidityPeriodTemplate = (String) views.views.mTvStatus.getTag();
        if (TextUtils.isEmpty(outWindowVisit.outOfWindowDays))
            outWindowVisit.outOfWindowDays = "0";
        else if (outWindowVisit.outOfWindowDays.length() > 3)
            outWindowVisit.outOfWindowDays = "999";
        String visitValidityPeriod = CommonUtils.format2(visitValidityPeriodTemplate, outWindowVisit.outOfWindowDays);
        views.views.mTvStatus.setText(visitValidityPeriod);
    }

    /**
     * Same as bindOutWindowVisit without the status line, so tv_visit_status keeps whatever the
     * layout or an earlier bind of that view left in it.
     */
    private void bindOnGoingVisit(final HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit) {
        // visit name
        String visitNameTemplate = (String) views.views.mTvVisitName.getTag();
        if (TextUtils.isEmpty(onGoingVisit.name)) onGoingVisit.name = "未设定";
        String visitName = CommonUtils.format2(visitNameTemplate, onGoingVisit.name);
        views.views.mTvVisitName.setText(visitName);
        // visit form
        String visitFormTemplate = (String) views.views.mTvForm.getTag();
        String visitForm = CommonUtils.format2(visitFormTemplate, onGoingVisit.completed, onGoingVisit.scheduled);
        views.views.mTvForm.setText(visitForm);
    }

    public void setSelectionListener(Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public static class Views {

        public static class VisitViews {
            @BindView(R.id.tv_visit_name)
            public TextView mTvVisitName;
            @BindView(R.id.tv_visit_form)
            public TextView mTvForm;
            @BindView(R.id.tv_visit_status)
            public TextView mTvStatus;
        }
        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.tb_item_import_patient_into_group)
        public CustomToggleButton mCtb;
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;
        // 患者编号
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
        @Nullable
        @BindView(R.id.item_patient_visit_out_window_2)
        public View mViewOutWindow2;
        @Nullable
        @BindView(R.id.item_patient_visit_out_window_3)
        public View mViewOutWindow3;
        @BindView(R.id.item_patient_visit_on_going_1)
        public View mViewOnGoing1;
        @Nullable
        @BindView(R.id.item_patient_visit_on_going_2)
        public View mViewOnGoing2;
        @Nullable
        @BindView(R.id.item_patient_visit_on_going_3)
        public View mViewOnGoing3;
        @BindView(R.id.ll_visit)
        public ViewGroup mLLVisit;
        @BindView(R.id.ll_out_window_visit)
        public ViewGroup mLLOutWindowVisit;
        @BindView(R.id.ll_on_going_visit)
        public ViewGroup mLLOnGoingVisit;
        /**
         * Created once with the holder and rebound to each visit view before it is filled, rather
         * than bound from the row itself.
         */
        public VisitViews views = new VisitViews();
    }
}
