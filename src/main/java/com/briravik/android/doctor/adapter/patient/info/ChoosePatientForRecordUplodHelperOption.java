/*
 * Row option for a header-sectioned patient list in which one patient can be chosen. bindView
 * builds the row's view fields, picks the avatar from the face URL or a gender default, sets the
 * toggle from chosenItem with its listener detached, and wires the container and mask clicks. A
 * click on either of those forwards to the toggle through performClick. onCheckedChanged records
 * or clears chosenItem, writes checked on the item, refreshes the whole adapter, and broadcasts
 * the choice, or null, through a process-wide Observable and the optional listener.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class ChoosePatientForRecordUplodHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<PatientListResponse.PData.PatientListItem> implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * Rebuilt on every bindView, so it holds only the views of the row bound last.
     */
    private ImportPatientIntoGroupViews importViews;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<RecyclerView> recyclerViewWeakReference;
    /**
     * The single chosen patient; bindView checks a row only when its item equals this one.
     */
    private PatientListResponse.PData.PatientListItem chosenItem = null;
    private OnChoosedPatientListener listener;

    @Override
    public int getItemViewType(int section) {
        // Every section uses view type 0 and the same layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_create_plan_choose_patient;
    }

    public ChoosePatientForRecordUplodHelperOption(Fragment fragment, RecyclerView recyclerView, Observer observer) {
        // Only weak references are kept, so the fragment and list can be collected while this
        // option lives.
        this.fragmentRef = new WeakReference<>(fragment);
        this.recyclerViewWeakReference = new WeakReference<>(recyclerView);
        // The observer joins the shared CustomObservable and so receives every later choice made
        // through any instance of this option.
        if (observer != null) {
            CustomObservable.getInstance().addObserver(observer);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag is the HeaderRecycleViewHolder set in bindView and locates the row's item.
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) button.getTag();
        PatientListResponse.PData.PatientListItem data = (PatientListResponse.PData.PatientListItem) viewHolder.getHeaderAdapter().getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());
        data.checked = isChecked;
        if (isChecked) {
            // chosenItem is set before the refresh so that rebinding unchecks every other row;
            // e.g. with A chosen, tapping B sets chosenItem to B and the full refresh binds A
            // unchecked.
            this.chosenItem = data;
            RecyclerView recyclerView = viewHolder.getHeaderAdapter().getRecyclerView();
            if (null != recyclerView) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            // Observers and the listener get the chosen item itself.
            CustomObservable.getInstance().notifyObservers(data);
            if (null != listener) listener.onPatientChosen(data);
        } else {
            // Unchecking clears the choice, and observers and the listener receive null.
            this.chosenItem = null;
            RecyclerView recyclerView1 = viewHolder.getHeaderAdapter().getRecyclerView();
            if (null != recyclerView1) {
                recyclerView1.getAdapter().notifyDataSetChanged();
            }
            CustomObservable.getInstance().notifyObservers(null);
            if (null != listener) listener.onPatientChosen(null);
        }
    }

    @Override
    public void bindView(PatientListResponse.PData.PatientListItem object, int viewType, @NonNull HeaderRecycleViewHolder viewHolder) {
        // A fresh binding of the row's views is made on each bind.
        importViews = new ImportPatientIntoGroupViews(viewHolder.getRootView());
        viewHolder.setOnViewItemClickListener(R.id.rl_item_import_patient_into_group_container, this);
        if (!TextUtils.isEmpty(object.face)) {
            importViews.sdvFace.setImageURI(object.face);
        } else {
            // The unknown-patient icon is the default; gender 1 switches it to the man icon and
            // gender 2 to the woman icon, and any other value keeps the default.
            String defaultFaceUri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_unknow);
            switch (object.gender) {
                case 1:
                    defaultFaceUri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_man);
                    break;
                case 2:
                    defaultFaceUri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_woman);
                    break;
                default:
                    break;
            }
            importViews.sdvFace.setImageURI(defaultFaceUri);
        }
        // The view type is stored as the tag on the container and data views.
        importViews.rlContainer.setTag(viewType);
        importViews.rlItem.setTag(viewType);
        if (null != chosenItem && chosenItem.equals(object)) {
            // The listener is detached before setChecked so binding does not fire
            // onCheckedChanged, which would refresh the adapter again and broadcast a choice.
            importViews.tb.setOnCheckedChangeListener(null);
            importViews.tb.setChecked(true);
        } else {
            importViews.tb.setOnCheckedChangeListener(null);
            importViews.tb.setChecked(false);
        }
        // The holder tag and listener are set after the checked state, so only user changes reach
        // onCheckedChanged.
        importViews.tb.setTag(viewHolder);
        importViews.tb.setOnCheckedChangeListener(this);
        importViews.clickMask.setTag(viewHolder);
        viewHolder.setOnViewItemClickListener(R.id.fl_import_patient_into_group_click_mask, this);

        if (object != null) {
            importViews.tvNumber.setText(object.fullCode);
            importViews.tvName.setText(object.name);
            if (!TextUtils.isEmpty(object.face)) {
                importViews.sdvFace.setImageURI(TextUtils.isEmpty(object.face) ? null : Uri.parse(object.face));
            }
        }

        // View type 0 gets a 12dp top margin.
        if (viewType == 0) {
            // top margin for the first item
            ViewGroup.LayoutParams lp = viewHolder.getRootView().getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.topMargin = CommonUtils.dpToPx(viewHolder.getRootView().getContext(), 12.0F);
                viewHolder.getRootView().setLayoutParams(mlp);
            }
        } else {
            // Other types reset the margin to 0, because a recycled root view may still carry 12dp
            // from an earlier bind.
            ViewGroup.LayoutParams lp = viewHolder.getRootView().getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.topMargin = 0;
                viewHolder.getRootView().setLayoutParams(mlp);
            }
        }
    }

    @Override
    public void onItemClick(int section, int row, int type, int viewId, boolean isLongClick, View view, HeaderRecycleViewHolder viewHolder) {
        viewHolder.getView(viewId);
        PatientListResponse.PData.PatientListItem itemData = (PatientListResponse.PData.PatientListItem) viewHolder.getHeaderAdapter().getItem(section, row);
        // Both the container and the click mask route to the toggle's performClick, which flips it
        // and fires onCheckedChanged; clicks on other ids are ignored.
        if (viewId == R.id.fl_import_patient_into_group_click_mask || viewId == R.id.rl_item_import_patient_into_group_container) {
            ToggleButton tb = (ToggleButton) viewHolder.getView(R.id.tb_item_import_patient_into_group);
            tb.performClick();
        }
    }

    /**
     * Callback that receives the chosen patient, or null when the choice is cleared.
     */
    public interface OnChoosedPatientListener {
        void onPatientChosen(PatientListResponse.PData.PatientListItem patientListItem);
    }

    /**
     * Holds one row's views, filled by ButterKnife from the root view passed in.
     */
    public static class ImportPatientIntoGroupViews {

        @BindView(R.id.rl_patient_data)
        public View rlItem;
        @BindView(R.id.sdv_item_import_patient_into_group_face)
        public SimpleDraweeView sdvFace;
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
        @BindView(R.id.rl_item_import_patient_into_group_container)
        public View rlContainer;
        @BindView(R.id.fl_import_patient_into_group_click_mask)
        public View clickMask;

        public ImportPatientIntoGroupViews(View v) {
            // A null root leaves every field null.
            if (v == null) return;
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Process-wide Observable that carries the chosen patient to every registered observer.
     */
    public static class CustomObservable extends Observable {

        /**
         * volatile makes a fully built instance visible to other threads in the double-checked
         * lookup below.
         */
        private static volatile Observable instance;

        private CustomObservable() {

        }

        /**
         * The first check skips locking once the instance exists; the second, inside the lock,
         * stops two threads that both saw null from each creating one.
         */
        public static Observable getInstance() {
            if (null == instance) {
                synchronized (CustomObservable.class) {
                    if (null == instance) {
                        instance = new CustomObservable();
                    }
                }
            }
            return instance;
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable only notifies when its changed flag is set, so setting it here
            // makes every call reach observers; the superclass clears the flag again afterwards.
            setChanged();
            super.notifyObservers(data);
        }
    }

}
