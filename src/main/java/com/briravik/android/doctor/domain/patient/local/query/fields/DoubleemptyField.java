/*
 * Holds an sbp and dbp pair in a JSON object. It needs both non-empty, exposes them as variables
 * keyed l and r, and shows them as sbp/dbp.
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

public class DoubleemptyField extends TextField {
    @Override
    public boolean hasValue() {
        String sbp = getJsonObjectValue().optString("sbp");
        String dbp = getJsonObjectValue().optString("dbp");

        return !(TextUtils.isEmpty(sbp) || TextUtils.isEmpty(dbp));
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        // The variable keys differ from the JSON keys: sbp fills l and dbp fills r in
        // getVariables.
        metas.put("l", new Variable(id, "l", 0, label, this));
        metas.put("r", new Variable(id, "r", 0, label, this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        metas.get("l").setValue(value.opt("sbp").toString());
        metas.get("r").setValue(value.opt("dbp").toString());
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("sbp") && value.has("dbp"))) {
            String sbp = value.get("sbp").getAsString();
            String dbp = value.get("dbp").getAsString();

            if (!TextUtils.isEmpty(sbp) && !TextUtils.isEmpty(dbp)) {
                // Values 120 and 80 show as 120/80.
                return sbp + "/" + dbp;
            } else if (TextUtils.isEmpty(sbp) && TextUtils.isEmpty(dbp)) {
                return "";
            } else {
                // If only one part is set, the raw stored text is shown instead.
                return valueStr;
            }
        }
        return "";
    }
}
