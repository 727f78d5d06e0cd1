/*
 * Adds an "all types" entry at position 0 ahead of the history types passed in, shifting every
 * real type down by one position.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.util.List;

public class PatientHistorySpinnerAdapter extends ArrayAdapter {
    public PatientHistorySpinnerAdapter(Context context, int resource,
                                        int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        // One extra slot for the leading entry, so three types give a count of 4.
        return super.getCount() + 1;
    }

    @Nullable
    public PatientHistoryResponse.PatientHistoryType getHistoryTypeAt(int position) {
        // Each call below 1 builds a new entry with the all_type label and typeId -1. Higher
        // positions shift down by one, so position 2 maps to the list item at 1.
        if (position < 1) {
            PatientHistoryResponse.PatientHistoryType tmp = new PatientHistoryResponse.PatientHistoryType();
            tmp.typeName = CommonUtils.getString(DoctorApplication.getContext(), R.string.all_type);
            tmp.typeId = -1;
            return tmp;
        } else return (PatientHistoryResponse.PatientHistoryType)
                super.getItem(position - 1);
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return getHistoryTypeAt(position);
    }
}
