/*
 * Renders an upload of several files as a comma-separated list of their ids. Empty, null or
 * false-like raw text, or a value with no ids, shows a fixed placeholder string.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MultiFileFiled extends TextField {
    @Override
    public String getShowText() {
        // Empty text, null, false and quoted false, in any case, all yield the placeholder.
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
                    // A files key that is not an array skips straight to the placeholder.
                    if (filesElement.isJsonArray()) {

                        StringBuilder valueList = new StringBuilder();
                        JsonArray filesArray = filesElement.getAsJsonArray();
                        int filesSize = filesArray.size();
                        // Only object entries with an id add text, so ids x and y give x,y.
                        for (int index = 0; index < filesSize; index++) {
                            JsonElement element = filesArray.get(index);
                            if (element.isJsonObject()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                if (jsonObject.has("id")) {
                                    valueList.append(jsonObject.get("id").getAsString());
                                    // Whether a comma is added depends on the array position, not
                                    // on how many ids have been written.
                                    if (index != filesSize -1) {
                                        valueList.append(",");
                                    }
                                }
                            }
                        }

                        // An empty result, where no entry had an id, falls through to the
                        // placeholder.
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
