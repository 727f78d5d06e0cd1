/*
 * Holds the common query parameters sent with a request (token, format, paging, signature type,
 * client and version details) and passes them between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same fields in the same order. toString prints a JSON view
 * in which fillData, fillObjectInstance and getAObj first fill the null public fields of a
 * serialized copy with empty instances, so every field shows up. Subclasses inherit these defaults
 * and this printing, but the Parcel methods here write only the fields declared in this class.
 */
package com.briravik.speech.domain;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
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

public class BaseRequestArguments implements Parcelable, Cloneable {
    //访问令牌
    @SerializedName("access-token")
    @Expose
    public volatile String access_token = GlobalArgsManager.getToken();
    //返回格式
    @SerializedName("_format")
    @Expose
    public volatile String _format = "json";
    //是否将json数组封装在data属性里
    @SerializedName("suppress_response_code")
    @Expose
    public volatile String isNeedDataWrapToData = "1";
    //api版本号
    @SerializedName("version")
    @Expose
    public volatile String version = "1.0";
    //签名类型
    @SerializedName("_sig")
    @Expose
    public volatile String sig = "md5";
    //客户端类型
    @SerializedName("client")
    @Expose
    public volatile String client = "android";
    //获取第几页的数据,默认为第一页,即 1
    @SerializedName("page")
    @Expose
    public volatile String page = "1";
    //分页的每页大小
    @SerializedName("per-page")
    @Expose
    public volatile String perPage;

    //系统版本信息
    @SerializedName("os_version")
    @Expose
    public String osVersion = Build.VERSION.RELEASE;
    //软件版本信息
    @SerializedName("client_version")
    @Expose
    public String clientVersion = CommonUtils.convertStringWithLocale("%s_%d", "2.5", 15);
    //是否转为json
    @Keep
    public boolean isNeedConvertToJson;


    public BaseRequestArguments() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in at
     * the same position in both methods, or every later value shifts.
     */
    protected BaseRequestArguments(Parcel in) {
        access_token = in.readString();
        _format = in.readString();
        isNeedDataWrapToData = in.readString();
        version = in.readString();
        sig = in.readString();
        client = in.readString();
        page = in.readString();
        perPage = in.readString();
        osVersion = in.readString();
        clientVersion = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isNeedConvertToJson = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeString(this._format);
        dest.writeString(this.isNeedDataWrapToData);
        dest.writeString(this.version);
        dest.writeString(this.sig);
        dest.writeString(this.client);
        dest.writeString(this.page);
        dest.writeString(this.perPage);
        dest.writeString(this.osVersion);
        dest.writeString(this.clientVersion);
        dest.writeByte(this.isNeedConvertToJson ? (byte) 1 : (byte) 0);
    }

    public static final Creator<BaseRequestArguments> CREATOR = new Creator<BaseRequestArguments>() {
        @Override
        public BaseRequestArguments createFromParcel(Parcel source) {
            return new BaseRequestArguments(source);
        }

        @Override
        public BaseRequestArguments[] newArray(int size) {
            return new BaseRequestArguments[size];
        }
    };

    @Override
    public String toString() {
        Gson gson;
        String argsStr;
        // serializeNulls keeps keys whose value is null in the printout instead of dropping them.
        gson = new GsonBuilder().serializeNulls()//retain null values
            //exclude fields without @Expose annotation.
            .excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        try {
            // Fills null public fields of a copy with empty instances before printing, so this
            // object, which is sent afterwards, stays as it is.
            Object copy = gson.fromJson(gson.toJson(this), this.getClass());
            fillData(this.getClass(), copy);
            argsStr = gson.toJson(copy);
            // Rewrites every remaining "null" text, including any inside string values, as an
            // empty quoted string; for example, an Integer field left null prints as "".
            argsStr = argsStr.replaceAll("null", "\"\"");
            return this.getClass().getSimpleName() + argsStr;
        } catch (Exception e) {
            LogUtils.w(e);
            // A failure while serializing is logged, and an empty string is returned instead of an
            // exception.
            return "";
        }
    }

    /**
     * Walks the public fields of clazz on obj, including inherited and static ones, since
     * getFields returns those too. An empty List gets one sample element. A null non-final field
     * gets either an empty collection holding one sample element or, for other types, a
     * placeholder from fillObjectInstance. The walk then recurses into the new element and the new
     * field value, so nested objects are filled as well. For example, a null List<Item> field
     * becomes an ArrayList holding one new Item, and that Item's public fields are filled next.
     * Non-null fields other than empty Lists are not entered. The first exception is logged and
     * ends the walk.
     */
    protected void fillData(Class clazz, Object obj) {
        if (clazz == null || obj == null)
            return;
        try {
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                Object fObj = field.get(obj);
                Object aObj = null;
                if (fObj != null) {
                    if (fObj instanceof List) {
                        // Only an empty list gets a sample element; a list that already has items
                        // is printed as it is.
                        if (((List) fObj).size() <= 0) {
                            aObj = getAObj(field);
                            ((List) fObj).add(aObj);
                        }
                    }
                } else {
                    // Final fields are skipped rather than set.
                    if (!Modifier.isFinal(field.getModifiers())) {
                        Class type = field.getType();
                        if (List.class.isAssignableFrom(type)) {
                            field.set(obj, ArrayList.class.newInstance());
                            aObj = getAObj(field);
                            ((List) field.get(obj)).add(aObj);
                        } else if (Map.class.isAssignableFrom(type)) {
                            field.set(obj, HashMap.class.newInstance());
                            // A Map gets one entry keyed by a fresh Object; its value comes from
                            // getAObj, which uses the first type argument, the key type for Map<K,
                            // V>.
                            aObj = getAObj(field);
                            ((Map) field.get(obj)).put(new Object(), aObj);
                        } else if (Set.class.isAssignableFrom(type)) {
                            field.set(obj, HashSet.class.newInstance());
                            aObj = getAObj(field);
                            ((Set) field.get(obj)).add(aObj);
                        } else {
                            fillObjectInstance(type, field, obj);
                        }
                        if (aObj != null)
                            fillData(aObj.getClass(), aObj);
                        // Descends into the value just stored, such as an empty String or a new
                        // nested object, so its public fields are filled too.
                        if (obj != null)
                            fillData(type, field.get(obj));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e, LogUtils.getLastVersion());
        }
        return;
    }

    /**
     * Stores a placeholder in a null field: an empty string for String, and a new instance from
     * the no-arg constructor for any other concrete class. Primitives, boxed numbers, Character,
     * Boolean, the Array class, interfaces and Soft or Weak references are left untouched, so they
     * print as null and then as "". A class without an accessible no-arg constructor throws here,
     * which ends the fillData walk.
     */
    @SuppressWarnings("unchecked")
    protected void fillObjectInstance(Class type, Field field, Object obj) throws IllegalAccessException, InstantiationException {
        if (type.isPrimitive())
            return;
        if (type.equals(String.class)) {
            field.set(obj, "");
            return;
        }
        if (type.equals(Integer.class)) {
            return;
        }
        if (type.equals(Character.class)) {
            return;
        }
        if (type.equals(Long.class)) {
            return;
        }
        if (type.equals(Float.class)) {
            return;
        }
        if (type.equals(Double.class)) {
            return;
        }
        if (type.equals(Short.class)) {
            return;
        }
        if (type.equals(Byte.class)) {
            return;
        }
        if (type.equals(Boolean.class)) {
            return;
        }
        if (type.equals(Array.class)) {
            return;
        }
        if (type.isInterface()){
            return;
        }
        if (SoftReference.class.isAssignableFrom(type)) {
            return;
        }
        if (WeakReference.class.isAssignableFrom(type)) {
            return;
        }
        field.set(obj, type.newInstance());
    }

    /**
     * Builds the sample element for a collection field. For a non-generic declared type, the
     * field's own class is instantiated. For a parameterized type, the first type argument is
     * instantiated; for example, List<Item> gives new Item(). Any other generic form returns null,
     * and the caller then adds null as the element and skips recursing into it.
     */
    protected Object getAObj(Field field) throws IllegalAccessException, InstantiationException {
        Object aObj;
        Type genericType = field.getGenericType();
        if (genericType instanceof Class) {
            aObj = ((Class) genericType).newInstance();
            return aObj;
        }
        if (genericType instanceof ParameterizedType) {
            aObj = ((Class) ((ParameterizedType) genericType).getActualTypeArguments()[0]).newInstance();
            return aObj;
        }
        return null;
    }


    /**
     * Makes a shallow copy through Object.clone. The fields declared here are Strings and a
     * boolean, so changing those fields on the copy leaves the original as it is. Returns null
     * only if cloning is refused, which the Cloneable declaration on this class prevents.
     */
    @Override
    public BaseRequestArguments clone() {
        BaseRequestArguments args = null;
        try {
            args = (BaseRequestArguments) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return args;
    }
}
