/*
 * Option for a one-choice list of managers: it casts each generic list item to a Manager and
 * forwards checked state, label text and binding to the typed hooks isSelected, getManagerName and
 * onBindItem, which subclasses can override. When a row's toggle fires, it resets the remembered
 * toggle. It then reads the manager from the view holder stored in the button's tag, returns that
 * manager's id and name to the hosting activity, finishes it and marks the manager selected.
 */
package com.briravik.android.doctor.adapter.patient.create;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.adapter.SimpleOneChooseRecyclerAdapter;
import com.briravik.android.doctor.domain.patient.response.PatientManagerResponse;

import java.lang.ref.WeakReference;

public class PatientManagerHelperOption extends SimpleOneChooseRecyclerAdapter.SimpleOneChooseOption {

    private ToggleButton selectedButton;
    private WeakReference<Fragment> fragmentRef;

    @Override
    protected boolean isItemChecked(Object sdata) {
        // The cast assumes every item in the adapter is a Manager; any other type throws
        // ClassCastException here and in the two hooks below.
        return isSelected((PatientManagerResponse.ManagerData.Manager) sdata);
    }

    @Override
    protected void bindItemContent(Object data, int viewType, @NonNull HeaderRecycleViewHolder viewHolder) {
        onBindItem((PatientManagerResponse.ManagerData.Manager) data, viewType, viewHolder);
    }

    @Override
    protected String getItemText(Object sdata) {
        return getManagerName((PatientManagerResponse.ManagerData.Manager) sdata);
    }

    public PatientManagerHelperOption(Fragment f) {
        fragmentRef = new WeakReference<>(f);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is detached while the old toggle is unchecked, so setChecked does not
        // re-enter this method for that toggle.
        if (this.selectedButton != null && this.selectedButton != buttonView) {
            this.selectedButton.setOnCheckedChangeListener(null);
            this.selectedButton.setChecked(false);
            this.selectedButton.setOnCheckedChangeListener(this);
        } else if (this.selectedButton == buttonView) {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setOnCheckedChangeListener(this);
        }

        // If the fragment has been collected, the toggle changes above still apply but no result
        // is returned.
        Fragment f = fragmentRef.get();
        if (f == null) return;
        // The tag must be the HeaderRecycleViewHolder of the row; any other tag ends the method
        // without a result.
        Object tag = buttonView.getTag();
        if (tag == null) return;
        if (!(tag instanceof HeaderRecycleViewHolder)) return;
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        // The holder's section and item indexes locate the row's Manager in the header adapter.
        PatientManagerResponse.ManagerData.Manager manager = (PatientManagerResponse.ManagerData.Manager) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        Intent r = new Intent();
        // The result carries the manager's id under "id" and its name under "name", with
        // RESULT_OK.
        r.putExtra("id", manager.managerId);
        r.putExtra("name", manager.managerName);
        f.getActivity().setResult(Activity.RESULT_OK, r);
        f.getActivity().finish();
        // The flag is set on the shared data object, so a later isItemChecked call for this manager
        // returns true.
        manager.setSelected(true);
    }

    protected boolean isSelected(PatientManagerResponse.ManagerData.Manager data) {
        return data.isSelected();
    }

    protected String getManagerName(PatientManagerResponse.ManagerData.Manager data) {
        return data.managerName;
    }

    /**
     * Empty hook for subclasses; bindItemContent passes the view type as the second argument.
     */
    protected void onBindItem(PatientManagerResponse.ManagerData.Manager data, int position, @NonNull HeaderRecycleViewHolder viewHolder) {

    }
}
