/*
 * Year-and-month field built on DateTime8Field: setValue pins the day to "00" before delegating,
 * and hasValue is replaced with a year and month check, while getMetas, getVariables and
 * getShowText are inherited.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTime6Field extends DateTime8Field {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;

        if (json.has("month")) json.put("month", substringEnd("00" + json.optString("month"), -2));
        // Any day the caller sent is overwritten, in the caller's object as well.
        json.put("day", "00");

        super.setValue(json);
    }

    /**
     * Year and month only: the day is always "00" here, which DateTime8Field's check would reject.
     */
    @Override
    public boolean hasValue() {
        // Only year and month are checked: the year must be non-empty digits and the month must be
        // digits from 1 to 12.
        String year = getJsonObjectValue().optString("year");
        String month = getJsonObjectValue().optString("month");
        return !TextUtils.isEmpty(year) && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) &&
                (to_int(month) > 0 && to_int(month) <= 12);
    }
}
