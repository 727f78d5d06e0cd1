package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;

/**
 * Holds a numeric text value and exposes it as a single number variable when it is present.
 */
public class NumberField extends TextField {
    @Override
    public void setValue(Object value) throws JSONException {
        // Text such as 1.5 or -3 is not digits only, so this.value is set to null before
        // super.setValue runs.
        if (!TextUtils.isDigitsOnly(value.toString())) {
            this.value = null;
        }
        super.setValue(value);
    }

    @Override
    public boolean hasValue() {
        // A value counts only when it is non-null and its text form is non-empty.
        return this.value != null && !TextUtils.isEmpty(this.value.toString());
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        metas.put("number", new Variable(id, 1, label, this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        Dictionary<String, Variable> metas = getMetas();
        // Stores the value's text form as-is in the single number variable.
        metas.get("number").setValue(this.value.toString());
        return Collections.list(metas.elements());
    }
}
