/*
 * Form field whose value is a JSON object with country and city, turned into a single
 * "country-city" variable and display string. hasValue reads the org.json view of the value.
 * getVariables calls hasValue first and then fills the variable that getMetas builds fresh on each
 * call. getShowText works on the Gson view and chooses on its own between an empty string,
 * valueStr and the joined text.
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

public class AddressField extends TextField {
    public boolean hasValue() {
        String country = getJsonObjectValue().optString("country");
        String city = getJsonObjectValue().optString("city");
        // 都非空
        return !TextUtils.isEmpty(country) && !TextUtils.isEmpty(city);
    }

    /**
     * 得到元数据
     */
    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable<>();
        // The variable is created without a value; getVariables sets the value on its own fresh
        // copy.
        ret.put("raw", new Variable(id, 0, label, this));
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
        ret.get("raw").setValue(json.opt("country") + "-" + json.opt("city"));
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null || !(jsonObj.has("country") && jsonObj.has("city"))) return resultStr;
        String country = jsonObj.get("country").getAsString();
        String city = jsonObj.get("city").getAsString();
        // One empty part returns valueStr instead of a half-built string; two empty parts return
        // an empty string.
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(country) && TextUtils.isEmpty(city)) return resultStr;
            else return valueStr;
        } else {
            resultStr = country + "-" + city;
        }
        return resultStr;
    }

}
