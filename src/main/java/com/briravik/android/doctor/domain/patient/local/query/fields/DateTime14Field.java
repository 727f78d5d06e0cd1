/*
 * Full timestamp field stored as a JSON object with year, month, day, hours, minutes and seconds.
 * setValue normalises every part except the year. hasValue checks that all six parts are digits
 * within clock and calendar ranges, and getVariables turns a valid value into one "year-month-day
 * hours:minutes:seconds" variable. getShowText joins the same parts from the Gson view. It returns
 * an empty string for a null object, a missing key or all-empty parts, and valueStr when only some
 * parts are empty.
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

public class DateTime14Field extends InputField {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        // Input that is not a JSONObject is dropped without error, and the previous value stays.
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;

        // Each put below changes the caller's object in place, prefixing "00" and applying
        // substringEnd with -2 to a part only if its key exists; a missing key stays missing.
        if (json.has("month")) json.put("month", substringEnd("00" + json.optString("month"), -2));
        if (json.has("day")) json.put("day", substringEnd("00" + json.optString("day"), -2));
        if (json.has("hours")) json.put("hours", substringEnd("00" + json.optString("hours"), -2));
        if (json.has("minutes")) json.put("minutes", substringEnd("00" + json.optString("minutes"), -2));
        if (json.has("seconds")) json.put("seconds", substringEnd("00" + json.optString("seconds"), -2));

        super.setValue(json);
    }

    /**
     * 有值
     */
    public boolean hasValue() {
        // isDigitsOnly("") is true, so missing parts are rejected by the empty checks and the range checks on to_int.
        String year = getJsonObjectValue().optString("year");
        String month = getJsonObjectValue().optString("month");
        String day = getJsonObjectValue().optString("day");
        String hours = getJsonObjectValue().optString("hours");
        String minutes = getJsonObjectValue().optString("minutes");
        // Ranges enforced: month 1–12, day 1–31 independent of month, hours 0–23, minutes and
        // seconds 0–59.
        String seconds = getJsonObjectValue().optString("seconds");
        // 都为数字
        return !TextUtils.isEmpty(year) && !TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes) && !TextUtils.isEmpty(seconds)
                && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(day)
                && TextUtils.isDigitsOnly(hours) && TextUtils.isDigitsOnly(minutes) && TextUtils.isDigitsOnly(seconds)
                && to_int(month) > 0 && to_int(month) <= 12
                && to_int(day) > 0 && to_int(day) <= 31
                && to_int(hours) >= 0 && to_int(hours) < 24
                && to_int(minutes) >= 0 && to_int(minutes) < 60
                && to_int(seconds) >= 0 && to_int(seconds) < 60;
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
        // An invalid or incomplete value gives an empty list, so callers see no variable rather
        // than a partial timestamp.
        if (!hasValue()) return new ArrayList<>();
        //获取json对象
        JSONObject json = getJsonObjectValue();
        //创建词典
        Dictionary<String, Variable> ret = getMetas();
        //设置值
        ret.get("raw").setValue(json.opt("year") + "-" + json.opt("month") + "-" + json.opt("day") + " " + json.opt("hours") + ":" + json.opt("minutes") + ":" + json.opt("seconds"));
        //返回值
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null) return resultStr;
        // All six keys must exist; otherwise the method returns an empty string without reading
        // any part.
        if (jsonObj.has("year") && jsonObj.has("month") && jsonObj.has("day") && jsonObj.has("hours") && jsonObj.has("minutes") && jsonObj.has("seconds")) {
            String year = jsonObj.get("year").getAsString();
            String month = jsonObj.get("month").getAsString();
            String day = jsonObj.get("day").getAsString();
            String hours = jsonObj.get("hours").getAsString();
            String minutes = jsonObj.get("minutes").getAsString();
            String seconds = jsonObj.get("seconds").getAsString();
            // A mix of empty and filled parts returns valueStr instead of a broken timestamp.
            if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)
                    || TextUtils.isEmpty(hours) || TextUtils.isEmpty(minutes) || TextUtils.isEmpty(seconds)) {
                if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day) && TextUtils.isEmpty(hours) && TextUtils.isEmpty(minutes) && TextUtils.isEmpty(seconds))
                    return resultStr;
                else
                    return valueStr;
            } else {
                // There is no range check here, so text that hasValue rejects, such as month 13,
                // is still shown.
                resultStr = year + "-" + month + "-" + day + " " + hours + ":" + minutes + ":" + seconds;
            }
        } else {
            return resultStr;
        }
        return resultStr;
    }
}
