/*
 * Wraps a single-choice answer held as a JSON object whose "selected" entry is the chosen option,
 * and turns it into one choice variable or a display string. hasValue and getVariables read the
 * parsed object in value, while getShowText parses the separate valueStr text, so the two can
 * disagree if only one of them was set.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class RadioField extends InputField {

    @Override
    public boolean hasValue() {
        // A value that is not a JSONObject reads as an empty object, so it counts as no value.
        return value != null && getJsonObjectValue().has("selected");
    }

    public String getTextValue() {
        return getJsonObjectValue().optString("selected");
    }

    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable();
        ret.put("selected", new Variable(this.id, Variable.TYPE_CHOICE, this.label, this));
        return ret;
    }

    @Override
    public String getShowText() {
        JsonObject jsonObject = this.getJSONObjectValue();
        if (jsonObject != null && jsonObject.has("selected") && !jsonObject.get("selected").isJsonNull()) {
            String keyValue = jsonObject.get("selected").getAsString();
            return TextUtils.isEmpty(keyValue) ? "" : keyValue;
        } else {
            return "";
        }
    }


    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) {
            return new ArrayList<Variable>();
        } else {
            Dictionary<String, Variable> ret = getMetas();
            // hasValue has already confirmed the "selected" key, so the single "selected" entry
            // from getMetas gets its string form.
            ret.get("selected").setValue("" + getTextValue());
            return java.util.Collections.list(ret.elements());
        }
    }
}
