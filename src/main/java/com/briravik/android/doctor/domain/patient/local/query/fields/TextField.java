package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextField extends InputField {

    @Override
    public void setValue(Object val) throws JSONException {
        // Stores the text form, but keeps a JSON object as it is for the subclasses that read its
        // parts (region, address, dose...); null stays null, so hasValue reports no value.
        super.setValue(val == null || val instanceof JSONObject ? val : String.valueOf(val));
    }

    @Override
    public boolean hasValue() {
        return value != null && !TextUtils.isEmpty(value.toString());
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
