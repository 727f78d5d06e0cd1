/*
 * Shows the raw stored text unless it is empty or the literal null, and returns null for its
 * variables.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class NonInputField extends ResponseField {
    @Override
    public String getShowText() {
        if(!TextUtils.isEmpty(valueStr) && !"null".equalsIgnoreCase(valueStr)) {
            return valueStr;
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public List<Variable> getVariables() {
        return null;
    }
}
