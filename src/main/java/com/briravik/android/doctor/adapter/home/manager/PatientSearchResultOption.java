/*
 * Renders patient search results as selectable rows: bindView points one shared Views holder at
 * the row being drawn, then fills number, name, researcher, avatar and visit lists from the
 * patient item. Visit lists show up to three fixed slots each, plus extra inflated rows for longer
 * lists, and every bind first strips or hides what an earlier bind added. Toggling a row's
 * checkbox updates the item's chosen flag and the selectedItems list, then reports that list to
 * the listener. Clicking the row's mask opens the patient detail screen, with builder fields
 * chosen by the current authority and ownership flags.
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
import com.briravik.android.doctor.fragments.home.manager.PatientsSearchResultFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientSearchResultOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {


    /**
     * Held weakly so this option does not keep the fragment alive; it is read only when starting
     * the detail screen.
     */
    private WeakReference<PatientsSearchResultFragment> fragmentRef;
    /**
     * One holder reused for every row, so its fields always point at whichever row was bound last;
     * code that acts on a specific row must bind it again first.
     */
    private Views views = new Views();
    private final String unknownAvatarUrl;
    private final String manAvatarUrl;
    private final String womanAvatarUrl;
    /**
     * Holds the item objects whose checkbox is on. The same list instance is passed to the
     * listener on every change.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new ArrayList<>();
    private Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> listener;


    /**
     * Uses the fragment's context when one is available and the application instance otherwise, so
     * a null fragment still yields the three avatar URIs.
     */
    public PatientSearchResultOption(PatientsSearchResultFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        Context context = DoctorApplication.getInstance();
        if (fragment != null && fragment.getContext() != null) {
            context = fragment.getContext();
        }
        // The avatar URIs are computed once here and reused by bindFace for every row.
        unknownAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        manAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        womanAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);

    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems homePatientItems, int i, @NonNull HeaderRecycleViewHolder headerRecycleViewHolder) {

        // Rebinding on every call points the shared holder at this row's views before any field is
        // written.
        ButterKnife.bind(views, headerRecycleViewHolder.itemView);
        // The number pattern is kept in the TextView's tag and filled with siteCode and code
        // through CommonUtils.format2.
        String format = (String) views.mTvNumber.getTag();
        String number = CommonUtils.format2(format, homePatientItems.siteCode, homePatientItems.code);
        views.mTvNumber.setText(number);
        // The placeholder is written into the item itself, so later binds and the detail screen
        // see it instead of an empty name.
        if (TextUtils.isEmpty(homePatientItems.name)) {
            homePatientItems.name = "未设定";
        }
        views.mTvName.setText(homePatientItems.name);
        if (homePatientItems.researcher != null) {
            if (TextUtils.isEmpty(homePatientItems.researcher.realname)) {
                homePatientItems.researcher.realname = "未设定";
            }
            views.mTvDoctorName.setText(homePatientItems.researcher.realname);
        } else {
            views.mTvDoctorName.setText("未设定");
        }

        // Shown by default on each bind; bindVisits hides it again only when both visit lists are
        // empty.
        views.mLLVisit.setVisibility(View.VISIBLE);

        //绑定点击事件
        headerRecycleViewHolder.setOnViewItemClickListener(R.id.fl_mask_for_click,
                (fromPos, toPos, adapterPos, viewId, isHeader, view, holder) -> {
                    onMaskClick(fromPos, toPos, adapterPos, viewId, isHeader, view, holder);
                });


        //绑定基本信息
        bindFace(homePatientItems);

        //绑定就诊记录
        bindVisits(homePatientItems, headerRecycleViewHolder);

        // The holder stored in the tag lets onToggleChecked find this row's item when the checkbox
        // changes.
        views.mCtb.setTag(headerRecycleViewHolder);
        // The old listener is removed first so setChecked on a recycled row does not fire it and
        // add or remove the wrong item in selectedItems.
        views.mCtb.setOnCheckedChangeListener(null);

        views.mCtb.setChecked(homePatientItems.chosen);

        views.mCtb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onToggleChecked(buttonView, isChecked);
        });

        // The root click rebinds the shared holder to the clicked row before clicking the
        // checkbox, because the holder may still point at another row; the click toggles the
        // button and so runs onToggleChecked.
        headerRecycleViewHolder.setOnRootItemClickListener(new HeaderRecycleViewHolder.SimpleItemClickListener() {
            @Override
            public void onItemClick(int fromPos, int toPos, int adapterPos, int layoutPos, HeaderRecycleViewHolder holder) {
                ButterKnife.bind(views, holder.itemView);
                views.mCtb.performClick();
            }
        });
    }

    private void onMaskClick(int fromPos, int toPos, int adapterPos, int viewId, boolean isHeader, View view, HeaderRecycleViewHolder holder) {
        // 点击整个item就开启详情页
        openPatientInfo(holder);
    }

    /**
     * Reads the item through the holder saved in the button's tag, using section and item indices,
     * so the result follows the row the button currently belongs to.
     */
    private void onToggleChecked(CompoundButton buttonView, boolean isChecked) {
        // 点击后修改选中状态，并通知监听者
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) buttonView.getTag();
        final HomePatientListResponse.HomePatientData.HomePatientItems homePatientItems =
                (HomePatientListResponse.HomePatientData.HomePatientItems) holder
                        .getHeaderAdapter()
                        .getItem(holder.getSectionIndex(), holder.getItemIndex());

        // Because setChecked runs with no listener attached during bind, this path normally runs
        // only for real toggles, keeping selectedItems in step with the chosen flags.
        if (isChecked) {
            selectedItems.add(homePatientItems);
            homePatientItems.chosen = true;
        } else {
            homePatientItems.chosen = false;
            selectedItems.remove(homePatientItems);
        }
        if (listener != null) {
            listener.call(selectedItems);
        }
    }

    /**
     * Copies id, sex, name, enroll status and phones from the item into the builder, then starts
     * the detail screen from the fragment with request code 5.
     */
    private void fillBuilder(PatientInfoMainActivity.
            PatientInfoMainActivityBuilder builder,
                             HomePatientListResponse.HomePatientData.
                                     HomePatientItems homePatientItems) {
        builder.setId(homePatientItems.id);
        // A gender that does not parse, including null, becomes sex 0; for example "2" yields 2
        // and "x" yields 0.
        try {
            builder.setSex(Integer.parseInt(homePatientItems.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(homePatientItems.name);
        builder.setEnrollStatus(homePatientItems.enrollStatus);

        final List<String> phoneList = homePatientItems.getPhones();
        // The phone array is set only for a non-empty list, so a null or empty list leaves the
        // builder's phone list untouched.
        if (phoneList != null && phoneList.size() > 0) {
            builder.setPhoneList(phoneList.toArray(new String[phoneList.size()]));
        }
        builder.setNewPhones(homePatientItems.getExtPhones());
        builder.startFragmentWithResult(
                fragmentRef.get(), 5);
    }

    /**
     * Items owned by the current user ("1" in isBelongMe) get no bind type; others get bind type 1
     * when isCanChoose is "1" and 2 otherwise, then all fields are filled the same way.
     */
    private void fillBuilderByStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                                     HomePatientListResponse.HomePatientData.HomePatientItems homePatientItems) {
        if (TextUtils.equals(homePatientItems.isBelongMe, "1")) {
            fillBuilder(builder, homePatientItems);
        } else {
            if (TextUtils.equals(homePatientItems.isCanChoose, "1")) {
                builder.setBindType(1);
            } else {
                builder.setBindType(2);
            }
            // 填充数据
            fillBuilder(builder, homePatientItems);
        }
    }

    /**
     * Looks up the clicked row's item through its holder and picks how the builder is filled from
     * the authority status.
     */
    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.
                PatientInfoMainActivityBuilder builder =
                new PatientInfoMainActivity.
                        PatientInfoMainActivityBuilder();
        final HomePatientListResponse.HomePatientData.
                HomePatientItems homePatientItems =
                (HomePatientListResponse.
                        HomePatientData.HomePatientItems) holder
                        .getHeaderAdapter()
                        .getItem(holder.getSectionIndex(), holder.getItemIndex());


        // Only the ALL authority goes through the ownership checks; every other status fills the
        // builder directly, with no bind type set.
        final AuthorityManager.Authority status = AuthorityManager.getInstance().getStatus();
        if (status != AuthorityManager.Authority.ALL) {
            fillBuilder(builder, homePatientItems);
        } else {
            fillBuilderByStatus(builder, homePatientItems);
        }
    }

    /**
     * Field targets for ButterKnife; the ids here must match the row layout, and all fields except
     * the three marked nullable must exist in it.
     */
    public static class Views {
        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.tb_item_import_patient_into_group)
        public CustomToggleButton mCtb;
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;//头像
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;//是否绑定微信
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
        /**
         * Nullable slots may be absent from the layout or still be ViewStubs; the bind helpers
         * inflate stubs on first use.
         */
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
         * Shared by every visit row in turn: each visit bind points it at one row's text views and
         * fills them before the next bind moves it.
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
     * Gender "1" picks the man avatar, "2" the woman avatar, and any other number, null or
     * non-numeric value the unknown one.
     */
    private void bindFace(HomePatientListResponse.HomePatientData.HomePatientItems homeData) {
        String sex = homeData.gender;
        try {
            switch (Integer.parseInt(sex)) {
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
        // The WeChat marker is shown only when isBindWx is exactly "1".
        if (TextUtils.equals("1", homeData.isBindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        // The face container is hidden on every bind, after its images have been set.
        views.mRlFace.setVisibility(View.GONE);
    }

    /**
     * Rows are recycled, so the method first removes appended visit rows and hides slots 2 and 3
     * from any earlier bind, then shows only what this item's lists need.
     */
    private void bindVisits(HomePatientListResponse.HomePatientData.HomePatientItems homeData,
                            HeaderRecycleViewHolder headerRecycleViewHolder) {
        LayoutInflater inflater = LayoutInflater.from(headerRecycleViewHolder.itemView.getContext());
        // The tag key passed here is the same one the add methods set on each appended row, so
        // only those rows are removed.
        removeAppendedVisitViews(views.mLLOutWindowVisit, R.id.ll_out_window_visit);
        removeAppendedVisitViews(views.mLLOnGoingVisit, R.id.ll_on_going_visit);
        hideVisitSlot(views.mViewOutWindow2);
        hideVisitSlot(views.mViewOutWindow3);
        hideVisitSlot(views.mViewOnGoing2);
        hideVisitSlot(views.mViewOnGoing3);

        //绑定院外就诊
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits = homeData.outOfWindowVisit;
        // A null first entry counts as no visits, so later entries in that list are not shown
        // either.
        if (outWindowVisits == null || outWindowVisits.size() == 0 || outWindowVisits.get(0) == null) {
            //隐藏院外就诊View
            views.mViewOutWindow1.setVisibility(View.GONE);
        } else {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(0);
            ButterKnife.bind(views.visitViews, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowVisit(outWindowVisit);

            // Each extra slot is filled only when its entry is present and non-null; for a list of
            // two with a null second entry, slot 2 stays hidden.
            if (outWindowVisits.size() >= 2 && outWindowVisits.get(1) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit2 = outWindowVisits.get(1);
                bindOutWindowVisitView(visit2, R.id.item_patient_visit_out_window_2, views.mViewOutWindow2);
            }

            if (outWindowVisits.size() >= 3 && outWindowVisits.get(2) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit3 = outWindowVisits.get(2);
                bindOutWindowVisitView(visit3, R.id.item_patient_visit_out_window_3, views.mViewOutWindow3);
            }

            // Entries from index 3 on go into newly inflated rows appended to the out-of-window
            // container.
            if (outWindowVisits.size() > 3) {
                addOutWindowVisitViews(inflater, outWindowVisits);
            }
        }

        //绑定在途就诊
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits = homeData.onGoingVisit;
        // With no usable first ongoing visit, the whole visit area is hidden only if the
        // out-of-window list is empty in the same way.
        if (onGoingVisits == null || onGoingVisits.size() == 0 || onGoingVisits.get(0) == null) {
            views.mViewOnGoing1.setVisibility(View.GONE);
            if (homeData.outOfWindowVisit == null || homeData.outOfWindowVisit.size() == 0 || homeData.outOfWindowVisit.get(0) == null) {
                views.mLLVisit.setVisibility(View.GONE);
            }
        } else {
            final HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit = onGoingVisits.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, views.mViewOnGoing1);
            bindOnGoingVisit(visit);

            if (onGoingVisits.size() >= 2 && onGoingVisits.get(1) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit2 = onGoingVisits.get(1);
                bindOnGoingVisitView(onGoingVisit2, views.mViewOnGoing2, R.id.item_patient_visit_on_going_2);
            }

            if (onGoingVisits.size() >= 3 && onGoingVisits.get(2) != null) {
                HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit3 = onGoingVisits.get(2);
                bindOnGoingVisitView(onGoingVisit3, views.mViewOnGoing3, R.id.item_patient_visit_on_going_3);
            }

            // Example: 5 ongoing visits fill three slots and add two inflated rows. Appended rows
            // from an earlier bind are removed first.
            if (onGoingVisits.size() > 3) {
                addOnGoingVisitViews(inflater, onGoingVisits);
            }
        }
    }


    /**
     * A null slot is skipped. A ViewStub is inflated and the new view takes the slot's id, so a
     * later bind of the row can look it up under that id.
     */
    private void bindOnGoingVisitView(
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit2,
            View view, int id) {
        View toBind;
        if (view != null) {
            if (view instanceof ViewStub) {
                toBind = ((ViewStub) view).inflate();
                toBind.setId(id);
            } else {
                toBind = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, toBind);
            bindOnGoingVisit(visit2);
        }
    }

    /**
     * Same steps as bindOnGoingVisitView for out-of-window visits; note the id comes before the
     * view here.
     */
    private void bindOutWindowVisitView(
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit2,
            int id,
            View view) {
        View toBind;
        if (view != null) {
            if (view instanceof ViewStub) {
                toBind = ((ViewStub) view).inflate();
                toBind.setId(id);
            } else {
                toBind = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, toBind);
            bindOutWindowVisit(visit2);
        }
    }


    /**
     * Inflating with attachToRoot false and then calling addView appends each row at the end of
     * the ongoing container.
     */
    private void addOnGoingVisitViews(LayoutInflater inflater, List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits) {
        for (int i = 3; i < onGoingVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(i);
            View onGoingVisitView = inflater.inflate(R.layout.layout_item_home_patient_list_on_going, this.views.mLLOnGoingVisit, false);
            // The tag marks the row as appended, so removeAppendedVisitViews can remove it on the
            // next bind.
            onGoingVisitView.setTag(R.id.ll_on_going_visit, Boolean.TRUE);
            views.mLLOnGoingVisit.addView(onGoingVisitView);
            ButterKnife.bind(views.visitViews, onGoingVisitView);
            bindOnGoingVisit(onGoingVisit);
        }
    }

    /**
     * Entries from index 3 on each get a new row, marked with the container's id as tag key so the
     * next bind removes them.
     */
    private void addOutWindowVisitViews(LayoutInflater inflater, List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outWindowVisits) {
        for (int i = 3; i < outWindowVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(i);
            View outWindowVisitView = inflater.inflate(R.layout.layout_item_home_patient_list_out_window, this.views.mLLOutWindowVisit, false);
            outWindowVisitView.setTag(R.id.ll_out_window_visit, Boolean.TRUE);
            views.mLLOutWindowVisit.addView(outWindowVisitView);
            ButterKnife.bind(views.visitViews, outWindowVisitView);
            bindOutWindowVisit(outWindowVisit);
        }
    }

    /**
     * Walks children from last to first so removing one does not shift the children still to be
     * checked; children with no tag under the key stay.
     */
    private void removeAppendedVisitViews(ViewGroup group, int key) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag(key) != null) {
                group.removeViewAt(i);
            }
        }
    }

    /**
     * Accepts null because slots 2 and 3 may be missing from the layout.
     */
    private void hideVisitSlot(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the holder's current visit row from patterns kept in each TextView's tag: the name,
     * completed over scheduled, and days out of window.
     */
    private void bindOutWindowVisit(HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit visit) {

        // An empty name is replaced in the visit object itself with the placeholder before
        // formatting.
        String visitNameFormat = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(visit.name)) {
            visit.name = "未设定";
        }
        String visitName = CommonUtils.format2(visitNameFormat, visit.name);
        views.visitViews.mTvVisitName.setText(visitName);

        String formFormat = (String) views.visitViews.mTvForm.getTag();
        String form = CommonUtils.format2(formFormat, visit.completed, visit.scheduled);
        views.visitViews.mTvForm.setText(form);

        String statusFormat = (String) views.visitViews.mTvStatus.getTag();
        // Empty days become "0" and any value longer than three characters becomes "999"; for
        // example "1234" shows as "999" while "45" stays as is.
        if (TextUtils.isEmpty(visit.outOfWindowDays)) {
            visit.outOfWindowDays = "0";
        } else if (visit.outOfWindowDays.length() > 3) {
            visit.outOfWindowDays = "999";
        }
        String status = CommonUtils.format2(statusFormat, visit.outOfWindowDays);
        views.visitViews.mTvStatus.setText(status);
    }

    /**
     * Like bindOutWindowVisit but with no status line, since ongoing visits show only name and
     * form counts.
     */
    private void bindOnGoingVisit(HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit visit) {
        //bind name
        String visitNameFormat = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(visit.name)) {
            visit.name = "未设定";
        }
        String visitName = CommonUtils.format2(visitNameFormat, visit.name);
        views.visitViews.mTvVisitName.setText(visitName);

        //bind form
        String formFormat = (String) views.visitViews.mTvForm.getTag();
        String form = CommonUtils.format2(formFormat, visit.completed, visit.scheduled);
        views.visitViews.mTvForm.setText(form);
    }

    /**
     * Every row uses this single layout, matching the single view type returned below.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_master_center_manager_choose_patient;
    }

    @Override
    public int getItemViewType(int postion) {
        return 0;
    }

    /**
     * The listener receives the live selectedItems list after each toggle, not a copy.
     */
    public void setOnSelectionChangedListener(Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> listener) {
        this.listener = listener;
    }
}
