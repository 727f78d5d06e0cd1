/*
 * Binds each row of a selectable patient list: number, name, researcher, discontinued flag and
 * gender avatar. Each of the two visit lists gets up to three fixed slots, plus appended rows for
 * any further entries. One shared Views holder, with a nested VisitViews holder, is bound again to
 * whichever row or visit view is being filled, so every write must follow a bind onto the right
 * view. Toggling a row's check button keeps selectedItems and each item's chosen flag in step and
 * reports the list to the selection listener. Tapping the mask opens the patient detail screen,
 * with builder fields chosen by the current authority.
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

import androidx.annotation.IdRes;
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
import com.briravik.android.doctor.fragments.home.manager.UnfollowPatientsFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UnfollowPatientsOption extends
    SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {
    /**
     * Avatar URIs for unknown, male and female patients are resolved once in the constructor and
     * reused on every bind.
     */
    private final String unknownFaceUri;
    private final String manFaceUri;
    private final String womanFaceUri;
    /**
     * One holder is reused for all rows. Its fields point at whatever row was bound last, which is
     * why every callback binds it again before use.
     */
    private Views views = new Views();
    /**
     * A weak reference does not keep the fragment reachable, so get() may return null once the
     * fragment is collected.
     */
    private WeakReference<UnfollowPatientsFragment> fragmentRef;
    /**
     * Holds the items currently checked, in the order they were checked. The same list instance
     * goes to the listener on each change.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new
        ArrayList<>();
    private Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>>
        selectionListener;

    /**
     * Uses the fragment's context when the fragment is non-null and has one, else the application
     * instance; the context is only used to build the three avatar URIs.
     */
    public UnfollowPatientsOption(UnfollowPatientsFragment fragments) {
        fragmentRef = new WeakReference<>(fragments);
        Context context = DoctorApplication.getInstance();
        if (fragments != null) {
            context = fragments.getContext() == null ? context : fragments.getContext();
        }
        this.unknownFaceUri = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        this.manFaceUri = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        this.womanFaceUri = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_master_center_manager_choose_patient;
    }

    /**
     * Every row uses view type 0 and the single layout above.
     */
    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems data, int
        position, @NonNull HeaderRecycleViewHolder holder) {
        // Points the shared holder at this row before any field is written.
        ButterKnife.bind(this.views, holder.itemView);
        String tag = (String) views.mTvNumber.getTag();
        // The view's tag holds the format pattern; here it takes two values, data.siteCode then data.code.
        views.mTvNumber.setText(CommonUtils.format2(tag, new Object[]{data.siteCode, data.code}));
        // An empty name is replaced on the item itself, so the placeholder stays in the data after
        // this bind.
        if (TextUtils.isEmpty(data.name)) {
            data.name = "未设定";
        }
        views.mTvName.setText(data.name);

        // Without a researcher the placeholder is shown, but nothing is written into the item.
        if (data.researcher != null) {
            if (TextUtils.isEmpty(data.researcher.realname)) {
                data.researcher.realname = "未设定";
            }
            views.mTvDoctorName.setText(data.researcher.realname);
        } else {
            views.mTvDoctorName.setText("未设定");
        }
        if (TextUtils.equals(data.isDiscontinued, "1")) {
            views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
        } else {
            views.mTvIsDiscontinued.setVisibility(View.GONE);
        }
        // The visit area is shown by default; bindVisits hides it again when both visit lists are
        // empty.
        views.mLLVisit.setVisibility(View.VISIBLE);

        holder.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onMaskClick);
        bindFace(data);
        bindVisits(data, holder);
        // The holder rides on the toggle's tag so onToggleChecked can find the item of the row the
        // button was clicked in.
        views.mCtb.setTag(holder);
        // The listener is cleared before the checked state is restored, so setChecked here does
        // not run onToggleChecked and add items to, or drop them from, selectedItems.
        views.mCtb.setOnCheckedChangeListener(null);
        views.mCtb.setChecked(data.chosen);
        views.mCtb.setOnCheckedChangeListener(this::onToggleChecked);

        // 点击整项时切换选中状态
        holder.setOnRootItemClickListener(new HeaderRecycleViewHolder.SimpleItemClickListener() {
            @Override
            public void onItemClick(int firstVisibleItem, int
                lastVisibleItem, int visibleItemCount, int totalItemCount, HeaderRecycleViewHolder holder) {
                // views may point at a row bound later, so it is bound to the clicked row first.
                // The click then toggles that row's check button and goes through onToggleChecked.
                ButterKnife.bind(views, holder.itemView);
                views.mCtb.performClick();
            }
        });
    }

    private void onMaskClick(int firstVisibleItemPosition, int lastVisibleItemPosition,
                             int visibleItemCount, int totalItemCount, boolean state,
                             View imageView, HeaderRecycleViewHolder holder) {
        openPatientInfo(holder);
    }

    /**
     * Looks the item up by the holder's section and item index, so it matches the row the button
     * sits in now. Checking appends the item; unchecking removes it and then every remaining entry
     * with the same id.
     */
    private void onToggleChecked(CompoundButton buttonView, boolean isChecked) {
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) buttonView.getTag();
        HomePatientListResponse.HomePatientData.HomePatientItems homePatientItems =
            (HomePatientListResponse.HomePatientData.HomePatientItems) holder
            .getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (isChecked) {
            selectedItems.add(homePatientItems);
            homePatientItems.chosen = true;
        } else {
            homePatientItems.chosen = false;
            selectedItems.remove(homePatientItems);
            // For example, [A, B, A2], where A2 shares A's id, becomes [B, A2] after remove(A),
            // and then [B] after this loop.
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                HomePatientListResponse.HomePatientData.HomePatientItems item =
                    selectedItems.get(i);
                if (TextUtils.equals(homePatientItems.id, item.id)) {
                    selectedItems.remove(i);
                }
            }
        }
        // The listener gets the live selectedItems list, not a copy.
        if (selectionListener != null) {
            selectionListener.call(selectedItems);
        }
    }

    /**
     * Fills the builder and immediately starts the patient screen with request code 5 from the
     * fragment in fragmentRef. Callers must set any bind type before calling, because the start
     * happens here.
     */
    private void fillBuilder(PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                             HomePatientListResponse.HomePatientData.HomePatientItems data) {
        builder.setId(data.id);
        // A gender that is null or not a number becomes sex 0: "2" gives 2, "x" gives 0.
        try {
            builder.setSex(Integer.parseInt(data.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(data.name);
        builder.setEnrollStatus(data.enrollStatus);
        List<String> stringSet = data.getPhones();
        // The phone list is passed only when it has at least one entry; for a null or empty list
        // setPhoneList is not called.
        if (stringSet != null && stringSet.size() > 0) {
            String[] stringArr =
                stringSet.toArray(new String[stringSet.size()]);
            builder.setPhoneList(stringArr);
        }
        builder.setNewPhones(data.getExtPhones());
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    private void fillBuilderByStatus(PatientInfoMainActivity
                                         .PatientInfoMainActivityBuilder builder,
                                     HomePatientListResponse.HomePatientData
                                         .HomePatientItems data) {

        // Own patients get no bind type. For others the bind type is 1 when isCanChoose is "1" and
        // 2 otherwise, set before the shared filling and start.
        if (TextUtils.equals(data.isBelongMe, "1")) {
            fillBuilder(builder, data);
        } else {
            if (TextUtils.equals(data.isCanChoose, "1")) {
                builder.setBindType(1);
            } else {
                builder.setBindType(2);
            }
            fillBuilder(builder, data);
        }
    }

    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new
            PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        // The item is fetched from the adapter by section and item index, so it matches the tapped
        // row even when the shared holder points elsewhere.
        HomePatientListResponse.HomePatientData.HomePatientItems data =
            (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        // 非全部权限时不区分状态
        if (AuthorityManager.getInstance().getStatus()
            != AuthorityManager.Authority.ALL) {
            fillBuilder(builder, data);
        } else {
            fillBuilderByStatus(builder, data);
        }
    }

    /**
     * Resets, then refills both visit lists for this row. Slots 2 and 3 are hidden and rows
     * appended on an earlier bind are removed, because the same row views may still carry them
     * from a previous item. Each list shows its first entry in slot 1 and entries two and three in
     * slots 2 and 3 when they are present and non-null. It appends a row for every entry after the
     * third.
     */
    private void bindVisits(HomePatientListResponse.HomePatientData.HomePatientItems data,
                            HeaderRecycleViewHolder holder) {
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        hideVisitView(views.mViewOutWindow2);
        hideVisitView(views.mViewOutWindow3);
        hideVisitView(views.mViewOnGoing2);
        hideVisitView(views.mViewOnGoing3);
        removeAddedVisits(views.mLLOutWindowVisit);
        removeAddedVisits(views.mLLOnGoingVisit);
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit>
            outWindowVisitList = data.outOfWindowVisit;
        // A list whose first entry is null counts as empty, even when later entries exist.
        if (outWindowVisitList == null || outWindowVisitList.size() == 0 || outWindowVisitList.get(0) == null) {
            views.mViewOutWindow1.setVisibility(View.GONE);
        } else {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit
                outWindowVisit = outWindowVisitList.get(0);
            // visitViews is bound to slot 1 before bindOutWindowVisit, which writes into whatever
            // visit view visitViews points at.
            ButterKnife.bind(views.visitViews, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowVisit(outWindowVisit);
            if (outWindowVisitList.size() >= 2 && outWindowVisitList.get(1) != null) {
                bindOutWindowVisitView(outWindowVisitList.get(1), R.id.item_patient_visit_out_window_2,
                    views.mViewOutWindow2);
            }
            if (outWindowVisitList.size() >= 3 && outWindowVisitList.get(2) != null) {
                bindOutWindowVisitView(outWindowVisitList.get(2), R.id.item_patient_visit_out_window_3,
                    views.mViewOutWindow3);
            }
            // For example, five visits fill the three slots, then this appends items for indexes 3
            // and 4. Views appended on an earlier bind are removed at the start of this method.
            if (outWindowVisitList.size() > 3) {
                addOutWindowVisits(inflater, outWindowVisitList);
            }
        }

        List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit>
            onGoingVisitList = data.onGoingVisit;
        if (onGoingVisitList == null || onGoingVisitList.size() == 0 || onGoingVisitList.get(0) == null) {
            views.mViewOnGoing1.setVisibility(View.GONE);
            // The whole visit area is hidden only when the out-of-window list is also empty by the
            // same test. Otherwise it stays visible and shows just that list.
            if (data.outOfWindowVisit == null || data.outOfWindowVisit.size() == 0 || data.outOfWindowVisit.get(0) == null) {
                views.mLLVisit.setVisibility(View.GONE);
            }
        } else {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit
                onGoingVisit = onGoingVisitList.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, views.mViewOnGoing1);
            bindOnGoingVisit(onGoingVisit);
            if (onGoingVisitList.size() >= 2 && onGoingVisitList.get(1) != null) {
                bindOnGoingVisitView(onGoingVisitList.get(1), views.mViewOnGoing2,
                    R.id.item_patient_visit_on_going_2);
            }
            if (onGoingVisitList.size() >= 3 && onGoingVisitList.get(2) != null) {
                bindOnGoingVisitView(onGoingVisitList.get(2), views.mViewOnGoing3,
                    R.id.item_patient_visit_on_going_3);
            }
            if (onGoingVisitList.size() > 3) {
                addOnGoingVisits(inflater, onGoingVisitList);
            }
        }
    }

    /**
     * A slot may be a ViewStub on first use. Inflating replaces the stub in its parent and gives
     * the new view the slot id, so the next bind's lookup finds the inflated view and binds it
     * directly. A null slot, one the layout lacks, is skipped.
     */
    private void bindOnGoingVisitView(
        HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit,
        @Nullable View view, @IdRes int itemId) {
        if (view != null) {
            View now;
            if (view instanceof ViewStub) {
                now = ((ViewStub) view).inflate();
                now.setId(itemId);
            } else {
                now = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, now);
            bindOnGoingVisit(onGoingVisit);
        }
    }

    /**
     * Does the same for out-of-window visits as bindOnGoingVisitView, but its parameters put the
     * id before the view.
     */
    private void bindOutWindowVisitView(HomePatientListResponse.HomePatientData.HomePatientItems
                                            .OutWindowVisit outWindowVisit,
                                        @IdRes int itemId, @Nullable View view) {
        if (view != null) {
            View now;
            if (view instanceof ViewStub) {
                now = ((ViewStub) view).inflate();
                now.setId(itemId);
            } else {
                now = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, now);
            bindOutWindowVisit(outWindowVisit);
        }
    }

    /**
     * Appends one row for each entry from index 3 on. Each row is tagged under the container id so
     * removeAddedVisits can find it, and is filled through the shared visitViews.
     */
    private void addOnGoingVisits(LayoutInflater inflater,
                                  List<HomePatientListResponse.HomePatientData.HomePatientItems
                                      .OnGoingVisit> onGoingVisits) {
        for (int i = 3; i < onGoingVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit =
                onGoingVisits.get(
                i);
            int layoutId = R.layout.layout_item_home_patient_list_on_going;
            // Inflating against the container gives the row that container's layout params, while
            // attachToRoot false leaves the adding to addView on the next line.
            View itemView = inflater.inflate(layoutId, views.mLLOnGoingVisit, false);
            views.mLLOnGoingVisit.addView(itemView);
            itemView.setTag(views.mLLOnGoingVisit.getId(), Boolean.TRUE);
            ButterKnife.bind(views.visitViews, itemView);
            bindOnGoingVisit(onGoingVisit);
        }
    }

    private void addOutWindowVisits(LayoutInflater inflater,
                                    List<HomePatientListResponse.HomePatientData.HomePatientItems
                                        .OutWindowVisit> outWindowVisits) {
        for (int i = 3; i < outWindowVisits.size(); i++) {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit
                outWindowVisit = outWindowVisits.get(i);
            int layoutId = R.layout.layout_item_home_patient_list_out_window;
            View itemView = inflater.inflate(layoutId, views.mLLOutWindowVisit, false);
            views.mLLOutWindowVisit.addView(itemView);
            itemView.setTag(views.mLLOutWindowVisit.getId(), Boolean.TRUE);
            ButterKnife.bind(views.visitViews, itemView);
            bindOutWindowVisit(outWindowVisit);
        }
    }

    private void hideVisitView(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes only children that carry the tag set by addOnGoingVisits or addOutWindowVisits, so
     * the fixed slots stay. It walks from the end, so removing a child does not shift the indexes
     * still to be checked.
     */
    private void removeAddedVisits(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag(container.getId()) != null) {
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Gender "1" shows the male avatar and "2" the female one; any other number, null or
     * non-number shows the unknown one. sdvIsBindWechat shows only when isBindWx is "1". At the
     * end mRlFace is hidden, whatever was set above.
     */
    private void bindFace(HomePatientListResponse.HomePatientData.HomePatientItems data) {
        String sex = data.gender;
        try {
            switch (Integer.parseInt(sex)) {
                case 1:
                    views.sdvFace.setImageURI(this.manFaceUri);
                    break;
                case 2:
                    views.sdvFace.setImageURI(womanFaceUri);
                    break;
                default:
                    views.sdvFace.setImageURI(this.unknownFaceUri);
                    break;
            }
        } catch (Exception e) {
            views.sdvFace.setImageURI(this.unknownFaceUri);
        }
        if (TextUtils.equals("1", data.isBindWx)) {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        views.mRlFace.setVisibility(View.GONE);
    }

    /**
     * Each visit text view's tag holds its format pattern, which is filled with the visit values.
     * The empty-name placeholder is written back into the visit object.
     */
    private void bindOutWindowVisit(@NonNull HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit) {
        String tmp;
        tmp = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(outWindowVisit.name)) {
            outWindowVisit.name = "未设定";
        }
        tmp = CommonUtils.format2(tmp, new Object[]{outWindowVisit.name});
        views.visitViews.mTvVisitName.setText(tmp);

        tmp = (String) views.visitViews.mTvForm.getTag();
        tmp = CommonUtils.format2(tmp, new Object[]{outWindowVisit.completed, outWindowVisit.scheduled});
        views.visitViews.mTvForm.setText(tmp);

        tmp = (String) views.visitViews.mTvStatus.getTag();
        // Empty days become "0", and any value longer than three characters becomes "999": "45"
        // stays "45", and "1200" shows as "999".
        if (TextUtils.isEmpty(outWindowVisit.outOfWindowDays)) {
            outWindowVisit.outOfWindowDays = "0";
        } else if (outWindowVisit.outOfWindowDays.length() > 3) {
            outWindowVisit.outOfWindowDays = "999";
        }
        tmp = CommonUtils.format2(tmp, new Object[]{outWindowVisit.outOfWindowDays});
        views.visitViews.mTvStatus.setText(tmp);
    }

    /**
     * Unlike bindOutWindowVisit, this never sets mTvStatus, so that view keeps whatever text it
     * already had.
     */
    private void bindOnGoingVisit(@NonNull HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit) {
        String tmp;
        tmp = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(onGoingVisit.name)) {
            onGoingVisit.name = "未设定";
        }
        tmp = CommonUtils.format2(tmp, new Object[]{onGoingVisit.name});
        views.visitViews.mTvVisitName.setText(tmp);

        tmp = (String) views.visitViews.mTvForm.getTag();
        tmp = CommonUtils.format2(tmp, new Object[]{onGoingVisit.completed, onGoingVisit.scheduled});
        views.visitViews.mTvForm.setText(tmp);
    }

    /**
     * Called with selectedItems after each toggle; while it is null, no one is notified.
     */
    public void setSelectionListener(Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * ButterKnife.bind fills these fields from a row's root view; the slots marked nullable may be
     * missing from the layout and then stay null. visitViews has no annotation, so binding a row
     * leaves it alone, and it must be bound separately onto each visit view.
     */
    public static class Views {
        @BindView(R.id.rl_face)
        public View mRlFace;
        @BindView(R.id.tb_item_import_patient_into_group)
        public CustomToggleButton mCtb;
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

        public VisitViews visitViews = new VisitViews();

        @BindView(R.id.ll_visit)
        public ViewGroup mLLVisit;
        @BindView(R.id.ll_out_window_visit)
        public ViewGroup mLLOutWindowVisit;
        @BindView(R.id.ll_on_going_visit)
        public ViewGroup mLLOnGoingVisit;

        @BindView(R.id.tv_is_discontinued)
        public View mTvIsDiscontinued;

        /**
         * Holds the text views of one visit entry, bound again onto each slot or appended row just
         * before that row is filled.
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
