/*
 * Adapter option that draws one patient per row of the home list and opens a patient info screen
 * when the row's click mask is tapped. A single Views holder is shared by all rows and is rebound
 * in bindView, so every helper reads and writes the row bound last. The helpers must run in
 * bindView's order: bind, then text, then face, then visits. bindVisits rebinds the nested
 * VisitViews holder to each visit view in turn before filling it. On a tap, the item is read back
 * from the adapter, and the launch request is built according to the current authority status.
 */
package com.briravik.android.doctor.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity.PatientInfoMainActivityBuilder;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatientData.HomePatientItems;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePatientListOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientItems> {

    /**
     * Shared by every row. ButterKnife.bind overwrites its fields on each bindView call, so its
     * contents only describe the row being bound at that moment.
     */
    private Views views = new Views();

    private final List<HomePatientItems> items;

    /**
     * Held weakly, so the adapter does not keep the fragment alive. The fragment is read back only
     * when the patient info screen is launched.
     */
    private final WeakReference<Fragment> fragmentRef;

    //默认头像Url
    private final String unknownAvatarUrl;
    private final String manAvatarUrl;
    private final String womanAvatarUrl;

    //本地角色
    private final String localRole;

    public HomePatientListOption(Fragment fragment, List<HomePatientItems> items) {
        fragmentRef = new WeakReference<>(fragment);
        this.items = items;
        // 预处理图片
        Context context = DoctorApplication.getInstance();
        // Uses the application context when the fragment is null or not attached, so the avatar
        // URIs can still be resolved.
        if (fragment != null && fragment.getContext() != null) {
            context = fragment.getContext();
        }
        // Resolved once here rather than on every bind. bindFace picks one of these three by the
        // parsed gender.
        unknownAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
        manAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        womanAvatarUrl = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);
        //得到本地角色
        localRole = UserInfoManager.getLocalRole();
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.layout_item_home_patient_list;
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same view type, which matches the single layout returned by
        // getLayoutId.
        return 0;
    }

    @Override
    public void bindView(HomePatientItems item, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Points the shared holder at this row's views. Every views access below, and in the
        // helpers, depends on this line running first.
        ButterKnife.bind(views, holder.itemView);
        // The tag of the number text view holds the format pattern. It is filled with the site
        // code first and then the patient code.
        views.mTvNumber.setText(CommonUtils.format2((String) views.mTvNumber.getTag(), new Object[]{item.siteCode, item.code}));
        // An empty or null name is replaced inside the item itself, so later readers such as
        // fillBuilder also receive the placeholder.
        if (TextUtils.isEmpty(item.name)) {
            item.name = "\u672a\u8bbe\u5b9a";
        }
        views.mTvName.setText(item.name);
        // With no researcher object, only the text shows the placeholder. With a researcher whose
        // name is empty, the placeholder is also stored into that researcher.
        if (item.researcher != null) {
            if (TextUtils.isEmpty(item.researcher.realname)) {
                item.researcher.realname = "\u672a\u8bbe\u5b9a";
            }
            views.mTvDoctorName.setText(item.researcher.realname);
        } else {
            views.mTvDoctorName.setText("\u672a\u8bbe\u5b9a");
        }

        // Only the exact string "1" shows the discontinued marker. Null or any other value hides
        // it, so a recycled row does not keep a marker from its earlier item.
        if (TextUtils.equals(item.isDiscontinued, "1")) {
            views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
        } else {
            views.mTvIsDiscontinued.setVisibility(View.GONE);
        }
        // Set back to visible on every bind, because bindVisits may have hidden it for a row with
        // no visits.
        views.mLLVisit.setVisibility(View.VISIBLE);
        // The whole row is clickable through the mask view. The click is resolved from the holder
        // when it happens, not from the item passed in here.
        holder.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onMaskClick);
        bindFace(item);
        bindVisits(item, holder);
    }

    /**
     * All position arguments are ignored. openPatientInfo finds the item again from the holder's
     * current indexes.
     */
    private void onMaskClick(int groupPosition, int childPosition, int position, int viewType, boolean isBlankHit, View clickView, HeaderRecycleViewHolder holder) {

        openPatientInfo(holder);
    }

    /**
     * Copies the patient's fields into the builder and then launches the screen for result with
     * request code 5 from the fragment. A gender that is null or not an integer gives sex 0: for
     * example "2" gives 2, while "x" gives 0. Ethnic values are copied only when the list is
     * non-empty.
     */
    private void fillBuilder(PatientInfoMainActivityBuilder builder, HomePatientItems item) {
        builder.setId(item.id);
        try {
            builder.setSex(Integer.parseInt(item.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(item.name);
        builder.setNote(item.note);
        List<String> ethnicTmp = item.getEthnicList();
        if (ethnicTmp != null && ethnicTmp.size() > 0) {
            builder.setEthnics(ethnicTmp.toArray(new String[ethnicTmp.size()]));
        }
        builder.setExtraInfo(item.getExtraInfo());
        // The launch happens inside this method, so anything the caller wants in the request, such
        // as bind type, must be set before fillBuilder is called.
        builder.startForResult(fragmentRef.get(), 5);
    }

    /**
     * Runs only under ALL authority. A patient whose isBelongMe is "1" launches with no bind type.
     * Any other patient gets bind type 1 when isCanChoose is "1" and bind type 2 otherwise, then
     * goes through the same launch.
     */
    private void fillBuilderWithStatus(PatientInfoMainActivityBuilder builder, HomePatientItems item) {
        if (TextUtils.equals(item.isBelongMe, "1")) {
            fillBuilder(builder, item);
        } else {
            if (TextUtils.equals(item.isCanChoose, "1")) {
                builder.setBindType(1);
            } else {
                builder.setBindType(2);
            }
            fillBuilder(builder, item);
        }
    }

    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivityBuilder builder = new PatientInfoMainActivityBuilder();
        // Reads the item from the adapter by section and item index rather than through the shared
        // holder. By click time the holder may point at a different row.
        HomePatientItems item = (HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        // Any status other than ALL skips the belong/choose check, so no bind type is set.
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            fillBuilder(builder, item);
        } else {
            fillBuilderWithStatus(builder, item);
        }
    }

    public static class Views {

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
        @BindView(R.id.rl_face)
        public View mRlFace;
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
        @BindView(R.id.tv_is_discontinued)
        public View mTvIsDiscontinued;

        // 随访记录节点
        public VisitViews visitViews = new VisitViews();

        /**
         * Holder for one visit entry's name, form and status text. It is rebound to each visit
         * view just before that view's info is written.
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

    /**
     * Fills up to three fixed slots per visit type, then inflates one more view for each entry
     * past index 2. Slots 2 and 3 are hidden first and extras from an earlier bind are removed,
     * so a recycled row shows only this item's visits.
     */
    private void bindVisits(HomePatientItems item, HeaderRecycleViewHolder holder) {

        //绑定随访记录
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        hideVisitSlot(views.mViewOutWindow2);
        hideVisitSlot(views.mViewOutWindow3);
        hideVisitSlot(views.mViewOnGoing2);
        hideVisitSlot(views.mViewOnGoing3);
        // Extra visit views are recognised by a tag keyed with their layout id. Only views added
        // by the inflate helpers are removed, never the fixed slots.
        removeInflatedVisits(views.mLLOutWindowVisit, R.layout.layout_item_home_patient_list_out_window);
        removeInflatedVisits(views.mLLOnGoingVisit, R.layout.layout_item_home_patient_list_on_going);
        List<HomePatientItems.OutWindowVisit> outWindowVisits = item.outOfWindowVisit;
        List<HomePatientItems.OnGoingVisit> onGoingVisits = item.onGoingVisit;
        // The first entry decides the whole group. When it is missing or null, slot 1 is hidden
        // and no later entry is shown, even a non-null one.
        if (null == outWindowVisits || outWindowVisits.size() == 0 || outWindowVisits.get(0) == null) {
            views.mViewOutWindow1.setVisibility(View.GONE);
        } else {
            HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(0);
            // VisitViews must point at slot 1 before bindOutWindowVisitInfo runs, because that
            // method writes through those fields.
            ButterKnife.bind(views.visitViews, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowVisitInfo(outWindowVisit);
            // A null entry at index 1 or 2 leaves that slot hidden from the earlier reset, while
            // later entries still bind. For example, three entries with a null at index 1 show
            // slots 1 and 3.
            if (outWindowVisits.size() >= 2 && outWindowVisits.get(1) != null) {
                bindOutWindowVisit(outWindowVisits.get(1), R.id.item_patient_visit_out_window_2, views.mViewOutWindow2);
            }
            if (outWindowVisits.size() >= 3 && outWindowVisits.get(2) != null) {
                bindOutWindowVisit(outWindowVisits.get(2), R.id.item_patient_visit_out_window_3, views.mViewOutWindow3);
            }
            // Entries from index 3 onward each get a newly inflated view. With five entries, two
            // extra views are added after the three slots.
            if (outWindowVisits.size() > 3) {
                inflateOutWindowVisits(inflater, outWindowVisits);
            }
        }

        if (null == onGoingVisits || onGoingVisits.size() == 0 || onGoingVisits.get(0) == null) {
            views.mViewOnGoing1.setVisibility(View.GONE);
            // The whole visit area is hidden only when neither group has a first entry. Otherwise
            // it stays visible as set in bindView.
            if (item.outOfWindowVisit == null || item.outOfWindowVisit.size() == 0 || item.outOfWindowVisit.get(0) == null) {
                views.mLLVisit.setVisibility(View.GONE);
            }
        } else {
            HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, views.mViewOnGoing1);
            bindOnGoingVisitInfo(onGoingVisit);
            if (onGoingVisits.size() >= 2 && onGoingVisits.get(1) != null) {
                bindOnGoingVisit(onGoingVisits.get(1), views.mViewOnGoing2, R.id.item_patient_visit_on_going_2);
            }
            if (onGoingVisits.size() >= 3 && onGoingVisits.get(2) != null) {
                bindOnGoingVisit(onGoingVisits.get(2), views.mViewOnGoing3, R.id.item_patient_visit_on_going_3);
            }
            if (onGoingVisits.size() > 3) {
                inflateOnGoingVisits(inflater, onGoingVisits);
            }
        }
    }

    /**
     * Binds one visit into an optional slot and skips a null slot. A slot that is still a ViewStub
     * is inflated on first use, and the new view takes the slot id so the next row bind finds it
     * by that id.
     */
    private void bindOnGoingVisit(HomePatientItems.OnGoingVisit onGoingVisit, View view, int id) {
        if (view != null) {
            View realView;
            if (view instanceof ViewStub) {
                realView = ((ViewStub) view).inflate();
                realView.setId(id);
            } else {
                realView = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, realView);
            bindOnGoingVisitInfo(onGoingVisit);
        }
    }

    /**
     * Same steps as bindOnGoingVisit, applied to the out-of-window slots. The id and view
     * parameters come in the opposite order.
     */
    private void bindOutWindowVisit(HomePatientItems.OutWindowVisit outWindowVisit, int id, View view) {
        if (view != null) {
            View realView;
            if (view instanceof ViewStub) {
                realView = ((ViewStub) view).inflate();
                realView.setId(id);
            } else {
                realView = view;
            }
            view.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, realView);
            bindOutWindowVisitInfo(outWindowVisit);
        }
    }

    /**
     * Adds one freshly inflated view per entry from index 3 onward. Each view is tagged with its
     * layout id so removeInflatedVisits finds it on the next bind. Passing the parent with
     * attachToRoot false gives the view the parent's layout params, and addView then attaches it.
     */
    private void inflateOnGoingVisits(LayoutInflater inflater, List<HomePatientItems.OnGoingVisit> onGoingVisits) {
        for (int i = 3; i < onGoingVisits.size(); i++) {
            HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(i);
            View view = inflater.inflate(R.layout.layout_item_home_patient_list_on_going, views.mLLOnGoingVisit, false);
            view.setTag(R.layout.layout_item_home_patient_list_on_going, Boolean.TRUE);
            views.mLLOnGoingVisit.addView(view);
            ButterKnife.bind(views.visitViews, view);
            bindOnGoingVisitInfo(onGoingVisit);
        }
    }

    /**
     * Same procedure as inflateOnGoingVisits, using the out-of-window layout id both as the layout
     * and as the tag key.
     */
    private void inflateOutWindowVisits(LayoutInflater inflater, List<HomePatientItems.OutWindowVisit> outWindowVisits) {

        for (int i = 3; i < outWindowVisits.size(); i++) {
            HomePatientItems.OutWindowVisit outWindowVisit = outWindowVisits.get(i);
            View view = inflater.inflate(R.layout.layout_item_home_patient_list_out_window, views.mLLOutWindowVisit, false);
            view.setTag(R.layout.layout_item_home_patient_list_out_window, Boolean.TRUE);
            views.mLLOutWindowVisit.addView(view);
            ButterKnife.bind(views.visitViews, view);
            bindOutWindowVisitInfo(outWindowVisit);
        }
    }

    /**
     * Null-safe because the optional slots may be missing from the row.
     */
    private static void hideVisitSlot(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the children from the last one down, so a removal does not shift the indexes still to
     * be checked.
     */
    private static void removeInflatedVisits(ViewGroup group, int key) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag(key) != null) {
                group.removeViewAt(i);
            }
        }
    }

    /**
     * Gender "1" picks the man avatar and "2" the woman avatar. Any other number, null, or
     * unparsable text falls back to the unknown avatar. Catching Exception also covers the
     * NumberFormatException thrown for null.
     */
    private void bindFace(HomePatientItems item) {
        String sex = item.gender;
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
            }
        } catch (Exception e) {
            views.sdvFace.setImageURI(unknownAvatarUrl);
        }
        // The badge shows only when isBindWx is exactly "1". Any other value hides it, so state
        // from a recycled row does not carry over.
        if (TextUtils.equals("1", item.isBindWx)) {
            //已绑定微信
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        // Hidden on every bind, whatever the item holds.
        views.mRlFace.setVisibility(View.GONE);
    }

    /**
     * Writes into whichever visit view VisitViews was bound to last. Each text view's tag holds
     * its format pattern: the visit name, then the completed and scheduled counts, then the days
     * out of window.
     */
    private void bindOutWindowVisitInfo(HomePatientItems.OutWindowVisit outWindowVisit) {
        String name = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(outWindowVisit.name)) {
            outWindowVisit.name = "\u672a\u8bbe\u5b9a";
        }
        name = CommonUtils.format2(name, new Object[]{outWindowVisit.name});
        views.visitViews.mTvVisitName.setText(name);
        String form = (String) views.visitViews.mTvForm.getTag();
        form = CommonUtils.format2(form, new Object[]{outWindowVisit.completed, outWindowVisit.scheduled});
        views.visitViews.mTvForm.setText(form);
        // 状态值为空时显示 0，超过三位时显示 999
        String status = (String) views.visitViews.mTvStatus.getTag();
        // The clamped value is stored back into the visit. For example, "12" stays "12" and "1500"
        // becomes "999". The check counts characters, so "-10" stays as it is.
        if (TextUtils.isEmpty(outWindowVisit.outOfWindowDays)) {
            outWindowVisit.outOfWindowDays = "0";
        } else if (outWindowVisit.outOfWindowDays.length() > 3) {
            outWindowVisit.outOfWindowDays = "999";
        }
        status = CommonUtils.format2(status, new Object[]{outWindowVisit.outOfWindowDays});
        views.visitViews.mTvStatus.setText(status);
    }

    /**
     * Same as the out-of-window variant but with no status line. mTvStatus of the bound view is
     * left untouched.
     */
    private void bindOnGoingVisitInfo(HomePatientItems.OnGoingVisit onGoingVisit) {
        String name = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(onGoingVisit.name)) {
            onGoingVisit.name = "\u672a\u8bbe\u5b9a";
        }
        name = CommonUtils.format2(name, new Object[]{onGoingVisit.name});
        views.visitViews.mTvVisitName.setText(name);
        String form = (String) views.visitViews.mTvForm.getTag();
        form = CommonUtils.format2(form, new Object[]{onGoingVisit.completed, onGoingVisit.scheduled});
        views.visitViews.mTvForm.setText(form);
    }
}
