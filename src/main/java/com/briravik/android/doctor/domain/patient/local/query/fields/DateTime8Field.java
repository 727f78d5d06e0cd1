/*
 * Holds a date entered as separate year, month and day parts in a JSON object, and keeps month and
 * day at two digits. setValue pads the parts before storing them. hasValue and checkValue apply
 * the same digit and range rule, to the org.json and Gson forms of the value. getVariables joins
 * the parts into one raw variable, and getShowText builds the display text.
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

public class DateTime8Field extends InputField {
    @Override
    public void setValue(Object value) throws JSONException {
        // Only JSONObject input is stored: any other value returns without calling super.setValue,
        // so the field keeps what it had.
        if (value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;

            if (jsonObject.has("month")) {
                // Prefixing 00 and keeping the last two characters pads short parts, so month 7
                // becomes 07 and 12 stays 12; the object is changed in place.
                jsonObject.put("month", substringEnd("00" + jsonObject.optString("month"), -2));
            }

            if (jsonObject.has("day")) {
                jsonObject.put("day", substringEnd("00" + jsonObject.optString("day"), -2));
            }

            super.setValue(jsonObject);
        }
    }

    @Override
    public boolean hasValue() {
        String year = getJsonObjectValue().optString("year");
        String month = getJsonObjectValue().optString("month");
        String day = getJsonObjectValue().optString("day");

        // Year must be non-empty digits, month 1 to 12 and day 1 to 31; the two ranges are checked
        // separately, so month 02 with day 31 passes.
        return !TextUtils.isEmpty(year) && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(day) &&
                (to_int(month) > 0 && to_int(month) <= 12)  &&
                (to_int(day) > 0 && to_int(day) <= 31 );
    }

    /**
     * Uses the same rule as hasValue on a Gson object; if any of the three keys is missing the
     * result is false.
     */
    public boolean checkValue(JsonObject value) {
        if (value.has("year") && value.has("month") && value.has("day")) {
            String year = value.get("year").getAsString();
            String month = value.get("month").getAsString();
            String day = value.get("day").getAsString();

            return !TextUtils.isEmpty(year) && TextUtils.isDigitsOnly(year) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(day) &&
                    (to_int(month) > 0 && to_int(month) <= 12)  &&
                    (to_int(day) > 0 && to_int(day) <= 31);
        }
        return false;
    }

    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        metas.put("raw", new Variable(id, 2, label, this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        // Joins the stored parts with hyphens in year-month-day order, so padded month and day
        // from setValue appear as two digits.
        metas.get("raw").setValue(value.opt("year") + "-" + value.opt("month") + "-" + value.opt("day"));
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("year") && value.has("month") && value.has("day"))) {
            String year = value.get("year").getAsString();
            // After padding, month and day are at least two characters, so the branches below turn
            // on the year: a non-empty year gives year-MM-DD and an empty one returns valueStr.
            String month = substringEnd("00" + value.get("month").getAsString(), -2);
            String day = substringEnd("00" + value.get("day").getAsString(), -2);

            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
                return year + "-" + month + "-" + day;
            } else if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day)) {
                return "";
            } else {
                return valueStr;
            }
        }
        return "";
    }
}
