/*
 * Holds a dose as a value and a unit in a JSON object. It reports a value only when both parts are
 * non-empty, exposes each part as its own variable labelled with a fixed suffix, and shows them
 * joined with no separator.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class DoseField extends TextField {
    @Override
    public boolean hasValue() {
        String value = getJsonObjectValue().optString("value");
        String unit = getJsonObjectValue().optString("unit");

        // Either part empty means no value, so getVariables returns an empty list.
        return !(TextUtils.isEmpty(value) || TextUtils.isEmpty(unit));
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        metas.put("value", new Variable(id, "value", 1, label + ":剂量", this));
        metas.put("unit", new Variable(id, "unit", 1, label + ":剂量单位", this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        metas.get("value").setValue(value.opt("value").toString());
        metas.get("unit").setValue(value.opt("unit").toString());
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("value") && value.has("unit"))) {
            String doseValue = value.get("value").getAsString();
            String doseUnit = value.get("unit").getAsString();

            if (!TextUtils.isEmpty(doseValue) && !TextUtils.isEmpty(doseUnit)) {
                // No separator is added, so value 5 with unit mg shows as 5mg.
                return doseValue + doseUnit;
            } else if (TextUtils.isEmpty(doseValue) && TextUtils.isEmpty(doseUnit)) {
                return "";
            } else {
                // Exactly one part is empty, so the raw stored text is shown.
                return valueStr;
            }
        }
        return "";
    }
}
