/*
 * Form field holding systolic and diastolic readings under the keys sbp and dbp. getMetas builds a
 * fresh pair of variables. getVariables fills them from the org.json value only when hasValue
 * finds both parts non-empty. getShowText joins the Gson view as "sbp,dbp", so 120 and 80 become
 * "120,80".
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

public class BloodpressureField extends TextField {

    public boolean hasValue() {
        String sbp = getJsonObjectValue().optString("sbp");
        String dbp = getJsonObjectValue().optString("dbp");
        // 都非空
        return !TextUtils.isEmpty(sbp) && !TextUtils.isEmpty(dbp);
    }

    /**
     * 得到元数据
     */
    @Override
    public Dictionary<String, Variable> getMetas() {
        Dictionary<String, Variable> ret = new Hashtable<>();
        ret.put("sbp", new Variable(id, "sbp", 1, label + ":收缩压", this));
        ret.put("dbp", new Variable(id, "dbp", 1, label + ":舒张压", this));
        return ret;
    }

    /**
     * 得到变量值
     */
    @Override
    public List<Variable> getVariables() {
        // hasValue guarantees both keys exist with non-empty text, so opt below never returns null
        // before toString is called.
        if (!hasValue()) return new ArrayList<>();
        JSONObject json = getJsonObjectValue();
        Dictionary<String, Variable> ret = getMetas();

        ret.get("sbp").setValue(json.opt("sbp").toString());
        ret.get("dbp").setValue(json.opt("dbp").toString());
        // Hashtable enumeration order is unspecified, so callers cannot count on sbp coming before
        // dbp in the list.
        return Collections.list(ret.elements());
    }

    @Override
    public String getShowText() {
        String resultStr = "";
        JsonObject jsonObj = getJSONObjectValue();
        if (jsonObj == null || !(jsonObj.has("sbp") && jsonObj.has("dbp"))) return resultStr;
        String sbpStr = jsonObj.get("sbp").getAsString();
        String dbpStr = jsonObj.get("dbp").getAsString();
        // A single missing reading yields valueStr; both missing yields an empty string.
        if (TextUtils.isEmpty(sbpStr) || TextUtils.isEmpty(dbpStr)) {
            if (TextUtils.isEmpty(sbpStr) && TextUtils.isEmpty(dbpStr)) return resultStr;
            else return valueStr;
        } else {
            resultStr = sbpStr + "," + dbpStr;
        }
        return resultStr;
    }
}
