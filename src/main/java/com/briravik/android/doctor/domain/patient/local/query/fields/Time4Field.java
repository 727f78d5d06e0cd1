/*
 * Normalises an hours-and-minutes time object, checks its ranges, and turns it into a single time
 * variable or a display string. setValue rewrites the parts inside the JSONObject it receives
 * before storing that same object, so the caller's object changes too. hasValue and getVariables
 * read that stored object, while getShowText reads valueStr.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Time4Field extends InputField {

    @Override
    public void setValue(Object val) throws JSONException {
        // Non-object input, null included, is ignored, leaving any earlier value.
        if (!(val instanceof JSONObject)) {
            return;
        } else {
            JSONObject jsonObject = (JSONObject) val;

            if (jsonObject.has("hours")) {
                // Each present part gets "00" in front and is passed to substringEnd with -2, and
                // the result replaces it in the object; absent parts are not added.
                jsonObject.put("hours", substringEnd("00" + jsonObject.optString("hours"), -2));
            }

            if (jsonObject.has("minutes")) {
                jsonObject.put("minutes", substringEnd("00" + jsonObject.optString("minutes"), -2));
            }
            super.setValue(jsonObject);
        }
    }

    @Override
    public boolean hasValue() {
        // Zero is accepted, so 00 minutes or 00 hours count as a value, and hour 24 is also
        // accepted.
        String minutes = getJsonObjectValue().optString("minutes");
        String hours = getJsonObjectValue().optString("hours");
        // isDigitsOnly is true for an empty string, so empty parts are rejected separately.
        return !TextUtils.isEmpty(minutes) &&
                !TextUtils.isEmpty(hours) &&
                TextUtils.isDigitsOnly(minutes) &&
                TextUtils.isDigitsOnly(hours) &&
                to_int(minutes) >= 0 &&
                to_int(minutes) <= 59 &&
                to_int(hours) >= 0 &&
                to_int(hours) <= 24;
    }

    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable();
        ret.put("raw", new Variable(this.id, Variable.TYPE_TIME, this.label, this));
        return ret;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) {
            return new ArrayList<Variable>();
        } else {
            JSONObject jsonObject = getJsonObjectValue();

            Dictionary<String, Variable> ret = getMetas();
            // This runs only after hasValue passed and joins the stored parts as hours:minutes, so
            // 09 and 05 give "09:05".
            ret.get("raw").setValue(jsonObject.opt("hours") + ":" + jsonObject.opt("minutes"));
            return java.util.Collections.list(ret.elements());
        }
    }

    @Override
    public String getShowText() {
        JsonObject jsonObject = this.getJSONObjectValue();
        if (jsonObject != null && jsonObject.has("hours") && jsonObject.has("minutes")) {
            String hours = jsonObject.get("hours").getAsString();
            String minutes = jsonObject.get("minutes").getAsString();
            // Only a pair with both parts filled is shown; one or both empty gives "", as do a
            // missing key and unparsable valueStr.
            if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes)) {
                return hours + ":" + minutes;
            } else if (TextUtils.isEmpty(hours) && TextUtils.isEmpty(minutes)) {
                return "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
