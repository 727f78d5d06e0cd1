package com.briravik.android.doctor.domain.patient.local.query.fields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Month-only input is stored as a DateTime8Field value with day fixed at "00".
 */
public class DateTime6Field extends DateTime8Field {
    /**
     * 设置值
     */
    @Override
    public void setValue(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) return;
        JSONObject json = (JSONObject) value;

        if (json.has("month")) json.put("month", substringEnd("00" + json.optString("month"), -2));
        // Day is always overwritten, even when given; "00" is outside the day range 1 to 31 used
        // elsewhere.
        json.put("day", "00");

        super.setValue(json);
    }
}
