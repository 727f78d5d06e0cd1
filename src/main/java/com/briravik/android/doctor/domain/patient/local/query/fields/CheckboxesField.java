/*
 * Multi-select field whose value is a JSON object keyed by option codes. getMetas creates one
 * variable per configured option, and getVariables marks each option present in the value as "1"
 * or "0". getShowText lists the keys whose value is true. The configured options drive the
 * variables, while the display text walks every key of the stored object.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CheckboxesField extends InputField {

    public boolean hasValue() {
        // Always true, so getVariables never takes its early empty return.
        return true;
    }

    /**
     * 得到元数据
     */
    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable<>();
        for (String key : getOptions()) {
            // parseInt normalises the variable name, so key "03" becomes "3"; a non-numeric option
            // key throws NumberFormatException.
            ret.put(key, new Variable(id, "" + Integer.parseInt(key), 5, label + "::" + key, this));
        }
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
        String optionStr;
        for (String field : Collections.list(ret.keys())) {
            // Options absent from the value are skipped and keep the unset value that getMetas
            // gave them.
            if (!json.has(field)) continue;
            optionStr = json.optString(field);
            // Only the strings "true" and "on" count as checked; anything else, such as "false" or
            // "1", becomes "0".
            if (TextUtils.equals(optionStr, "true")
                    || TextUtils.equals(optionStr, "on")) {
                ret.get(field).setValue("1");
            } else {
                ret.get(field).setValue("0");
            }
        }
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        if (TextUtils.isEmpty(this.options)) return "";
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null) return resultStr;
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObj.entrySet();
        Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        JsonElement optionElement;
        Map.Entry<String, JsonElement> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            optionElement = entry.getValue();
            // Example: {"1":true,"2":false,"3":true} produces "1,3", with keys in the object's
            // entry order.
            if (optionElement.getAsBoolean()) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(entry.getKey().toString());
                } else {
                    stringBuilder.append(",").append(entry.getKey().toString());
                }
            }
        }
        resultStr = stringBuilder.toString();
        return resultStr;
    }
}
