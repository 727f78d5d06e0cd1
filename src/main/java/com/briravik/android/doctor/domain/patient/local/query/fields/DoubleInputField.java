/*
 * Holds a pair of left and right entries in a JSON object. Both must be non-empty to count as a
 * value; each becomes a separate variable under the same label, and the display text joins them
 * with a comma.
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

public class DoubleInputField extends TextField {
    @Override
    public boolean hasValue() {
        String left = getJsonObjectValue().optString("left");
        String right = getJsonObjectValue().optString("right");

        return !(TextUtils.isEmpty(left) || TextUtils.isEmpty(right));
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        // Both variables share the field label and are told apart only by their key.
        metas.put("left", new Variable(id, "left", 1, label, this));
        metas.put("right", new Variable(id, "right", 1, label, this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        metas.get("left").setValue(value.opt("left").toString());
        metas.get("right").setValue(value.opt("right").toString());
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("left") && value.has("right"))) {
            String left = value.get("left").getAsString();
            String right = value.get("right").getAsString();

            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                // A pair 3 and 4 shows as 3,4.
                return left + "," + right;
            } else if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
                return "";
            } else {
                // One side empty and the other filled falls back to the raw stored text.
                return valueStr;
            }
        }
        return "";
    }
}
