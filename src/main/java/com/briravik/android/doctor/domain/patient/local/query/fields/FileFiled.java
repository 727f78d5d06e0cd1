/*
 * Turns a stored file upload into display text. Empty or false-like raw values show a fixed
 * placeholder string. Otherwise the ids of the entries in the value's files array are joined with
 * commas, and the placeholder is used when no id is found.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileFiled extends TextField {
    @Override
    public String getShowText() {
        // Empty text, null, false and a quoted false all count as nothing uploaded, checked
        // without regard to case.
        if (TextUtils.isEmpty(valueStr)) {
            return "未上传";
        } else if ("null".equalsIgnoreCase(valueStr)) {
            return "未上传";
        } else if ("false".equalsIgnoreCase(valueStr)) {
            return "未上传";
        } else if ("\"false\"".equalsIgnoreCase(valueStr)) {
            return "未上传";
        } else {
            JsonObject value = getJSONObjectValue();
            if (value != null) {
                if (value.has("files")) {
                    JsonElement filesElement = value.get("files");
                    if (filesElement.isJsonArray()) {

                        StringBuilder valueList = new StringBuilder();
                        JsonArray filesArray = filesElement.getAsJsonArray();
                        int filesSize = filesArray.size();
                        // Skips entries that are not objects or have no id; a list holding ids a
                        // and b gives a,b.
                        for (int index = 0; index < filesSize; index++) {
                            JsonElement element = filesArray.get(index);
                            if (element.isJsonObject()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                if (jsonObject.has("id")) {
                                    valueList.append(jsonObject.get("id").getAsString());
                                    // The comma check compares against the array position, not
                                    // against how many ids were appended.
                                    if (index != filesSize -1) {
                                        valueList.append(",");
                                    }
                                }
                            }
                        }

                        // If no entry gave an id, the code falls through to the placeholder below.
                        if (!TextUtils.isEmpty(valueList.toString())) {
                            return valueList.toString();
                        }
                    }
                }
            }
        }
        return "未上传";
    }
}
