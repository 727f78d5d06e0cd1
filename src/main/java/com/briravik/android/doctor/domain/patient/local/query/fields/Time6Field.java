/*
 * Handles an hours, minutes and seconds time the way Time4Field handles hours and minutes.
 * setValue pads each present part inside the JSONObject it receives and stores that same object,
 * hasValue range-checks all three parts, and getVariables joins them with colons into one time
 * variable. getShowText works from the separate valueStr text rather than the stored object.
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

public class Time6Field extends InputField {

    @Override
    public void setValue(Object val) throws JSONException {
        // Non-object input, null included, is ignored, leaving any earlier value.
        if (!(val instanceof JSONObject)) {
            return;
        } else {
            JSONObject jsonObject = (JSONObject) val;

            // Each present part gets "00" in front before substringEnd with -2 replaces it in the
            // object; absent parts stay absent, which later makes hasValue false.
            if (jsonObject.has("hours")) {
                jsonObject.put("hours", substringEnd("00" + jsonObject.optString("hours"), -2));
            }

            if (jsonObject.has("minutes")) {
                jsonObject.put("minutes", substringEnd("00" + jsonObject.optString("minutes"), -2));
            }

            if (jsonObject.has("seconds")) {
                jsonObject.put("seconds", substringEnd("00" + jsonObject.optString("seconds"), -2));
            }

            super.setValue(jsonObject);
        }
    }

    @Override
    public boolean hasValue() {
        String minutes = getJsonObjectValue().optString("minutes");
        String hours = getJsonObjectValue().optString("hours");
        // Hours run from 0 to 24 and minutes and seconds from 0 to 59; a sign would fail
        // isDigitsOnly, so no lower-bound check is needed.
        String seconds = getJsonObjectValue().optString("seconds");

        // Every part must be present and within range; zero is allowed, so a time such as
        // 10:00:30 or 10:30:00 counts as having a value.
        return TextUtils.isDigitsOnly(minutes) &&
                TextUtils.isDigitsOnly(hours) &&
                TextUtils.isDigitsOnly(seconds) &&
                !TextUtils.isEmpty(minutes) &&
                to_int(minutes) <= 59 &&
                !TextUtils.isEmpty(hours) &&
                to_int(hours) <= 24 &&
                !TextUtils.isEmpty(seconds) &&
                to_int(seconds) <= 59;
    }

    /**
     * One time-kind variable keyed raw, which getVariables fills.
     */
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
            // The parts are joined with colons, so 08, 30 and 05 give "08:30:05".
            ret.get("raw").setValue(jsonObject.opt("hours") + ":" + jsonObject.opt("minutes") + ":" + jsonObject.opt("seconds"));
            return java.util.Collections.list(ret.elements());
        }
    }

    @Override
    public String getShowText() {
        JsonObject jsonObject = this.getJSONObjectValue();
        if (jsonObject != null && jsonObject.has("hours") && jsonObject.has("minutes") && jsonObject.has("seconds")) {
            String hours = jsonObject.get("hours").getAsString();
            String minutes = jsonObject.get("minutes").getAsString();
            String seconds = jsonObject.get("seconds").getAsString();

            // Display needs all three parts filled; any empty part, a missing key or unparsable
            // valueStr shows "".
            if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes) && !TextUtils.isEmpty(seconds)) {
                return hours + ":" + minutes + ":" + seconds;
            } else if (TextUtils.isEmpty(hours) && TextUtils.isEmpty(minutes) && TextUtils.isEmpty(seconds)) {
                return "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
