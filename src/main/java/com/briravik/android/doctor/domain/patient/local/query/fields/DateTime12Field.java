/*
 * Date-and-time-to-the-minute field stored as a JSON object with year, month, day, hours and
 * minutes. setValue normalises every part except the year. hasValue requires all five parts to be
 * non-empty digits within range, and getVariables then emits one "year-month-day hours:minutes:00"
 * variable. getShowText leaves out the seconds and, unlike the hour and second variants, falls
 * back to valueStr rather than an empty string.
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

public class DateTime12Field extends InputField {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        // Non-JSONObject input is ignored and leaves the stored value unchanged.
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;

        // Rewrites the caller's object in place: when present, month, day, hours and minutes each
        // get "00" prefixed and are passed through substringEnd with -2.
        if (json.has("month")) json.put("month", substringEnd("00" + json.optString("month"), -2));
        if (json.has("day")) json.put("day", substringEnd("00" + json.optString("day"), -2));
        if (json.has("hours")) json.put("hours", substringEnd("00" + json.optString("hours"), -2));
        if (json.has("minutes")) json.put("minutes", substringEnd("00" + json.optString("minutes"), -2));

        super.setValue(json);
    }

    /**
     * 有值
     */
    public boolean hasValue() {
        // isDigitsOnly("") is true, so missing parts are rejected by the isEmpty checks.
        String year = getJsonObjectValue().optString("year");
        String month = getJsonObjectValue().optString("month");
        String day = getJsonObjectValue().optString("day");
        String hours = getJsonObjectValue().optString("hours");
        // Accepted ranges: month 1–12, day 1–31 whatever the month, hours 0–23, minutes 0–59; the
        // year only has to be digits.
        String minutes = getJsonObjectValue().optString("minutes");
        // 都为数字
        return !TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)
                && !TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes)
                && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(day)
                && TextUtils.isDigitsOnly(hours) && TextUtils.isDigitsOnly(minutes)
                && to_int(month) > 0 && to_int(month) <= 12
                && to_int(day) > 0 && to_int(day) <= 31
                && to_int(hours) >= 0 && to_int(hours) < 24
                && to_int(minutes) >= 0 && to_int(minutes) < 60;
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
        // Returns an empty list, not null, when any part is missing or out of range.
        if (!hasValue()) return new ArrayList<>();
        JSONObject json = getJsonObjectValue();
        Dictionary<String, Variable> ret = getMetas();
        // Seconds are always written as 00.
        ret.get("raw").setValue(json.opt("year") + "-" + json.opt("month") + "-" + json.opt("day")
                + " " + json.opt("hours") + ":" + json.opt("minutes") + ":00");
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        // Starting from valueStr means a null object, a missing key or all five parts empty all
        // return valueStr, never an empty string.
        String resultStr = valueStr;
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null) return resultStr;
        if (!(jsonObj.has("year") && jsonObj.has("month") && jsonObj.has("day") && jsonObj.has("hours")
                && jsonObj.has("minutes"))) return resultStr;
        String year = jsonObj.get("year").getAsString();
        String month = jsonObj.get("month").getAsString();
        String day = jsonObj.get("day").getAsString();
        String hours = jsonObj.get("hours").getAsString();
        String minutes = jsonObj.get("minutes").getAsString();
        // Any empty part also returns valueStr, so the only other outcome is the joined text
        // without seconds.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day) || TextUtils.isEmpty(hours) || TextUtils.isEmpty(minutes)) {
            if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day) && TextUtils.isEmpty(hours) && TextUtils.isEmpty(minutes))
                return resultStr;
            else
                return valueStr;
        } else {
            resultStr = year + "-" + month + "-" + day + " " + hours + ":" + minutes;
        }
        return resultStr;
    }
}
