/*
 * Binds each row of a sectioned patient-picking list and keeps each PatientListItem's checked flag
 * and chosen phone (extraInfo) in step with the row's toggle button. Toggling the button, tapping
 * the row or its mask (which clicks the toggle), or picking a number in the phone dialog each
 * update the item. They then send the full list of checked items to every observer of the
 * process-wide CustomObservable and to the optional chosen-patient listener. The fragment and
 * RecyclerView are held weakly, and the holder whose phone area was tapped waits in pendingHolder
 * until the dialog calls back.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder.OnItemClickListener;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter.SimpleAdapterOption;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.patient.ChoosePhoneListDialogFragment;
import com.briravik.android.doctor.dialogs.patient.ChoosePhoneListDialogFragment.OnChoosePhoneListener;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse.PData.PatientListItem;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * One instance serves every row as toggle listener, click listener and dialog callback, so
 * handlers find their row through the view's tag or holder.
 */
public class GroupChoosePatientForCrePlanHelperOption extends SimpleAdapterOption<PatientListItem> implements CompoundButton.OnCheckedChangeListener, OnItemClickListener, OnChoosePhoneListener {

    /**
     * Lazily created singleton using double-checked locking; the volatile field lets other threads
     * see a fully built instance.
     */
    public static class CustomObservable extends Observable {
        private static volatile Observable instance;

        private CustomObservable() {
        }

        public static Observable getInstance() {
            if (instance == null) {
                synchronized (CustomObservable.class) {
                    if (instance == null) {
                        instance = new CustomObservable();
                    }
                }
            }
            return instance;
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable skips notification unless the changed flag is set, so setting
            // it here makes every notifyObservers call reach the observers.
            setChanged();
            super.notifyObservers(data);
        }
    }

    /**
     * bindView, updatePhone and the phone click read fragmentRef.get() directly, so they need the
     * fragment still referenced.
     */
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<RecyclerView> recyclerRef;
    /**
     * Set on each phone-area tap and read by onChoosePhone, so only the most recently tapped row
     * receives the picked number.
     */
    private HeaderRecycleViewHolder pendingHolder;

    // 构造函数，默认添加了一个Observer，通过getCheckedItems(viewHolder)获取选中的item并通知该Observer
    public GroupChoosePatientForCrePlanHelperOption(Fragment fragment, RecyclerView recyclerView, Observer observer) {
        fragmentRef = new WeakReference<>(fragment);
        recyclerRef = new WeakReference<>(recyclerView);
        if (observer != null) {
            // Observers join the shared singleton, so they receive checked lists from any
            // instance; Observable.addObserver ignores an observer that is already registered.
            CustomObservable.getInstance().addObserver(observer);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // bindView stored the row's holder in the toggle's tag, which yields the section and item
        // index of the patient.
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) buttonView.getTag();
        int groupPosition = viewHolder.getSectionIndex();
        int childPosition = viewHolder.getItemIndex();
        HeaderRecycleAdapter adapter = viewHolder.getHeaderAdapter();
        PatientListItem item = (PatientListItem) adapter.getItem(groupPosition, childPosition);
        item.checked = isChecked;
        List<? extends BasePatientPhone> phoneList = item.getExtPhones();
        // Only the first phone is checked: with phones [{""}, {"123"}] the check is undone and an
        // alert shown, although the loop below still sets extraInfo to "123". The size test
        // short-circuits before get(0) on an empty list.
        if (phoneList.size() < 1 || TextUtils.isEmpty(phoneList.get(0).phone)) {
            AlertUtils.showInfo("该受试者未填写电话，\n完善其电话后才可预约");
            item.checked = false;
            RecyclerView recyclerView = viewHolder.getHeaderAdapter().getRecyclerView();
            // The full refresh redraws the toggle as unchecked; it is skipped while RecyclerView
            // is computing layout, since adapter changes are rejected then.
            if (recyclerView != null && !recyclerView.isComputingLayout()){
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // On checking, the first non-empty number becomes the default chosen phone; unchecking
        // leaves extraInfo unchanged.
        if (isChecked) {
            for (BasePatientPhone phone : phoneList) {
                if (!TextUtils.isEmpty(phone.phone)) {
                    item.extraInfo = phone.phone;
                    break;
                }
            }
        }
        // Observers receive the whole checked list rebuilt from the adapter, not only this item.
        CustomObservable.getInstance().notifyObservers(getCheckedItems(viewHolder));
        if (listener != null) {
            listener.onPatientChosen(item);
        }
    }

    /**
     * Walks flat adapter positions 0 to itemCount-1 and returns the non-null items whose checked
     * flag is set, in adapter order; an empty list means nothing is checked.
     */
    public List<PatientListItem> getCheckedItems(HeaderRecycleViewHolder viewHolder) {
        List<PatientListItem> items = new ArrayList<>();
        HeaderRecycleAdapter adapter = viewHolder.getHeaderAdapter();
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            PatientListItem item = (PatientListItem) adapter.getItemAt(i);
            if (item != null) {
                if (item.checked) {
                    items.add(item);
                } else {
                    items.remove(item);
                }
            }
        }
        return items;
    }

    // 将Option所映射的数据转成Item的时候调用，其中position为Item布局在Adapter中的位置
    @Override
    public void bindView(PatientListItem item, int position, @NonNull final HeaderRecycleViewHolder holder) {
        // The shared views field is rebound to this row; updatePhone reads it, so it must run
        // after this assignment.
        views = new ImportPatientIntoGroupViews(holder.getRootView());
        holder.setOnViewItemClickListener(R.id.ml_item_import_patient_into_group_phone, this);
        holder.setOnViewItemClickListener(R.id.rl_item_import_patient_into_group_container, this);
        if (!TextUtils.isEmpty(item.face)) {
            views.sdvFace.setImageURI(item.face);
        } else {
            // With no face URL the avatar falls back by gender: 1 gives the man icon, 2 the woman
            // icon, any other value, e.g. 0, keeps the unknown icon.
            String iconUriDefault = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_unknow);
            switch (item.gender) {
                case 1:
                    iconUriDefault = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_man);
                    break;
                case 2:
                    iconUriDefault = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_woman);
                    break;
            }
            views.sdvFace.setImageURI(iconUriDefault);
        }
        views.rlContainer.setTag(position);
        views.rlItem.setTag(position);

        // The listener is detached before setChecked so restoring a recycled row's state does not
        // fire onCheckedChanged, rewrite the item or notify observers.
        if (item.checked) {
            views.tb.setOnCheckedChangeListener(null);
            views.tb.setChecked(true);
        } else {
            views.tb.setOnCheckedChangeListener(null);
            views.tb.setChecked(false);
        }
        // Re-attaching only after the tag holds this holder ensures onCheckedChanged reads the
        // current row.
        views.tb.setTag(holder);
        views.tb.setOnCheckedChangeListener(this);
        // The mask and container route taps to onItemClick, which forwards them to the toggle.
        views.clickMask.setTag(holder);
        holder.setOnViewItemClickListener(R.id.fl_import_patient_into_group_click_mask, this);

        if (item != null) {
            views.tvNumber.setText(item.fullCode);
            views.tvName.setText(item.name);
            if (!TextUtils.isEmpty(item.face)) {
                Uri uri = !TextUtils.isEmpty(item.face) ? Uri.parse(item.face) : null;
                views.sdvFace.setImageURI(uri);
            }
            // Phone text, color and arrow depend on extraInfo and the phone list.
            updatePhone(item);
        }

        // The first position gets a 12dp top margin and every other row is reset to 0, so a
        // recycled view does not keep the first row's margin; rows without margin params are left
        // alone.
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams = holder.getRootView().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.topMargin = CommonUtils.dpToPx(holder.getRootView().getContext(), 12.0F);
                holder.getRootView().setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.getRootView().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.topMargin = 0;
                holder.getRootView().setLayoutParams(params);
            }
        }
    }

    /**
     * Shows extraInfo if set, otherwise the first phone. An empty value or an empty list shows the
     * placeholder text in light gray with the arrow hidden, while a real number is blue with the
     * arrow shown. For example, extraInfo empty and phones [{""}] gives the gray placeholder.
     */
    private void updatePhone(PatientListItem item) {
        List<? extends BasePatientPhone> phones = item.getExtPhones();
        int doctorBlue = CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.doctorBlue);
        int lightGray = CommonUtils.getColor2(fragmentRef.get().getContext(), R.color.lightGray);
        if (phones.size() >= 1) {
            if (TextUtils.isEmpty(item.extraInfo)) {
                String phone = phones.get(0).phone;
                if (TextUtils.isEmpty(phone)) {
                    phone = "未填写";
                    views.ivRightArrow.setVisibility(View.GONE);
                    views.tvPhone.setTextColor(lightGray);
                } else {
                    views.tvPhone.setTextColor(doctorBlue);
                    views.ivRightArrow.setVisibility(View.VISIBLE);
                }
                views.tvPhone.setText(phone);
            } else {
                String phone = item.extraInfo;
                if (TextUtils.isEmpty(phone)) {
                    phone = "未填写";
                    views.ivRightArrow.setVisibility(View.GONE);
                    views.tvPhone.setTextColor(lightGray);
                } else {
                    views.tvPhone.setTextColor(doctorBlue);
                    views.ivRightArrow.setVisibility(View.VISIBLE);
                }
                views.tvPhone.setText(phone);
            }
            // The phone list is kept on the container's tag so onItemClick can build the dialog
            // from it.
            views.phoneContainer.setTag(phones);
        } else {
            views.ivRightArrow.setVisibility(View.GONE);
            views.tvPhone.setTextColor(lightGray);
            views.tvPhone.setText("未填写");
            views.phoneContainer.setTag(phones);
        }
    }

    /**
     * Holds one row's views; a null root view leaves every field null.
     */
    public static class ImportPatientIntoGroupViews {
        @BindView(R.id.rl_item_import_patient_into_group_container)
        public View rlContainer;
        @BindView(R.id.sdv_item_import_patient_into_group_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.rl_patient_data)
        public View rlItem;
        @BindView(R.id.tv_item_import_patient_into_group_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_import_patient_into_group_name)
        public TextView tvName;
        @BindView(R.id.ml_item_import_patient_into_group_phone)
        public View phoneContainer;
        @BindView(R.id.tv_item_import_patient_into_group_phone)
        public TextView tvPhone;
        @BindView(R.id.tb_item_import_patient_into_group)
        public ToggleButton tb;
        @BindView(R.id.fl_import_patient_into_group_click_mask)
        public View clickMask;
        @BindView(R.id.iv_item_import_patient_into_group_phone_right_arrow)
        public View ivRightArrow;

        public ImportPatientIntoGroupViews(View view) {
            if (view == null) {
                return;
            }
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Overwritten on every bindView, so it refers only to the row bound most recently.
     */
    private ImportPatientIntoGroupViews views;

    @Override
    // 点击遮罩或容器时切换选中状态，点击电话区域时弹出电话选择框
    public void onItemClick(int groupPosition, int childPosition, int index, int viewType, boolean isChild, View childView, HeaderRecycleViewHolder viewHolder) {
        // viewType carries the clicked view's id here, so this fetches the clicked view itself.
        View view = viewHolder.getView(viewType);
        PatientListItem item = (PatientListItem) viewHolder.getHeaderAdapter().getItem(groupPosition, childPosition);
        switch (viewType) {
            case R.id.fl_import_patient_into_group_click_mask:
            case R.id.rl_item_import_patient_into_group_container:
                ToggleButton tb = (ToggleButton) viewHolder.getView(R.id.tb_item_import_patient_into_group);
                // performClick flips the toggle and fires onCheckedChanged, so a row tap takes the
                // same selection path as the toggle.
                tb.performClick();
                break;
            case R.id.ml_item_import_patient_into_group_phone:
                ChoosePhoneListDialogFragment dialogFragment = new ChoosePhoneListDialogFragment();
                dialogFragment.setOnChoosePhoneListener(this);
                // Remembered so onChoosePhone can find the row once the dialog reports a choice.
                pendingHolder = viewHolder;
                Bundle data = new Bundle();
                List<BasePatientPhone> phones = (List<BasePatientPhone>) view.getTag();
                boolean showDialog = false;
                // The dialog opens if any phone is non-empty, e.g. [{""}, {"123"}] opens it;
                // otherwise a toast is shown instead.
                for (BasePatientPhone phone : phones) {
                    if (!TextUtils.isEmpty(phone.phone)) {
                        showDialog = true;
                        break;
                    }
                }
                ArrayList<BasePatientPhone> basePatientPhoneList = new ArrayList<>();
                // Copied into an ArrayList because putParcelableArrayList takes that type.
                basePatientPhoneList.addAll(phones);
                if (showDialog) {
                    data.putParcelableArrayList("phoneList", basePatientPhoneList);
                    dialogFragment.setArguments(data);
                    FragmentManager fm = fragmentRef.get().getFragmentManager();
                    dialogFragment.show(fm, "CALL_PHONE_DIALOG");
                } else {
                    ToastUtils.showAlert("您选择的受试者没有填写电话");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChoosePhone(String phone) {
        // Marks the row checked with the chosen number directly, without going through the toggle
        // handler and its first-phone rule. It then notifies observers and the listener, and
        // refreshes the whole list so the toggle and phone text redraw.
        if (pendingHolder != null) {
            int groupPosition = pendingHolder.getSectionIndex();
            int childPosition = pendingHolder.getItemIndex();
            HeaderRecycleAdapter adapter = pendingHolder.getHeaderAdapter();
            PatientListItem onClickItem = (PatientListItem) adapter.getItem(groupPosition, childPosition);
            onClickItem.checked = true;
            onClickItem.extraInfo = phone;
            int index = pendingHolder.getLayoutPosition();
            CustomObservable.getInstance().notifyObservers(getCheckedItems(pendingHolder));
            if (listener != null) {
                listener.onPatientChosen(onClickItem);
            }
            //noinspection ConstantConditions
            RecyclerView recyclerView = adapter.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Called with the affected item after each toggle change or phone choice, whether it ended up
     * checked or not.
     */
    public interface OnChoosedPatientListener {
        void onPatientChosen(PatientListItem item);
    }

    /**
     * May be null; each call site checks before using it.
     */
    private OnChoosedPatientListener listener;

    @Override
    // 将Option作为适配器的适配器的时候调用，需要提供Option所对应的Item布局
    public int getLayoutId(int index) {
        // Every index uses the same row layout.
        return R.layout.layout_item_import_patient_into_group;
    }

    @Override
    public int getItemViewType(int index) {
        // All rows share the single view type 0.
        return 0;
    }
}
