/*
 * Keeps only the hours part of a time object, handing it as text to NumberField's setValue, and
 * shows the hours read from the stored valueStr JSON.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Time2Field extends NumberField {

    @Override
    public void setValue(Object val) throws JSONException {
        // Anything that is not a JSONObject, null included, is ignored and the previous value
        // stays.
        if (!(val instanceof JSONObject)) {
            return;
        } else {
            JSONObject jsonObject = (JSONObject) val;

            if (jsonObject.has("hours")) {
                // An object without hours also leaves the previous value in place.
                super.setValue(jsonObject.optString("hours"));
            }

        }
    }

    @Override
    public String getShowText() {
        JsonObject jsonObject = this.getJSONObjectValue();
        if (jsonObject != null && jsonObject.has("hours")) {
            String hours = jsonObject.get("hours").getAsString();
            return !TextUtils.isEmpty(hours) ? hours : "";
        } else {
            return "";
        }
    }
}
