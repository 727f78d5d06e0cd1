/*
 * Holds a province, city and area answer as a JSON object and flattens it into one text variable
 * or a display string joined by hyphens. It relies on TextField.setValue keeping a JSONObject as
 * it is, so getJsonObjectValue sees the parts, while display text comes from parsing valueStr
 * instead.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class RegionField extends TextField {
    /*省市区*/

    @Override
    public boolean hasValue() {
        // Only province and city are required; area may be empty and the field still counts as
        // answered.
        String province = getJsonObjectValue().optString("province");
        String city = getJsonObjectValue().optString("city");
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city);
    }

    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable();
        ret.put("raw", new Variable(this.id, Variable.TYPE_TEXT, this.label, this));
        return ret;
    }

    @Override
    public List<Variable> getVariables() {

        if (!hasValue()) {
            return new ArrayList<Variable>();
        } else {
            JSONObject jsonObject = getJsonObjectValue();

            Dictionary<String, Variable> ret = getMetas();
            // Parts are joined in province, city, area order, so A, B and C become "A-B-C".
            ret.get("raw").setValue(jsonObject.opt("province") + "-" + jsonObject.opt("city") +
                    "-" + jsonObject.opt("area"));
            return java.util.Collections.list(ret.elements());
        }
    }

    @Override
    public String getShowText() {
        JsonObject jsonObject = this.getJSONObjectValue();
        if (jsonObject != null && jsonObject.has("province") && jsonObject.has("city") && jsonObject.has("area")) {
            String province = jsonObject.get("province").getAsString();
            String city = jsonObject.get("city").getAsString();
            String area = jsonObject.get("area").getAsString();
            // All three parts filled gives the joined form and all three empty gives ""; any mix
            // of filled and empty parts falls back to the raw valueStr text.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                return province + "-" + city + "-" + area;
            } else if (TextUtils.isEmpty(province) && TextUtils.isEmpty(area) && TextUtils.isEmpty(city)) {
                return "";
            } else {
                return this.valueStr;
            }
        } else {
            return "";
        }
    }
}
