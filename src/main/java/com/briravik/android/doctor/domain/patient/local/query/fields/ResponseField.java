/*
 * Base of every form field type. createField turns one field definition from JSON into the
 * matching subclass and fills its shared settings, after which callers store an answer through
 * setValue or setValueStr. Two copies of the answer coexist: value holds the parsed object read by
 * hasValue and getVariables, and valueStr holds raw text that getJSONObjectValue parses with Gson
 * for display. Subclasses report the answer as Variable objects, and getProperties maps those onto
 * the property names listed in field_options, while the static to_* helpers turn loose values into
 * numbers with a zero fallback.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseField {

    public String id;
    public String cid;
    public String label;
    public String field_type;
    /**
     * Parsed options; createField always leaves this non-null, which getPropertyNames and
     * getFieldOptions depend on.
     */
    public JSONObject field_options;
    /**
     * JSON text of the field_options entry, produced by Gson; it stays null when the definition
     * has no such key.
     */
    public String options;
    public boolean required;
    /**
     * Parsed answer, read through getJsonObjectValue and by the subclasses' variable logic.
     */
    public Object value;
    /**
     * Raw stored answer text used for display; empty text or the word null counts as no value.
     */
    protected String valueStr;

    public ResponseField() {
    }

    /**
     * Picks the subclass by exact field_type match: "dropdown" and "radio" both give RadioField,
     * and several types share TextField, NumberField or NonInputField. A null definition or one
     * without field_type yields null, while an unknown type throws a RuntimeException naming it.
     */
    public static ResponseField createField(JSONObject obj) {
        if (obj == null)
            return null;

        ResponseField field = null;

        String field_type = obj.optString("field_type", null);
        if (field_type == null)
            return null;
        if (TextUtils.equals(field_type, "address")) {
            field = new AddressField();
        } else if (TextUtils.equals(field_type, "ajax_input")) {
            field = new NonInputField();
        } else if (TextUtils.equals(field_type, "block_of_text")) {
            field = new NonInputField();
        } else if (TextUtils.equals(field_type, "bloodpressure")) {
            field = new BloodpressureField();
        } else if (TextUtils.equals(field_type, "checkboxes")) {
            field = new CheckboxesField();
        } else if (TextUtils.equals(field_type, "chinacity")) {
            field = new ChinacityField();
        } else if (TextUtils.equals(field_type, "confirm")) {
            field = new ConfirmField();
        } else if (TextUtils.equals(field_type, "data_form")) {
            field = new NonInputField();
        } else if (TextUtils.equals(field_type, "date")) {
            field = new DateField();
        } else if (TextUtils.equals(field_type, "datetime4")) {
            field = new DateTime4Field();
        } else if (TextUtils.equals(field_type, "datetime6")) {
            field = new DateTime6Field();
        } else if (TextUtils.equals(field_type, "datetime8")) {
            field = new DateTime8Field();
        } else if (TextUtils.equals(field_type, "datetime10")) {
            field = new DateTime10Field();
        } else if (TextUtils.equals(field_type, "datetime12")) {
            field = new DateTime12Field();
        } else if (TextUtils.equals(field_type, "datetime14")) {
            field = new DateTime14Field();
        } else if (TextUtils.equals(field_type, "datetime")) {
            field = new DateTimeField();
        } else if (TextUtils.equals(field_type, "dose")) {
            field = new DoseField();
        } else if (TextUtils.equals(field_type, "double_input")) {
            field = new DoubleInputField();
        } else if (TextUtils.equals(field_type, "doubleempty")) {
            field = new DoubleemptyField();
        } else if (TextUtils.equals(field_type, "dropdown")) {
            field = new RadioField();
        } else if (TextUtils.equals(field_type, "duration")) {
            field = new NumberField();
        } else if (TextUtils.equals(field_type, "email")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "expfields")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "file")) {
            field = new FileFiled();
        } else if (TextUtils.equals(field_type, "float")) {
            field = new NumberField();
        } else if (TextUtils.equals(field_type, "idnumber")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "localphone")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "mobile")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "number")) {
            field = new NumberField();
        } else if (TextUtils.equals(field_type, "page_break")) {
            field = new NonInputField();
        } else if (TextUtils.equals(field_type, "paragraph")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "phone")) {
            field = new PhoneField();
        } else if (TextUtils.equals(field_type, "price")) {
            field = new PriceField();
        } else if (TextUtils.equals(field_type, "radio")) {
            field = new RadioField();
        } else if (TextUtils.equals(field_type, "region")) {
            field = new RegionField();
        } else if (TextUtils.equals(field_type, "section_break")) {
            field = new NonInputField();
        } else if (TextUtils.equals(field_type, "sumfield")) {
            field = new NumberField();
        } else if (TextUtils.equals(field_type, "sumfields")) {
            field = new NumberField();
        } else if (TextUtils.equals(field_type, "table")) {
            field = new TableField();
        } else if (TextUtils.equals(field_type, "text")) {
            field = new TextField();
        } else if (TextUtils.equals(field_type, "time2")) {
            field = new Time2Field();
        } else if (TextUtils.equals(field_type, "time4")) {
            field = new Time4Field();
        } else if (TextUtils.equals(field_type, "time6")) {
            field = new Time6Field();
        } else if (TextUtils.equals(field_type, "time")) {
            field = new TimeField();
        } else if (TextUtils.equals(field_type, "file_multi")) {
            field = new FileFiled();
        }else if (TextUtils.equals(field_type, "meddra_soc_hlgt")) {
            Log.w(ResponseField.class.getPackage().getName(), "===============CREATE MEDDRA SOC FIELD==================");
            field = new MeddraSocField();
        }
        else {
            throw new RuntimeException("不存在的数据类型：" + field_type);
        }
        // Missing label, cid and id default to the empty string.
        field.label = obj.optString("label", "");
        field.cid= obj.optString("cid", "");
        field.id = obj.optString("id", "");
        field.field_type = obj.optString("field_type", null);
        {
            // field_options may arrive as an object or as JSON text; text that fails to parse is
            // dropped here.
            Object tmp = obj.opt("field_options");
            if (tmp instanceof JSONObject)
                field.field_options = obj.optJSONObject("field_options");
            else if (tmp instanceof String)
                try {
                    field.field_options = new JSONObject(obj.optString("field_options", ""));
                } catch (JSONException e) {
                    field.field_options=null;
                }
        }
        // Any other form, whether an absent key or a failed parse, ends as an empty object, so
        // later option lookups never meet null.
        if (field.field_options == null)
            field.field_options = new JSONObject();
        try {
            // options is filled only when the key exists, whatever form its value takes.
            if(obj.has("field_options")) {
                Gson gson=new Gson();
                field.options =gson.toJson(obj.get("field_options"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A definition without a required entry is treated as required.
        field.required = obj.optBoolean("required", true);
        return field;
    }

    /**
     * True only for digits around exactly one dot: "1.5" and "3." match, but "12" has no dot and
     * does not.
     */
    public static boolean is_numeric(Object val) {
        if (val == null)
            return false;
        String s = val.toString();
        return s.matches("[0-9]*\\.[0-9]*");
    }

    /**
     * Parses the string form; null input or any parse failure gives 0, so "abc" becomes 0.0.
     */
    public static double to_double(Object val) {
        try {
            return Double.parseDouble(val.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Accepts whole numbers only, so "12.5" fails to parse and gives 0, as does null.
     */
    public static int to_int(Object val) {
        try {
            return Integer.parseInt(val.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Uses the same fallback as to_double, returning 0 for null or unparsable input.
     */
    public static float to_float(Object val) {
        try {
            return Float.parseFloat(val.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True for any subclass of InputField, including the time, text and choice fields.
     */
    public boolean isInputField() {
        return this instanceof InputField;
    }

    /**
     * Fields without an answer model keep this default and never report a value.
     */
    public boolean hasValue() {
        return false;
    }

    public @NonNull
    abstract List<Variable> getVariables();

    public abstract String getShowText();

    /**
     * Subclasses override this to reject or normalise input; the base version stores the object as
     * given.
     */
    public void setValue(Object val) throws JSONException {
        this.value = val;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    /**
     * Empty text or the word null in any letter case gives null; malformed JSON is printed and
     * also gives null, so callers must check for null.
     */
    public JsonObject getJSONObjectValue() {
        try {
            if (TextUtils.isEmpty(valueStr) || "null".equalsIgnoreCase(valueStr)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(this.valueStr, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Anything other than a JSONObject, null included, reads as a fresh empty object, so callers
     * can look up keys without a null check.
     */
    public JSONObject getJsonObjectValue() {
        if (this.value instanceof JSONObject) {
            return (JSONObject) this.value;
        } else {
            return new JSONObject();
        }
    }

    public List<String> getPropertyNames() {
        List<String> ret = new ArrayList<String>();
        // Names are split on commas or semicolons, trimmed, and empty ones dropped, so "a, b;;c"
        // gives a, b and c.
        String[] arr = this.field_options.optString("properties", "").split(",|;");
        for (String n : arr) {
            n = n.trim();
            if (n.length() > 0)
                ret.add(n);
        }
        return ret;
    }

    public Object getFieldOptions(String name) {
        return this.field_options.opt(name);
    }

    /**
     * Writes every variable's value under every property name, using name.suffix when the variable
     * has a suffix. With two unsuffixed variables, the later one overwrites the earlier under the
     * same key, and an empty variable list gives an empty object.
     */
    public JSONObject getProperties() {
        JSONObject properties = new JSONObject();
        List<Variable> vars = this.getVariables();
        if (vars == null)
            return null;

        for (Variable var : vars) {
            for (String name : this.getPropertyNames()) {
                if (var.suffix == null) {
                    try {
                        properties.put(name, var.value);
                    } catch (JSONException e) {
                    }
                } else {
                    try {
                        properties.put(name + "." + var.suffix, var.value);
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return properties;
    }

}
