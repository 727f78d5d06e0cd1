/*
 * Date-and-hour field whose value is a JSON object with year, month, day and hours. setValue
 * normalises the month, day and hour parts before storing them. hasValue checks that the parts are
 * digits within calendar and clock ranges, and getVariables turns a valid value into one
 * "year-month-day hours:00:00" variable. getShowText builds the same text from the Gson view
 * without range checks, so it can show values that hasValue rejects.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTime10Field extends InputField {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        // Anything other than a JSONObject is ignored without error, and the stored value stays as
        // it was.
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;

        // These puts rewrite the caller's JSONObject in place: each present part gets "00"
        // prefixed and is cut by substringEnd with -2, while year is left untouched.
        if (json.has("month")) json.put("month", substringEnd("00" + json.optString("month"), -2));
        if (json.has("day")) json.put("day", substringEnd("00" + json.optString("day"), -2));
        if (json.has("hours")) json.put("hours", substringEnd("00" + json.optString("hours"), -2));

        super.setValue(json);
    }

    /**
     * 有值
     */
    public boolean hasValue() {
        // isDigitsOnly("") is true, so the range checks on to_int reject missing month and day,
        // and empty checks reject missing year and hours.
        String year = getJsonObjectValue().optString("year");
        String month = getJsonObjectValue().optString("month");
        String day = getJsonObjectValue().optString("day");
        // Ranges below: month 1–12, day 1–31 regardless of month, hours 0–23; the year only has to
        // be non-empty digits.
        String hours = getJsonObjectValue().optString("hours");
        // 都为数字
        return !TextUtils.isEmpty(year) && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(day) && !TextUtils.isEmpty(hours) && TextUtils.isDigitsOnly(hours) && to_int(month) > 0 && to_int(month) <= 12 && to_int(day) > 0 && to_int(day) <= 31 && to_int(hours) >= 0 && to_int(hours) < 24;
    }

    /**
     * 得到元数据
     */
    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable<>();
        ret.put("raw", new Variable(id, 3, label, this));
        return ret;
    }

    /**
     * 得到变量值
     */
    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();
        JSONObject json = getJsonObjectValue();
        Dictionary<String, Variable> ret = getMetas();
        // Minutes and seconds are always written as 00.
        ret.get("raw").setValue(json.opt("year") + "-" + json.opt("month") + "-" + json.opt("day") + " " + json.opt("hours") + ":00:00");
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null) {
            return resultStr;
        }
        if (jsonObj.has("year") && jsonObj.has("month") && jsonObj.has("day") && jsonObj.has("hours")) {
            String year = jsonObj.get("year").getAsString();
            String month = jsonObj.get("month").getAsString();
            String day = jsonObj.get("day").getAsString();
            String hours = jsonObj.get("hours").getAsString();
            // Some parts empty returns valueStr; all four empty, or any key missing, returns an
            // empty string.
            if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day) || TextUtils.isEmpty(hours)) {
                if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day) && TextUtils.isEmpty(hours))
                    return resultStr;
                else
                    return valueStr;
            } else {
                resultStr = year + "-" + month + "-" + day + " " + hours + ":00:00";
            }
        } else {
            return resultStr;
        }
        return resultStr;
    }
}
