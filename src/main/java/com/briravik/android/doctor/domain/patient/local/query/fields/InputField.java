/*
 * Serves as the base for input fields. It reads the option list from field_options in several
 * shapes, pads text from its end, and shows the raw value unless it is empty or the literal null.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputField extends ResponseField {
    @Override
    public List<Variable> getVariables() {
        return null;
    }

    /**
     * The field's named variables, filled by getVariables; the base field has none of its own.
     */
    public Dictionary<String, Variable> getMetas() {
        return new Hashtable<>();
    }

    public List<String> getOptions() {
        List<String> options = new ArrayList<>();
        try {
            JSONArray jsonArray = getOptionsArray();
            // A JSONException, for example from an element that is not an object, ends the loop;
            // the labels gathered so far are still returned.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // An option without a label adds an empty string, so the list keeps one entry per
                // option.
                options.add(jsonObject.optString("label"));
            }
        } catch (JSONException ignored) {
        }

        return options;
    }

    public JSONArray getOptionsArray() {
        JSONArray jsonArray;
        try {
            // Options may be a JSONArray, absent, or any other value whose text is parsed as a
            // JSON array; text that fails to parse gives an empty array.
            Object optionsObject = field_options.opt("options");
            if (optionsObject instanceof JSONArray) {
                jsonArray = (JSONArray) optionsObject;
            } else if (optionsObject == null) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(optionsObject.toString());
            }
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    public static String substringEnd(String text, int position) {
        // A negative position counts back from the end, so substringEnd of 0012 at -2 is 12. A
        // position outside minus length to zero throws StringIndexOutOfBoundsException.
        return text.substring(text.length() + position);
    }

    @Override
    public String getShowText() {
        if (!TextUtils.isEmpty(valueStr) && !"null".equalsIgnoreCase(valueStr)) {
            return valueStr;
        } else {
            return "";
        }
    }
}
