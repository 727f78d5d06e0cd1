/*
 * Base class for request argument objects, carrying the output format sent as "_format" and an
 * isNeedConvertToJson flag. Its toString fills empty public fields with placeholder values through
 * reflection, then prints the @Expose fields as pretty JSON, so calling it changes the object. It
 * parcels only its own two fields, ignores upload progress callbacks, and copies itself with a
 * shallow clone.
 */
package com.briravik.android.doctor.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.common.DeviceUuidFactory;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.MultiUploadProgressListener;
import com.briravik.android.doctor.interfaces.UploadProgressListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseRequestArguments implements Parcelable, MultiUploadProgressListener, UploadProgressListener, Cloneable {
    @Keep
    public boolean isNeedConvertToJson;


    /**
     * Serialized under the key "_format"; volatile makes a new value visible across threads
     * without locking.
     */
    @Expose
    @SerializedName("_format")
    public volatile String format = "json";


    /**
     * Looks the id up on each call through the application-wide DeviceUuidFactory rather than
     * storing it.
     */
    public String getDeviceUuid() {
        return DeviceUuidFactory.getInstance(DoctorApplication.getInstance()).getDeviceUuid().toString();
    }


    /**
     * Empty, so progress reports are ignored unless a subclass overrides them.
     */
    @Override
    public void onMultiProgress(int percent, long currentProgress, long currentSize, boolean done) {

    }

    @Override
    public void onProgress(long currentProgress, long currentSize, boolean done) {

    }


    public BaseRequestArguments() {
    }

    protected BaseRequestArguments(Parcel in) {
        format = in.readString();
        isNeedConvertToJson = in.readByte() != 0;
    }


    @NonNull
    public String toString() {
        try {
            // Placeholders are filled only when the runtime class itself declares a public
            // no-argument constructor, because getDeclaredConstructors ignores superclass
            // constructors.
            Constructor<?>[] constructorArray = getClass().getDeclaredConstructors();
            for (Constructor<?> constructor : constructorArray) {
                if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                    // This changes the object: null public fields are replaced with placeholders
                    // and stay that way after toString returns.
                    populateFields(getClass(), this);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // serializeNulls writes null fields instead of dropping them, and only @Expose fields,
        // inherited ones included, are printed.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        try {
            // The class's simple name is put in front, and each occurrence of the text null in the
            // JSON becomes an empty quoted string.
            return getClass().getSimpleName() + gson.toJson(this).replaceAll("null", "\"\"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Walks the public fields of descriptor, inherited ones included, on object and fills each
     * null one with a placeholder, then recurses into what it created. Fields that already hold a
     * value are left alone, except empty lists, which get one element. Any exception ends the walk
     * at that field and is only printed.
     */
    protected void populateFields(Class<?> descriptor, Object object) {
        if (descriptor == null || object == null) {
            return;
        }
        try {
            for (Field field : descriptor.getFields()) {
                Object value = field.get(object);
                Object defaultValue = null;
                if (value != null) {
                    if (value instanceof List) {
                        // An existing empty list gets one element of its type argument, or null if
                        // none can be built, and that element is not descended into.
                        if (((List<?>) value).size() <= 0) {
                            defaultValue = createFieldValue(field);
                            ((List<Object>) value).add(defaultValue);
                        }
                    }
                } else {
                    // A null final field cannot be set, so it is skipped.
                    if (Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (List.class.isAssignableFrom(fieldType)) {
                        // Collections become one-element containers. E.g. a null List<Item> field
                        // becomes a new ArrayList holding one new Item, whose own public fields
                        // are then filled by the recursion below.
                        value = ArrayList.class.newInstance();
                        field.set(object, value);
                        defaultValue = createFieldValue(field);
                        ((List<Object>) value).add(defaultValue);
                    } else if (Map.class.isAssignableFrom(fieldType)) {
                        value = HashMap.class.newInstance();
                        field.set(object, value);
                        // createFieldValue uses the first type argument, which for a Map is the
                        // key type; the entry's key is a fresh Object and the built instance is
                        // its value.
                        defaultValue = createFieldValue(field);
                        ((Map<Object, Object>) value).put(new Object(), defaultValue);
                    } else if (Set.class.isAssignableFrom(fieldType)) {
                        value = HashSet.class.newInstance();
                        field.set(object, value);
                        defaultValue = createFieldValue(field);
                        ((Set<Object>) value).add(defaultValue);
                    } else if (fieldType.isArray() || Array.class.isAssignableFrom(fieldType)) {
                        // The field's type is an array class, which declares no constructors, so
                        // createFieldValue gives null and the single element stays null.
                        value = Array.newInstance(fieldType.getComponentType(), 1);
                        field.set(object, value);
                        defaultValue = createFieldValue(field);
                        Array.set(value, 0, defaultValue);
                    } else {
                        // For other types, value stays null, so the recursion at the end returns
                        // at once and objects created by instantiateField are not descended into.
                        instantiateField(fieldType, field, object);
                    }

                    if (defaultValue != null) {
                        populateFields(defaultValue.getClass(), defaultValue);
                    }
                    if (object != null) {
                        populateFields(fieldType, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Primitives keep their default values and strings become "", while boxed types, interfaces
     * and soft or weak references stay null.
     */
    protected void instantiateField(Class<?> clazz, Field field, Object object) throws IllegalAccessException, InstantiationException {
        if (clazz.isPrimitive()) {
            return;
        } else if (clazz.equals(String.class)) {
            field.set(object, "");
            return;
        } else if (clazz.equals(Integer.class)) {

        } else if (clazz.equals(Character.class)) {

        } else if (clazz.equals(Long.class)) {

        } else if (clazz.equals(Float.class)) {

        } else if (clazz.equals(Double.class)) {

        } else if (clazz.equals(Short.class)) {

        } else if (clazz.equals(Byte.class)) {

        } else if (clazz.equals(Boolean.class)) {

        } else if (clazz.equals(Array.class)) {

        } else if (clazz.isInterface()) {

        } else if (SoftReference.class.isAssignableFrom(clazz)) {

        } else if (WeakReference.class.isAssignableFrom(clazz)) {

        } else {
            try {
                // Only a public no-argument constructor declared on the class itself is used; for
                // abstract classes the failure is printed and the field stays null.
                for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        field.set(object, clazz.newInstance());
                        break;
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new instance of the field's own class, or of the first type argument for a generic
     * field, e.g. List<Item> gives a new Item. It returns null when that class has no public
     * no-argument constructor or construction fails.
     */
    protected Object createFieldValue(Field field) throws IllegalAccessException, InstantiationException {
        Type type = field.getGenericType();
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) field.getGenericType();
            try {
                for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        return ((Class<?>) field.getGenericType()).newInstance();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Class<?> clazz = (Class<?>) pType.getActualTypeArguments()[0];
            try {
                for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        return clazz.newInstance();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public BaseRequestArguments shallowCopy() {
        try {
            // Object.clone copies field values, so lists, maps and other objects are shared
            // between the copy and the original; null is returned if cloning is refused.
            return (BaseRequestArguments) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return shallowCopy();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only format and the flag are written, in the same order the Parcel constructor reads
        // them; subclass fields are not included here.
        dest.writeString(format);
        dest.writeByte((byte) (isNeedConvertToJson ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseRequestArguments> CREATOR = new Creator<BaseRequestArguments>() {
        @Override
        public BaseRequestArguments createFromParcel(Parcel in) {
            return new BaseRequestArguments(in);
        }

        @Override
        public BaseRequestArguments[] newArray(int size) {
            return new BaseRequestArguments[size];
        }
    };
}
