/*
 * Holds one form's submitted answers as Gson reads them, and turns each answer's loosely typed
 * value into a flat list of selected labels. getValues tries several readings in a fixed order and
 * returns the first non-empty one: a direct walk of a Map, a JSON array, a JSON object of label
 * keys with boolean flags, a JSON object with a selected key, and last a regex over the text that
 * Java's Map toString produces. Each private parser works on value.toString() or a JSON copy of
 * value, and returns an empty list rather than null or an exception.
 */
package com.briravik.speech.domain.response;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.google.gson.reflect.TypeToken;
import com.briravik.speech.domain.BaseResponse;
import com.briravik.speech.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class OldAnswerResultResponse extends BaseResponse {
    /**
     * data : [{"id":"11","cid":"97","label":"普通话","required":"1","field_type":"0","basic_field":"","show_value":"","fast_data_form_id":"6","field_options":null,"recognition":"0","value":{"普通话":true,"方言":false,"其它方言":false}}]
     */

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<OldAnswerResultData> mData;

    /**
     * An empty JSON array and a missing data key both count as no data.
     */
    @Override
    public boolean hasData() {
        return mData != null && mData.size() > 0;
    }

    /**
     * One answer row. Only value is interpreted here; the other fields stay as the raw strings
     * that were sent.
     */
    @Keep
    public static class OldAnswerResultData {
        /**
         * id : 11
         * cid : 97
         * label : 普通话
         * required : 1
         * field_type : 0
         * basic_field :
         * show_value :
         * fast_data_form_id : 6
         * field_options : null
         * recognition : 0
         * value : {"普通话":true,"方言":false,"其它方言":false}
         */

        @Expose
        @SerializedName(value = "id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName(value = "cid")
        @Since(1.0)
        public String cid;
        @Expose
        @SerializedName(value = "label")
        @Since(1.0)
        public String label;
        @Expose
        @SerializedName(value = "required")
        @Since(1.0)
        public String required;
        @Expose
        @SerializedName(value = "field_type")
        @Since(1.0)
        public String fieldType;
        @Expose
        @SerializedName(value = "basic_field")
        @Since(1.0)
        public String basicField;
        @Expose
        @SerializedName(value = "show_value")
        @Since(1.0)
        public String showValue;
        /**
         * field_options can be null, as in the sample above, so mOldFieldOptions must be checked
         * before use.
         */
        @Expose
        @SerializedName(value = "field_options")
        @Since(1.0)
        public OldFieldOptions mOldFieldOptions;
        @Expose
        @SerializedName(value = "recognition")
        @Since(1.0)
        public String recognition;
        /**
         * Declared as Object because Gson fills it with whatever JSON shape arrives: a Map for an
         * object, a List for an array, a String for a string. That is why getValues branches on
         * the runtime type.
         */
        @Expose
        @SerializedName(value = "value")
        @Since(1.0)
        public Object value;
        @Expose
        @SerializedName(value = "response_id")
        @Since(1.0)
        public String responseId;

        /**
         * Returns a new, never-null list; a null value gives an empty list. Each later stage runs
         * only when every earlier one found nothing, so the first non-empty reading wins.
         */
        public List<String> getValues() {
            if (value == null) {
                return new ArrayList<>();
            }
            List<String> finalList = new ArrayList<>();
            // First pass: keys whose flag is true are taken, and a string stored under the key
            // selected is taken as the label itself. For example, {A:true, B:false, selected:C}
            // yields [A, C] in map order.
            if (value instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) value;
                // 如 value：{"男":false,"女":true} 是一个 <key,<true/false>> Map
                for (Object o :
                        map.entrySet()) {
                    if (o instanceof Map.Entry) {
                        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                        Object k = entry.getKey();
                        Object v = entry.getValue();
                        // Null values fail both instanceof checks and are skipped, as are numbers
                        // and nested objects.
                        if (v instanceof Boolean) {
                            if ((Boolean) v) {
                                finalList.add(k.toString());
                            }
                        } else if (v instanceof String) {
                            if (k != null && TextUtils.equals(k.toString(), "selected")) {
                                finalList.add((String) v);
                            }
                        }
                    }
                }
            }
            // Each non-empty result is logged through LogUtils before it is returned.
            if (finalList.size() > 0) {
                LogUtils.i(LogUtils.getContext().getPackageName(), finalList.toString(), 30);
                return finalList;
            } else {
                // Second reading: value as a JSON array of strings.
                finalList = parseWithListString();
                if (finalList.size() > 0) {
                    LogUtils.i(LogUtils.getContext().getPackageName(), finalList.toString(), 30);
                    return finalList;
                }
            }
            // Third reading: JSON text with label keys and boolean flags, which reaches this point
            // when value was held as text rather than as a Map.
            finalList = parseWithHashMapAtKey(); // 针对  ({"18297=中专/高中/技校以下":true})
            if (finalList.size() > 0) {
                LogUtils.i(LogUtils.getContext().getPackageName(), finalList.toString(), 30);
                return finalList;
            }
            // Fourth reading: JSON text whose selected key carries the label as a string.
            finalList = parseWithHashMapAtValue(); // 针对  ({"selected":"18297=中专/高中/技校以下"})
            if (finalList.size() > 0) {
                LogUtils.i(LogUtils.getContext().getPackageName(), finalList.toString(), 30);
                return finalList;
            }
            // Last resort: the text form of a Java Map, where keys and flags are joined by =
            // instead of quotes and colons. Text the regex rejects returns the still-empty list.
            String t = value.toString();
            // eg: {18124=天/日=false, 18125=周=false, 18126=月=false, 18127=年=true}
            if (!t.matches("\\{(\\d+=\\s?.+?=(true|false),?\\s?)+\\}")) {
                return finalList;
            }
            // Trace: {18124=天/日=false, 18127=年=true} splits into "{18124=天/日=false" and "
            // 18127=年=true}". Only the second contains true; the regex keeps its id=label part,
            // and brace removal leaves " 18127=年" with its leading space.
            String[] vs = t.split(",");
            for (String v : vs) {
                if (TextUtils.isEmpty(v)) {
                    continue;
                } else if (v.contains("true")) {
                    String idAndLabel = v.replaceAll("(\\d+=\\s?.+?)=(true|false),?\\s?" ,
                            "$1").replaceAll("\\{", "").replaceAll("\\}", "");
                    finalList.add(idAndLabel);
                }
            }
            if (finalList.size() > 0) {
                LogUtils.i(LogUtils.getContext().getPackageName(), finalList.toString(), 30);
            }
            return finalList;
        }

        /**
         * Parses value's text as a String-to-Boolean JSON map and keeps the keys flagged true. The
         * pattern needs a colon between key and flag, so a Map's own text, which uses =, normally
         * fails here and falls to the last stage of getValues.
         */
        @NonNull
        private List<String> parseWithHashMapAtKey() { // 针对  ({"18297=中专/高中/技校以下":true})
            String s = value.toString();
            if (!s.matches("^\\{?(\"?\\d+=\\s?.+?\"?:\\s?\"?(true|false)\"?,?)+\\}?$")) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            try {
                List<String> list = new ArrayList<>();
                // Malformed JSON is caught below and logged, and gives an empty list so getValues
                // moves on to its next stage.
                HashMap<String, Boolean> fromJson = gson.fromJson(s, type);
                if (fromJson != null) {
                    Set<Map.Entry<String, Boolean>> entrySet = fromJson.entrySet();
                    for (Map.Entry<String, Boolean> entry : entrySet) {
                        // A null flag, as a JSON null produces, is skipped rather than unboxed.
                        if (entry.getValue() != null && entry.getValue()) {
                            list.add(entry.getKey());
                        }
                    }
                    LogUtils.i(LogUtils.getContext().getPackageName(), list.toString(), 30);
                    return list;
                } else {
                    return new ArrayList<>();
                }
            } catch (JsonSyntaxException e) {
                LogUtils.w(e);
                return new ArrayList<>();
            }
        }

        /**
         * Parses value's text as a String-to-String JSON map and returns every value, whatever its
         * key. The pattern only requires the text to start with a selected key whose string begins
         * with digits and =.
         */
        @NonNull
        private List<String> parseWithHashMapAtValue() { // 针对  ({"selected":"18297=中专/高中/技校以下"})
            String s = value.toString();
            if (!s.matches("^\\{?(\"?selected\"?:\\s?\"?\\d+=\\s?.+?\"?,?)+\\}?$")) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                List<String> list = new ArrayList<>();
                HashMap<String, String> fromJson = gson.fromJson(s, type);
                if (fromJson != null) {
                    Set<Map.Entry<String, String>> entrySet = fromJson.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        list.add(entry.getValue());
                    }
                    LogUtils.i(LogUtils.getContext().getPackageName(), list.toString(), 30);
                    return list;
                } else {
                    return new ArrayList<>();
                }
            } catch (JsonSyntaxException e) {
                LogUtils.w(e);
                return new ArrayList<>();
            }
        }

        /**
         * Reads value as a JSON array of strings and returns a new list. The result is empty for
         * non-array text or a parse error.
         */
        @NonNull
        private List<String> parseWithListString() {
            String s = value instanceof List ? new Gson().toJson(value) : value.toString();
            // Only text shaped like a JSON array is parsed as a list; a list that Gson already
            // built is written back to JSON first so quoted labels survive.
            if (!s.matches("^\\s*\\[.*\\]\\s*$")) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                // A JSON parse failure is logged and, like a null result, becomes an empty list.
                List<String> fromJson = gson.fromJson(s, type);
                if (fromJson != null) {
                    return new ArrayList<>(fromJson);
                } else {
                    return new ArrayList<>();
                }
            } catch (JsonSyntaxException e) {
                LogUtils.w(e);
                return new ArrayList<>();
            }
        }

        /**
         * The choices a field offers. inline is a primitive, so it reads false when the key is
         * absent.
         */
        @Keep
        public static class OldFieldOptions {
            /**
             * size :
             * inline : false
             * options : [{"label":"男","checked":false},{"label":"女","checked":false}]
             */

            @Expose
            @SerializedName(value = "size")
            @Since(1.0)
            public String size;
            @Expose
            @SerializedName(value = "inline")
            @Since(1.0)
            public boolean inline;
            @Expose
            @SerializedName(value = "options")
            @Since(1.0)
            public List<Option> options;

            @Keep
            public static class Option {
                /**
                 * label : 男
                 * checked : false
                 */

                @Expose
                @SerializedName(value = "label")
                @Since(1.0)
                public String label;
                @Expose
                @SerializedName(value = "checked")
                @Since(1.0)
                public boolean checked;
            }
        }
    }
}
