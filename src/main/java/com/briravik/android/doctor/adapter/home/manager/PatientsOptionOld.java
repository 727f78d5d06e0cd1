/*
 * Renders home patient items as selectable rows and keeps a running list of checked patients. Each
 * item uses one layout with a toggle button. bindView points the shared Views holder at the
 * current row and fills in the number and the follower name. It then sets the toggle from the
 * item's chosen flag, and a click on the row is passed on to the toggle. onPatientChecked finds
 * the row's patient through the holder stored as the button's tag. It updates chosen and
 * selectedItems together, then sends the list to selectionListener when one is set.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientsOptionOld extends SimpleRecycleAdapter.SimpleAdapterOption<HomePatientListResponse.HomePatientData.HomePatientItems> {
    private Action1<List<HomePatientListResponse.HomePatientData.HomePatientItems>> selectionListener;
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new ArrayList<>();

    /**
     * A single Views instance serves every row and is re-bound before each use, so its fields
     * refer only to the row bound most recently.
     */
    private Views views = new Views();

    public static class Views {
        @BindView(R.id.tv_number)
        public TextView mTvNumber;
        @BindView(R.id.tv_doctor_name)
        public TextView mTvDoctor;
        @BindView(R.id.fl_import_patient_into_group_click_mask)
        public View mViewMask;
        @BindView(R.id.tb_item_import_patient_into_group)
        public CustomToggleButton mCtb;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position shares one view type and one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.layout_item_master_center_manager_choose_patient_old;
    }

    @Override
    public void bindView(HomePatientListResponse.HomePatientData.HomePatientItems items, int i, @NonNull HeaderRecycleViewHolder holder) {
        // The holder is shared, so it must be rebound here or its fields would still point at
        // another row's widgets.
        ButterKnife.bind(views, holder.itemView);
        String str = CommonUtils.format2("%s-%s(%s)", new Object[]{items.siteCode, items.code, items.identifier});
        views.mTvNumber.setText(str);
        // A null follower or a blank name is replaced with a fixed placeholder written back into
        // the item itself. Later binds then find a non-empty name.
        if (items.follow == null || TextUtils.isEmpty(items.follow.realname)) {
            if (items.follow == null) {
                items.follow = new HomePatientListResponse.HomePatientData.HomePatientItems.PatientFollower();
            }
            items.follow.realname = "未设定";
        }
        views.mTvDoctor.setText(items.follow.realname);
        // The holder is stored as the tag so the checked listener can find which item this button
        // belongs to.
        views.mCtb.setTag(holder);
        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // run onPatientChecked and add or remove the patient again.
        views.mCtb.setOnCheckedChangeListener(null);
        views.mCtb.setChecked(items.chosen);
        views.mCtb.setOnCheckedChangeListener(this::onPatientChecked);
        // A click anywhere on the row toggles the check button
        holder.setOnRootItemClickListener(new HeaderRecycleViewHolder.SimpleItemClickListener() {
            @Override
            public void onItemClick(int v, int headerPosition, int contentPosition, int type, HeaderRecycleViewHolder holder) {
                // Rebinds to this row because the shared fields may now point elsewhere.
                // performClick toggles the button, which runs onPatientChecked.
                ButterKnife.bind(views, holder.itemView);
                views.mCtb.performClick();
            }
        });
    }

    private void onPatientChecked(CompoundButton btn, boolean isChecked) {
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) btn.getTag();
        // The patient is looked up from the holder's current section and item indexes, so a
        // recycled view acts on the item it currently shows.
        HomePatientListResponse.HomePatientData.HomePatientItems patient = (HomePatientListResponse.HomePatientData.HomePatientItems) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (isChecked) {
            selectedItems.add(patient);
            // chosen mirrors membership in selectedItems, which lets bindView restore the toggle
            // when the row is rebound.
            patient.chosen = true;
        } else {
            patient.chosen = false;
            selectedItems.remove(patient);
        }
        if (this.selectionListener != null) {
            // The listener is given selectedItems itself, so it sees the same list this class
            // keeps changing.
            this.selectionListener.call(selectedItems);
        }
    }
}
