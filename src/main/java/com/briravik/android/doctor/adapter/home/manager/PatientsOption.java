/*
 * Fills the rows of a patient picker list and handles their clicks: each row shows a patient's
 * number, name, researcher, avatar, discontinued marker and up to two groups of visits, plus a
 * toggle that selects the patient. One Views holder is shared by all rows and rebound with
 * ButterKnife to whichever row is being filled or clicked; its nested visitViews is rebound to
 * each visit slot just before that slot's text is written, so each bind must precede its text
 * call. Toggling updates the item's chosen flag and selectedItems, then calls the callback;
 * tapping the row's mask opens the patient detail screen.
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
import com.briravik.android.doctor.fragments.home.manager.PatientsFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientsOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems>
{

    /**
     * The avatar image URIs are resolved once, in the constructor. They use the fragment's
     * context, or the application context when there is no fragment or the fragment has none.
     */
    private final String defaultFaceUri;
    private final String manFaceUri;
    private final String womanFaceUri;
    /**
     * The fragment is held weakly so this option does not keep it alive. get() returns null once
     * the fragment is collected, and that value is what reaches startFragmentWithResult.
     */
    private WeakReference<PatientsFragment> fragmentRef;
    /**
     * Holds the patients picked with the row toggles, in the order they were checked. It is public
     * so the owner can read it, and it is passed whole to callback after every toggle change.
     */
    public final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new ArrayList<>();
    @Nullable
    private Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> callback;
    /**
     * A single holder is shared by every row. Its fields point at whichever row was bound last, so
     * they are only valid right after a ButterKnife.bind call.
     */
    private Views          views = new Views();

    public PatientsOption(@Nullable PatientsFragment fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
        Context context = DoctorApplication.getInstance();
        if (fragment != null && fragment.getContext() != null)
        {
            context = fragment.getContext();
        }
        defaultFaceUri = CommonUtils.getResourceUri(context,
                R.mipmap.icon_patient_unknow);
        manFaceUri = CommonUtils.getResourceUri(context,
                R.mipmap.icon_patient_man);
        womanFaceUri = CommonUtils.getResourceUri(context,
                R.mipmap.icon_patient_woman);
    }

    @Override
    public int getLayoutId(int position)
    {
        return R.layout.layout_item_master_center_manager_choose_patient;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems object, int position, @NonNull HeaderRecycleViewHolder helper)
    {
        // Rebinds the shared holder to this row. Everything below writes through views, so it must
        // run after this line.
        ButterKnife.bind(views, helper.itemView);

        // The layout stores the number's format string as the view's tag. It is passed, with
        // siteCode and code, to CommonUtils.format2.
        final String numberFormat = (String) views.mTvNumber.getTag();
        views.mTvNumber.setText(CommonUtils.format2(numberFormat, object.siteCode, object.code));
        // An empty name is replaced with a placeholder on the item itself, so later reads of
        // object.name also see the placeholder.
        if (TextUtils.isEmpty(object.name))
        {
            object.name = "未设定";
        }
        views.mTvName.setText(object.name);
        if (object.researcher != null)
        {
            if (TextUtils.isEmpty(object.researcher.realname))
            {
                object.researcher.realname = "未设定";
            }
            views.mTvDoctorName.setText(object.researcher.realname);
        }
        else
        {
            views.mTvDoctorName.setText("未设定");
        }
        if (TextUtils.equals(object.isDiscontinued, "1"/*"已停止随访"*/))
        {
            views.mTvIsDiscontinued.setVisibility(View.VISIBLE);
        }
        else
        {
            views.mTvIsDiscontinued.setVisibility(View.GONE);
        }
        // The container is reset to visible because the row may be recycled from one where
        // bindVisits hid it. bindVisits hides it again when the patient has no visits of either
        // kind.
        views.mLLVisit.setVisibility(View.VISIBLE);
        helper.setOnViewItemClickListener(R.id.fl_mask_for_click, this::onItemMaskClick);
        bindFace(object);
        bindVisits(object, helper);
        // The toggle carries its holder so onItemChecked can find the item for its own row, even
        // after views has been rebound to another row.
        views.mCtb.setTag(helper);
        // The listener is cleared before setChecked so that restoring object.chosen on a recycled row
        // does not fire onItemChecked and change selectedItems.
        views.mCtb.setOnCheckedChangeListener(null);
        views.mCtb.setChecked(object.chosen);
        views.mCtb.setOnCheckedChangeListener(this::onItemChecked);
        // A tap elsewhere on the row first rebinds views to that row, since views may point at a
        // row filled later. It then clicks the row's toggle, which runs onItemChecked.
        helper.setOnRootItemClickListener(new HeaderRecycleViewHolder.SimpleItemClickListener()
        {
            @Override
            public void onItemClick(int x, int y, int rawX, int rawY, HeaderRecycleViewHolder helper)
            {
                ButterKnife.bind(views, helper.itemView);
                views.mCtb.performClick();
            }
        });
    }

    private void onItemMaskClick(int x, int y, int rawX, int rawY, boolean longPress, View rawView, HeaderRecycleViewHolder helper)
    {
        openPatientInfo(helper);
    }

    /**
     * Keeps object.chosen and selectedItems in step with the toggle, then passes the whole list to the
     * callback.
     */
    private void onItemChecked(CompoundButton buttonView, boolean isChecked)
    {
        // The item is looked up through the adapter at the holder's current section and item
        // index, not captured at bind time, so the lookup follows the row's present position.
        HeaderRecycleViewHolder helper = (HeaderRecycleViewHolder) buttonView.getTag();
        HomePatientListResponse.HomePatientData.HomePatientItems object = (HomePatientListResponse.HomePatientData.HomePatientItems)
                helper.getHeaderAdapter().getItem(helper.getSectionIndex(), helper.getItemIndex());
        if (isChecked)
        {
            // Checking appends to the end of the list. For example, checking patients A and then B
            // gives selectedItems [A, B], and the callback receives that list after each check.
            selectedItems.add(object);
            object.chosen = true;
        }
        else
        {
            object.chosen = false;
            // remove(object) drops the first entry equal to the item. The backward loop then drops
            // any remaining entry with the same id, such as an entry for the same patient held by
            // a different item object. Walking from the end keeps the indices not yet visited
            // valid as entries are removed.
            selectedItems.remove(object);
            for (int i = selectedItems.size() - 1; i >= 0; i--)
            {
                HomePatientListResponse.HomePatientData.HomePatientItems selectedItem = selectedItems.get(i);
                if (TextUtils.equals(object.id, selectedItem.id))
                {
                    selectedItems.remove(i);
                }
            }
        }
        if (callback != null)
        {
            // The callback gets the live list rather than a copy, so later toggles change what it
            // holds.
            callback.call(selectedItems);
        }
    }

    private void fillBuilder
            (
                    PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                    HomePatientListResponse.HomePatientData.HomePatientItems object
            )
    {
        builder.setId(object.id);
        try
        {
            // A gender that is null or not a number, such as "male", throws NumberFormatException
            // and falls back to sex 0.
            builder.setSex(Integer.parseInt(object.gender));
        }
        catch (NumberFormatException e)
        {
            builder.setSex(0);
        }
        builder.setTrueName(object.name);
        builder.setEnrollStatus(object.enrollStatus);
        List<String> phoneNumbers = object.getPhones();
        // The phone list is set only when there is at least one number. A null or empty list
        // leaves the builder's phone list untouched.
        if (phoneNumbers != null && phoneNumbers.size() > 0)
        {
            builder.setPhoneList(phoneNumbers.toArray(new String[phoneNumbers.size()]));
        }
        // The patient's other phones; the id set from object.id above stays.
        builder.setNewPhones(object.getExtPhones());
        // Both openPatientInfo paths end here, so every other builder field, including any bind
        // type, must be set before fillBuilder is called.
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    private void fillBuilderWithType
            (
                    PatientInfoMainActivity.PatientInfoMainActivityBuilder builder,
                    HomePatientListResponse.HomePatientData.HomePatientItems object
            )
    {
        // Items that belong to the current user open without a bind type. Other items get bind
        // type 1 when isCanChoose is "1" and bind type 2 otherwise, and then the shared fields are
        // filled.
        if (TextUtils.equals(object.isBelongMe, "1"))
        {
            fillBuilder(builder, object);
        }
        else
        {
            if (TextUtils.equals(object.isCanChoose, "1"))
            {
                builder.setBindType(1);
            }
            else
            {
                builder.setBindType(2);
            }
            fillBuilder(builder, object);
        }
    }

    private void openPatientInfo(HeaderRecycleViewHolder helper)
    {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        HomePatientListResponse.HomePatientData.HomePatientItems object = (HomePatientListResponse.HomePatientData.HomePatientItems)
                helper.getHeaderAdapter().getItem(helper.getSectionIndex(), helper.getItemIndex());
        // Unless the user's authority status is ALL, the screen opens without a bind type,
        // whatever the item's ownership.
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL)
        {
            fillBuilder(builder, object);
            return;
        }
        fillBuilderWithType(builder, object);
    }

    private void bindVisits(HomePatientListResponse.HomePatientData.HomePatientItems object, HeaderRecycleViewHolder helper)
    {
        LayoutInflater inflater = LayoutInflater.from(helper.itemView.getContext());
        // A recycled row still holds the extra visit views and visible slots of the patient it
        // showed before, so these are cleared first. Without this, a patient with one visit could
        // show another patient's second and third visits.
        removeAddedVisits(views.mLLOutWindowVisit);
        removeAddedVisits(views.mLLOnGoingVisit);
        hideSlot(views.mViewOutWindow2);
        hideSlot(views.mViewOutWindow3);
        hideSlot(views.mViewOnGoing2);
        hideSlot(views.mViewOnGoing3);
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outVisits = object.outOfWindowVisit;
        // Visits are shown only when the first entry exists and is non-null. A null first entry
        // hides the whole out-of-window group, even if later entries exist.
        if (outVisits != null && outVisits.size() != 0 && outVisits.get(0) != null)
        {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outVisits.get(0);
            // visitViews is rebound to slot 1 before bindOutWindowText writes into it. Each later
            // slot repeats this bind-then-write pair.
            ButterKnife.bind(views.visitViews, views.mViewOutWindow1);
            views.mViewOutWindow1.setVisibility(View.VISIBLE);
            bindOutWindowText(outWindowVisit);
            // Slot 2 or 3 is skipped when its entry is null. With five visits, slots 1 to 3 take
            // entries 0 to 2, and addOutWindowVisits inflates rows for entries 3 and 4.
            if (outVisits.size() >= 2 && outVisits.get(1) != null)
            {
                bindOutWindowVisit(outVisits.get(1), R.id.item_patient_visit_out_window_2, views.mViewOutWindow2);
            }
            if (outVisits.size() >= 3 && outVisits.get(2) != null)
            {
                bindOutWindowVisit(outVisits.get(2), R.id.item_patient_visit_out_window_3, views.mViewOutWindow3);
            }
            if (outVisits.size() > 3)
            {
                addOutWindowVisits(inflater, outVisits);
            }
        }
        else
        {
            // Slots 2 and 3 were already hidden at the start of this method.
            views.mViewOutWindow1.setVisibility(View.GONE);
        }
        List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits = object.onGoingVisit;
        if (onGoingVisits != null && onGoingVisits.size() != 0 && onGoingVisits.get(0) != null)
        {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(0);
            views.mViewOnGoing1.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, views.mViewOnGoing1);
            bindOnGoingText(onGoingVisit);
            if (onGoingVisits.size() >= 2 && onGoingVisits.get(1) != null)
            {
                bindOnGoingVisit(onGoingVisits.get(1), views.mViewOnGoing2, R.id.item_patient_visit_on_going_2);
            }
            if (onGoingVisits.size() >= 3 && onGoingVisits.get(2) != null)
            {
                bindOnGoingVisit(onGoingVisits.get(2), views.mViewOnGoing3, R.id.item_patient_visit_on_going_3);
            }
            if (onGoingVisits.size() > 3)
            {
                addOnGoingVisits(inflater, onGoingVisits);
            }
        }
        else
        {
            views.mViewOnGoing1.setVisibility(View.GONE);
            // The visit container is hidden only when neither list has a usable first entry; the
            // out-of-window test here matches the one at the top.
            if (object.outOfWindowVisit == null || object.outOfWindowVisit.size() == 0 || object.outOfWindowVisit.get(0) == null)
            {
                views.mLLVisit.setVisibility(View.GONE);
            }
        }
    }

    private static void removeAddedVisits(ViewGroup parent)
    {
        // Only views tagged under R.id.ll_visit are removed, which are the rows the add methods
        // inflate, so the fixed slots stay. The loop runs backward so removals do not shift the
        // indices not yet visited.
        for (int i = parent.getChildCount() - 1; i >= 0; i--)
        {
            if (parent.getChildAt(i).getTag(R.id.ll_visit) != null)
            {
                parent.removeViewAt(i);
            }
        }
    }

    private static void hideSlot(@Nullable View slot)
    {
        // A slot is null when the layout has no such view, because the binding looks up slots 2
        // and 3 as optional.
        if (slot != null)
        {
            slot.setVisibility(View.GONE);
        }
    }

    private void bindOnGoingVisit
            (
                    HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit,
                    View viewOnGoing,
                    int id
            )
    {
        if (viewOnGoing != null)
        {
            // On first use the slot is still a ViewStub. Inflating it replaces the stub in the
            // parent, and giving the inflated view the slot's id lets the row's next
            // ButterKnife.bind find it by that id instead of the removed stub.
            if (viewOnGoing instanceof ViewStub)
            {
                viewOnGoing = ((ViewStub) viewOnGoing).inflate();
                viewOnGoing.setId(id);
            }
            viewOnGoing.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, viewOnGoing);
            bindOnGoingText(onGoingVisit);
        }
    }

    private void bindOutWindowVisit
            (
                    HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit,
                    int id, View viewOutWindow
            )
    {
        if (viewOutWindow != null)
        {
            // Same ViewStub handling as bindOnGoingVisit: the stub is inflated on first use and
            // the slot id is copied over, so later binds find the inflated view.
            if (viewOutWindow instanceof ViewStub)
            {
                viewOutWindow = ((ViewStub) viewOutWindow).inflate();
                viewOutWindow.setId(id);
            }
            viewOutWindow.setVisibility(View.VISIBLE);
            ButterKnife.bind(views.visitViews, viewOutWindow);
            bindOutWindowText(outWindowVisit);
        }
    }

    private void addOnGoingVisits
            (
                    LayoutInflater inflater,
                    List<HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit> onGoingVisits
            )
    {
        // The loop starts at index 3 because entries 0 to 2 fill the fixed slots. Each inflated
        // row is tagged so removeAddedVisits drops it on the next bind.
        for (int i = 3; i < onGoingVisits.size(); i++)
        {
            HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoingVisit = onGoingVisits.get(i);
            // The row is inflated with the container as parent but not attached, so the
            // container's layout params apply. It is then added explicitly, before visitViews is
            // bound to it.
            View item = inflater.inflate(R.layout.layout_item_home_patient_list_on_going, views.mLLOnGoingVisit, false);
            item.setTag(R.id.ll_visit, Boolean.TRUE);
            views.mLLOnGoingVisit.addView(item);
            ButterKnife.bind(views.visitViews, item);
            bindOnGoingText(onGoingVisit);
        }
    }

    private void addOutWindowVisits
            (
                    LayoutInflater inflater,
                    List<HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit> outVisits
            )
    {
        for (int i = 3; i < outVisits.size(); i++)
        {
            HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit outWindowVisit = outVisits.get(i);
            View item = inflater.inflate(R.layout.layout_item_home_patient_list_out_window, views.mLLOutWindowVisit, false);
            item.setTag(R.id.ll_visit, Boolean.TRUE);
            views.mLLOutWindowVisit.addView(item);
            ButterKnife.bind(views.visitViews, item);
            bindOutWindowText(outWindowVisit);
        }
    }

    private void bindFace(HomePatientListResponse.HomePatientData.HomePatientItems object)
    {
        String sex = object.gender;
        try
        {
            // Gender "1" selects the male avatar and "2" the female one. Any other number gets the
            // default avatar directly, and null or non-numeric text reaches it through the catch.
            switch (Integer.parseInt(sex))
            {
                case 1:
                    views.sdvFace.setImageURI(manFaceUri);
                    break;
                case 2:
                    views.sdvFace.setImageURI(womanFaceUri);
                    break;
                default:
                    views.sdvFace.setImageURI(defaultFaceUri);
            }
        }
        catch (Exception e)
        {
            views.sdvFace.setImageURI(defaultFaceUri);
        }
        if (TextUtils.equals("1", object.isBindWx))
        {
            views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        }
        else
        {
            views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        // The face container is hidden on every bind, whatever avatar was set above.
        views.mRlFace.setVisibility(View.GONE);
    }

    private void bindOutWindowText(HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit out)
    {
        // Each format string is read from the tag of the text view just bound, so the visit
        // layouts must keep their formats there.
        final String visitNameFormat = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(out.name))
        {
            out.name = "未设定";
        }
        String text = CommonUtils.format2(visitNameFormat, out.name);
        views.visitViews.mTvVisitName.setText(text);
        final String formFormat = (String) views.visitViews.mTvForm.getTag();
        text = CommonUtils.format2(formFormat, out.completed, out.scheduled);
        views.visitViews.mTvForm.setText(text);
        final String statusFormat = (String) views.visitViews.mTvStatus.getTag();
        if (TextUtils.isEmpty(out.outOfWindowDays))
        {
            out.outOfWindowDays = "0";
        }
        else
        {
            // Day counts longer than three characters are capped, both for display and on the
            // item. For example, "1200" becomes "999", "45" stays as it is, and an empty value
            // becomes "0".
            if (out.outOfWindowDays.length() > 3)
            {
                out.outOfWindowDays = "999";
            }
        }

        text = CommonUtils.format2(statusFormat, out.outOfWindowDays);
        views.visitViews.mTvStatus.setText(text);
    }

    /**
     * On-going visits fill only the name and form texts; mTvStatus is left as it is.
     */
    private void bindOnGoingText(HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit onGoing)
    {
        final String visitNameFormat = (String) views.visitViews.mTvVisitName.getTag();
        if (TextUtils.isEmpty(onGoing.name))
        {
            onGoing.name = "未设定";
        }
        String text = CommonUtils.format2(visitNameFormat, onGoing.name);
        views.visitViews.mTvVisitName.setText(text);
        final String formFormat = (String) views.visitViews.mTvForm.getTag();
        text = CommonUtils.format2(formFormat, onGoing.completed, onGoing.scheduled);
        views.visitViews.mTvForm.setText(text);
    }

    /**
     * Replaces any earlier callback. With null, selectedItems keeps updating but no one is
     * notified.
     */
    public void setCallback(@Nullable Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> callback)
    {
        this.callback = callback;
    }

    public static class Views
    {
        @BindView(R.id.rl_face)
        public  View               mRlFace;
        @BindView(R.id.tb_item_import_patient_into_group)
        public CustomToggleButton mCtb;
        @BindView(R.id.sdv_item_home_face)
        public  SimpleDraweeView   sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;
        @BindView(R.id.tv_number)
        public TextView         mTvNumber;
        @BindView(R.id.tv_name)
        public TextView         mTvName;
        @BindView(R.id.tv_doctor_name)
        public TextView         mTvDoctorName;
        @BindView(R.id.tv_doctor_name_tips)
        public View   mViewDoctorNameTips;

        @BindView(R.id.item_patient_visit_out_window_1)
        public View   mViewOutWindow1;
        @BindView(R.id.item_patient_visit_out_window_2)
        @Nullable
        public View   mViewOutWindow2;
        @BindView(R.id.item_patient_visit_out_window_3)
        @Nullable
        public View   mViewOutWindow3;
        @BindView(R.id.item_patient_visit_on_going_1)
        public View   mViewOnGoing1;
        @BindView(R.id.item_patient_visit_on_going_2)
        @Nullable
        public View   mViewOnGoing2;
        @BindView(R.id.item_patient_visit_on_going_3)
        @Nullable
        public View   mViewOnGoing3;
        @BindView(R.id.ll_visit)
        public ViewGroup mLLVisit;
        @BindView(R.id.ll_out_window_visit)
        public ViewGroup mLLOutWindowVisit;
        @BindView(R.id.ll_on_going_visit)
        public ViewGroup mLLOnGoingVisit;
        @BindView(R.id.tv_is_discontinued)
        public View mTvIsDiscontinued;

        /**
         * Created once and rebound to each visit slot in turn, so after bindVisits it points at
         * the last visit row written.
         */
        public VisitViews visitViews = new VisitViews();

        public static class VisitViews
        {
            @BindView(R.id.tv_visit_name)
            public TextView mTvVisitName;
            @BindView(R.id.tv_visit_form)
            public TextView mTvForm;
            @BindView(R.id.tv_visit_status)
            public TextView mTvStatus;
        }
    }
}
