/*
 * Carries the common request parameters, mapped to JSON keys by Gson through @Expose and
 * @SerializedName, with the token, puid and site id read through SPUtils and the device id looked
 * up whenever an instance is built. The same values travel through a Parcel, written by
 * writeToParcel and read back by the Parcel constructor in one fixed order. shallowCopy, clone and
 * copy all go through copyTyped. toString round-trips the object through Gson, lets
 * populateFields, instantiateField and createFieldValue put placeholders into the empty fields of
 * that copy, and pretty-prints it.
 */
package com.briravik.android.doctor.domain;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Parcel;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.DeviceUuidFactory;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.SPUtils;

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

@SuppressLint("ParcelCreator")
public class BaseRequestCompleteArguments extends BaseRequestArguments {

    @Expose
    @SerializedName(value = "suppress_response_code")
    public volatile String suppressResponseCode = "1";

    /*************************** 公共参数 ***************************/
    @Expose
    @SerializedName(value = "version")
    public volatile String version = "1.0";

    @Expose
    @SerializedName(value = "_sig")
    public volatile String sig = "md5";

    /**
     * Taken once per instance, at construction, as epoch milliseconds in decimal; an instance
     * reused later keeps that first value.
     */
    @Expose
    @SerializedName(value = "_ts")
    public volatile String timestamp = String.valueOf(System.currentTimeMillis());

    @Expose
    @SerializedName(value = "client")
    public volatile String client = "android";

    /**
     * Field initializers like this one run before either constructor body, so the Parcel
     * constructor also performs this read before overwriting the value; "" is the fallback.
     */
    @Expose
    @SerializedName(value = "puid")
    public volatile String puid = SPUtils.getString("PUID", "");

    @Expose
    @SerializedName(value = "page")
    public volatile String page = "1";

    @Expose
    @SerializedName(value = "per-page")
    public volatile String perPage;

    @Expose
    @SerializedName(value = "site_id")
    public volatile String siteId = SPUtils.getString("MASTER_CENTER_CODE", "");

    /**
     * 操作系统版本号
     */
    @Expose
    @SerializedName(value = "os_version")
    public String osVersion = Build.VERSION.RELEASE;

    /**
     * APP 版本号
     */
    @Expose
    @SerializedName(value = "client_version")
    public String clientVersion =
            CommonUtils.format2("%s_%d", new Object[]{"1.8.5 RC", 2021080219});

    /*************************** 公共参数 ***************************/

    /**
     * 用户TOKEN
     */
    @Expose
    @SerializedName(value = "access-token")
    public volatile String accessToken;

    @Expose
    @SerializedName(value = "device_id")
    public String deviceId;

    /**
     * All three copy methods return copyTyped's result, so each yields null, not an exception,
     * when the superclass copy fails or is not of this type.
     */
    @Override
    public BaseRequestArguments shallowCopy() {
        return copyTyped();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyTyped();
    }

    /** A copy of the same type; subclasses narrow the return type. */
    public BaseRequestArguments copy() {
        return copyTyped();
    }

    public BaseRequestCompleteArguments() {
        super();
        accessToken = SPUtils.getString("TOKEN", "");
        // deviceId is never parcelled, so both constructors look it up fresh.
        deviceId = getDeviceUuid();
    }

    /**
     * Reads in exactly the order writeToParcel writes: twelve strings from accessToken to
     * clientVersion, then one byte. Changing one side alone shifts every later value into the
     * wrong field. timestamp is not parcelled either, so its initializer gives the rebuilt object
     * a new value.
     */
    protected BaseRequestCompleteArguments(Parcel in) {
        accessToken = in.readString();
        format = in.readString();
        suppressResponseCode = in.readString();
        version = in.readString();
        sig = in.readString();
        client = in.readString();
        puid = in.readString();
        page = in.readString();
        perPage = in.readString();
        siteId = in.readString();
        osVersion = in.readString();
        clientVersion = in.readString();

        // Travels as one byte: true is written as 1, and any non-zero byte reads back as true. The
        // field has no @Expose, so toString's Gson output omits it.
        isNeedConvertToJson = in.readByte() != 0;
        deviceId = getDeviceUuid();
    }

    @Override
    public String getDeviceUuid() {
        // Asks DeviceUuidFactory, built on the application instance, on every call and returns the
        // string form of its result.
        return DeviceUuidFactory.getInstance(DoctorApplication.getInstance()).getDeviceUuid().toString();
    }

    /**
     * Both progress callbacks do nothing here, so reports reaching these arguments are dropped
     * unless a subclass overrides them.
     */
    @Override
    public void onProgress(long progress, long total, boolean done) {

    }

    @Override
    public void onMultiProgress(int position, long progress, long total, boolean done) {

    }

    // 是否以json的形式提交参数
    @Keep
    public boolean isNeedConvertToJson;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(format);
        dest.writeString(suppressResponseCode);
        dest.writeString(version);
        dest.writeString(sig);
        dest.writeString(client);
        dest.writeString(puid);
        dest.writeString(page);
        dest.writeString(perPage);
        dest.writeString(siteId);
        dest.writeString(osVersion);
        dest.writeString(clientVersion);

        dest.writeByte((byte) (isNeedConvertToJson ? 1 : 0));
    }

    /**
     * Fills null public fields of a copy with placeholder instances, leaving this object as it
     * is, then pretty-prints the Expose fields. It only does that for classes with a public
     * no-arg constructor.
     */
    @Override
    public String toString() {
        // Stays this object when no public no-arg constructor exists or copying throws. In that
        // case nothing is filled, but nulls still print as empty strings.
        Object target = this;
        try {
            for (Constructor<?> constructor : getClass().getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                    Gson copier = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
                    // Round-tripping through JSON yields a separate object holding the @Expose
                    // values, so populateFields writes into it without touching this instance.
                    // Gson builds that copy through the no-arg constructor, so non-exposed fields
                    // get constructor defaults.
                    Object copy = copier.fromJson(copier.toJson(this), getClass());
                    populateFields(getClass(), copy);
                    target = copy;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        try {
            // serializeNulls writes unset fields as null, and this turns each occurrence of the
            // text null into "", e.g. "per-page": null becomes "per-page": "".
            String result = gson.toJson(target).replaceAll("null", "\"\"");
            result = getClass().getSimpleName() + result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void populateFields(Class<?> clazz, Object target) {
        if (clazz == null || target == null) {
            return;
        }
        try {
            for (Field field : clazz.getFields()) {
                Object value = field.get(target);
                Object valField = null;
                if (value != null) {
                    // A list that already has elements is left alone; the added placeholder may
                    // itself be null when createFieldValue cannot build one.
                    if (value instanceof List && ((List) value).size() <= 0) {
                        valField = createFieldValue(field);
                        ((List) value).add(valField);
                    }
                } else {
                    if (Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    if (List.class.isAssignableFrom(fieldType)) {
                        List<?> list = ArrayList.class.newInstance();
                        value = list;
                        field.set(target, list);

                        valField = createFieldValue(field);
                        ((List) list).add(valField);
                    } else if (Map.class.isAssignableFrom(fieldType)) {
                        Map fieldMap = HashMap.class.newInstance();
                        value = fieldMap;
                        field.set(target, fieldMap);

                        Object key = new Object();
                        valField = createFieldValue(field);
                        fieldMap.put(key, valField);
                    } else if (Set.class.isAssignableFrom(fieldType)) {
                        Set set = HashSet.class.newInstance();
                        value = set;
                        field.set(target, set);

                        valField = createFieldValue(field);
                        set.add(valField);
                    } else if (fieldType.isArray() || Array.class.isAssignableFrom(fieldType)) {
                        Object array = Array.newInstance(fieldType.getComponentType(), 1);
                        value = array;
                        field.set(target, array);

                        valField = createFieldValue(field);
                        Array.set(array, 0, valField);
                    } else {
                        instantiateField(fieldType, field, target);
                    }
                    if (valField != null) {
                        populateFields(valField.getClass(), valField);
                    }
                    if (target != null) {
                        populateFields(fieldType, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves primitives, boxed types, the Array class, interfaces and soft or weak references
     * untouched, and sets Strings to "". Any other class is created only when it declares a public
     * no-arg constructor: a type with public Item() gets a new Item, while one with only Item(int)
     * stays null. Failures are printed.
     */
    @Override
    protected void instantiateField(Class<?> type, Field field, Object object) throws IllegalAccessException, InstantiationException {
        if (type.isPrimitive()) { // 基础类型
        } else if (type.equals(String.class)) {
            field.set(object, "");
        } else if (type.equals(Integer.class)) {
            //表示Integer为类
        } else if (type.equals(Character.class)) {
            //表示Character为类
        } else if (type.equals(Long.class)) {
            //表示Long为类
        } else if (type.equals(Float.class)) {
            //表示Float为类
        } else if (type.equals(Double.class)) {
            //表示Double为类
        } else if (type.equals(Short.class)) {
            //表示Short为类
        } else if (type.equals(Byte.class)) {
            //表示Byte为类
        } else if (type.equals(Boolean.class)) {
            //表示Boolean为类
        } else if (type.equals(java.lang.reflect.Array.class)) {
            //数组
        } else if (type.isInterface()) {
            //表示是接口
        } else if (SoftReference.class.isAssignableFrom(type)) {
            //不处理软引用和弱引用
        } else if (WeakReference.class.isAssignableFrom(type)) {
        } else {
            try {
                for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        Object subObj = type.newInstance();
                        field.set(object, subObj);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the class from the field's declared type: a plain class as is, or the first type
     * argument of a parameterized one, e.g. List<Item> yields new Item(). Returns null when that
     * class has no public no-arg constructor, as with any interface, or when construction fails.
     */
    @Override
    protected Object createFieldValue(Field field) throws IllegalAccessException, InstantiationException {
        Type genericType = field.getGenericType();
        if (genericType instanceof Class) {
            Class<?> genericClass = (Class<?>) genericType;
            try {
                for (Constructor<?> constructor : genericClass.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        return ((Class<?>) genericType).newInstance();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (genericType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) genericType;
            Class<?> genericClass = (Class<?>) pt.getActualTypeArguments()[0];
            try {
                for (Constructor<?> constructor : genericClass.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == 0 && Modifier.isPublic(constructor.getModifiers())) {
                        return ((Class<?>) genericClass).newInstance();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Calls super.shallowCopy because the shallowCopy override above delegates here and would
     * recurse. A failed cast or any exception from the parent copy returns null.
     */
    public BaseRequestCompleteArguments copyTyped() {
        try {
            return (BaseRequestCompleteArguments) super.shallowCopy();
        } catch (Exception e) {
            return null;
        }
    }
}
