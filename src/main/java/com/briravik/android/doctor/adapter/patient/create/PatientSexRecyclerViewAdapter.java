/*
 * Adapter that lists sex choices as one-choose rows, each with a label and a toggle. bindItem
 * fills each row from its item, stores the row's position in the item's value, and remembers the
 * toggle of any row whose item is selected. A toggle change resets the remembered toggle, then
 * sends the tapped row's position and name back to the hosting activity and finishes it.
 */
package com.briravik.android.doctor.adapter.patient.create;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.adapter.BaseOneChooseRecyclerViewAdapter;
import com.briravik.android.doctor.domain.patient.local.PatientSexLocal;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientSexRecyclerViewAdapter extends BaseOneChooseRecyclerViewAdapter {


    /**
     * The list comes from the caller; null is allowed and gives zero rows.
     */
    private final List<PatientSexLocal.Sex> sexes;

    /**
     * Toggle of the last bound row whose item was selected; onCheckedChanged unchecks it when a
     * different row fires.
     */
    private ToggleButton selectedButton;
    private int selectedPosition;

    private final WeakReference<Fragment> fragmentRef;

    public PatientSexRecyclerViewAdapter(Fragment fragment, List<PatientSexLocal.Sex> items) {
        // The fragment's context is handed to the base class once; afterwards the fragment is held
        // only weakly.
        super(fragment.getContext());
        this.sexes = items;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getItemCount() {
        return this.sexes == null ? 0 : this.sexes.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Detaching the listener around setChecked keeps the reset of the old toggle from calling
        // this method again.
        if (this.selectedButton != null && this.selectedButton != buttonView) {
            this.selectedButton.setOnCheckedChangeListener(null);
            this.selectedButton.setChecked(false);
            this.selectedButton.setOnCheckedChangeListener(this);
        } else if (this.selectedButton == buttonView) {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setOnCheckedChangeListener(this);
        }
        Fragment f = fragmentRef.get();
        if (f == null) return;
        Object o = buttonView.getTag();
        if (o == null) return;
        // The tag is the view holder set in bindItem; without it no result is sent.
        if (!(o instanceof RecyclerView.ViewHolder)) return;
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) o;
        PatientSexLocal.Sex sex = this.sexes.get(holder.getAdapterPosition());
        int position = holder.getAdapterPosition();
        Intent result = new Intent();
        // The result holds the row position under "position" and the sex name under "sex".
        result.putExtra("position", position);
        result.putExtra("sex", sex.name);
        f.getActivity().setResult(Activity.RESULT_OK, result);
        f.getActivity().finish();
        // Marking the shared item selected makes a later bindItem show this row checked.
        sex.setSelected(true);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        OneChooseViewHolder holder = (OneChooseViewHolder) viewHolder;
        // Storing the holder on the toggle lets onCheckedChanged find the row's position.
        holder.tb.setTag(viewHolder);
        holder.tv.setText(this.sexes.get(position).name);
        // The listener is removed before setting checked state from data, so binding a recycled
        // row does not fire onCheckedChanged and finish the activity.
        holder.tb.setOnCheckedChangeListener(null);
        holder.tb.setChecked(this.sexes.get(position).isSelected());
        holder.tb.setOnCheckedChangeListener(this);
        // Each item's value tracks its row index, e.g. the item at position 2 gets value 2.
        this.sexes.get(position).value = position;

        // Only selected items update the remembered toggle, so with several selected items the
        // last one bound wins.
        if (this.sexes.get(position).isSelected()) {
            this.selectedPosition = position;
            this.selectedButton = holder.tb;
        }
    }
}
