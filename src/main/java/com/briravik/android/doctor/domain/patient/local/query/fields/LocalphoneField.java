/*
 * Holds a phone number as area and phone parts in a JSON object. Both parts must be non-empty to
 * count as a value. They are exposed as one raw variable and shown joined by a hyphen.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class LocalphoneField extends TextField {
    @Override
    public boolean hasValue() {
        String area = getJsonObjectValue().optString("area");
        String phone = getJsonObjectValue().optString("phone");

        // Either part empty means no value, so getVariables returns an empty list.
        return !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(area));
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> metas = new Hashtable<>();
        metas.put("raw", new Variable(id, 0, label, this));

        return metas;
    }

    @Override
    public List<Variable> getVariables() {
        if (!hasValue()) return new ArrayList<>();

        JSONObject value = getJsonObjectValue();
        Dictionary<String, Variable> metas = getMetas();
        // The variable text is area-phone, so area A and phone P give A-P.
        metas.get("raw").setValue(value.opt("area") + "-" + value.opt("phone"));
        return Collections.list(metas.elements());
    }

    @Override
    public String getShowText() {
        JsonObject value = getJSONObjectValue();
        if (value == null) {
            return "";
        }
        if ((value.has("area") && value.has("phone"))) {
            String areaValue = value.get("area").getAsString();
            String phoneValue = value.get("phone").getAsString();

            if (!TextUtils.isEmpty(areaValue) && !TextUtils.isEmpty(phoneValue)) {
                // Uses the same hyphen format as the raw variable.
                return areaValue + "-" + phoneValue;
            } else if (TextUtils.isEmpty(areaValue) && TextUtils.isEmpty(phoneValue)) {
                return "";
            } else {
                // If only one part is set, the raw stored text is shown.
                return valueStr;
            }
        }
        return "";
    }
}
