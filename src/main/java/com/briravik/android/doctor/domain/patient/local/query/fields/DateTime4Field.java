/*
 * Year-only field built on NumberField: setValue passes only the year string of a JSONObject on to
 * NumberField, and getShowText reads the year back from the Gson view.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTime4Field extends NumberField {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;
        // Without a year key nothing is stored, so an earlier value survives; all other keys are
        // ignored.
        if (json.has("year")) super.setValue(json.optString("year"));
    }

    @Override
    public String getShowText() {
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null) return resultStr;
        if (jsonObj.has("year")) {
            String year = jsonObj.get("year").getAsString();
            if (!TextUtils.isEmpty(year)) resultStr = year;
            else return resultStr;
        } else {
            return resultStr;
        }
        return resultStr;
    }
}
