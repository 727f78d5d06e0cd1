/*
 * Copies public field values from one object onto another, matching fields by name through
 * reflection. With strict mode or serialized-name matching on, it first collects the source's
 * public fields into a name-to-value map, then sets each target field whose key is present.
 * Otherwise it copies directly by Java field name.
 */
package com.briravik.android.doctor.utils;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.common.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BeanCopyUtils {
    public static <T, R> void copyFields(final T from, final R to) {
        // The default copies only @Expose fields, keyed by @SerializedName where present.
        copyFields(from, to, true, true);
    }

    public static <T, R> void copyFields(final T from, final R to, final boolean strictMode,
                                         final boolean checkSerializeName) {
        if (strictMode || checkSerializeName) {
            final Field[] fields = from.getClass().getFields();
            final Map<String, Object> fromData = new HashMap<>();
            for (Field field : fields) {
                // In strict mode, a field without @Expose is ignored on both sides.
                if (field.getAnnotation(Expose.class) == null && strictMode) {
                    continue;
                }
                final SerializedName serializedName = field.getAnnotation(SerializedName.class);
                final String fieldName = serializedName == null ? null : serializedName.value();
                // The key is the @SerializedName value when it is non-empty and name checking is
                // on; otherwise it is the Java field name. For example, a field userName annotated
                // "user_name" is stored under user_name and fills a target field with the same
                // annotation.
                final String name = TextUtils.isEmpty(fieldName) || !checkSerializeName ? field.getName() : fieldName;
                Object value = null;
                try {
                    // A value that cannot be read is still stored, as null, so the matching target
                    // field is set to null.
                    value = field.get(from);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
                fromData.put(name, value);
            }
            final Field[] toFields = to.getClass().getFields();
            for (Field field : toFields) {
                if (field.getAnnotation(Expose.class) == null && strictMode) {
                    continue;
                }
                final SerializedName toSerializedName = field.getAnnotation(SerializedName.class);
                final String fName = toSerializedName == null ? null : toSerializedName.value();
                final String name;
                final Object o;
                if (TextUtils.isEmpty(fName) || !checkSerializeName) {
                    name = field.getName();
                    if (!fromData.containsKey(name)) {
                        continue;
                    }
                    o = fromData.get(name);
                    try {
                        // A target field whose type cannot take the value is logged and skipped,
                        // and the remaining fields are still copied.
                        field.set(to, o);
                    } catch (Exception e) {
                        LogUtils.logStackTrace(e);
                    }
                } else {
                    name = fName;
                    if (!fromData.containsKey(name)) {
                        continue;
                    }
                    o = fromData.get(name);
                    try {
                        field.set(to, o);
                    } catch (Exception e) {
                        LogUtils.logStackTrace(e);
                    }
                }
            }
        } else {
            for (Field field : to.getClass().getFields()) {
                try {
                    // Fields missing on the source keep the target's value; getField also finds
                    // inherited public fields.
                    field.set(to, from.getClass().getField(field.getName()).get(from));
                } catch (NoSuchFieldException ignored) {
                    // not present in source, keep target value
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
    }
}
