package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;

public class TextField extends InputField {

    @Override
    public void setValue(Object val) throws JSONException {
        // Stores the text form; null stays null, so hasValue reports no value.
        super.setValue(val == null ? null : String.valueOf(val));
    }

    @Override
    public boolean hasValue() {
        // The cast relies on setValue having always stored a String.
        return value != null && !TextUtils.isEmpty((String) value);
    }

    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable();
        ret.put("text", new Variable(this.id, Variable.TYPE_TEXT, this.label, this));
        return ret;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) {
            return new ArrayList<Variable>();
        } else {
            Dictionary<String, Variable> ret = getMetas();
            ret.get("text").setValue(this.value.toString());
            return java.util.Collections.list(ret.elements());
        }
    }

    @Override
    public String getShowText() {
        // Both empty and the literal "null" display as empty text.
        if (TextUtils.isEmpty(this.valueStr)) {
            return "";
        } else if ("null".equalsIgnoreCase(this.valueStr)) {
            return "";
        } else {
            return this.valueStr;
        }
    }
}
