/*
 * Maps a reply's shared fields with Gson: code, status, fallbackCode, message or msg, success and
 * ok. getStatus turns the ok and success strings, plus a code chosen by resolveCode, into a
 * STATUS, while getMessage and getErrorText pick display text from the message fields with
 * different precedence. toString prints a Gson copy after initNestedFields, initField and
 * createFieldValue fill its empty fields. Subclasses supply isSuccessful, and BaseData adds
 * pagination and links for paged payloads.
 */
package com.briravik.android.doctor.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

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

public abstract class BaseResponse {

    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    private String fallbackMessage;
    /**
     * Integer.MIN_VALUE marks status as absent, letting resolveCode tell a missing field from a
     * real 0; fallbackCode uses the same sentinel.
     */
    @Expose
    @SerializedName("status")
    public int status = Integer.MIN_VALUE;
    @Expose
    public int fallbackCode = Integer.MIN_VALUE;
    /**
     * Gson fills this from either the message key or the msg key.
     */
    @Expose
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    @Expose
    @SerializedName(value = "success")
    public String success;

    @Expose
    @SerializedName(value = "ok")
    @Since(value = 1)
    public String ok;

    public BaseResponse() {
    }

    public BaseResponse(int fallbackCode, String success, String message) {
        this.fallbackCode = fallbackCode;
        this.success = success;
        this.message = message;
    }

    /**
     * Precedence is status, then fallbackCode, then code. With no status and no fallbackCode, code
     * 401 gives 401, while a status of 200 wins over both.
     */
    private int resolveCode() {
        if(this.status != Integer.MIN_VALUE) {
            return this.status;
        } else {
            return this.fallbackCode != Integer.MIN_VALUE ? this.fallbackCode : this.code;
        }
    }

    /**
     * ok equal to "true" or "1" means OK whatever the other fields hold. Otherwise success must be
     * exactly "true" or the result is OTHER, and only then is the resolved code mapped, e.g.
     * success "true" with status 500 gives ERROR. A null field never equals these strings.
     */
    public STATUS getStatus() {
        if (TextUtils.equals("true", this.ok)) {
            return STATUS.OK;
        }
        if (TextUtils.equals("1", this.ok)) {
            return STATUS.OK;
        }
        if (!TextUtils.equals(this.success, "true")) {
            return STATUS.OTHER;
        }
        return STATUS.fromCode(resolveCode());
    }

    /**
     * Returns the first non-empty of message, fallbackMessage and success. With all three empty it
     * formats the please_try_later_error_code_is string with resolveCode(), e.g. 500 when status
     * is 500.
     */
    public String getMessage() {
        if(TextUtils.isEmpty(this.message)) {
            if(TextUtils.isEmpty(this.fallbackMessage)) {
                return TextUtils.isEmpty(this.success) ? CommonUtils.format2(CommonUtils.getString(DoctorApplication.getInstance(),
                        R.string.please_try_later_error_code_is), new Object[]{this.resolveCode()}) : this.success;
            } else {
                return this.fallbackMessage;
            }
        } else {
            return this.message;
        }
    }

    /**
     * Sets both message fields, so getMessage and getErrorText return this value afterwards unless
     * it is empty; setErrorMessage does the same.
     */
    public void setMessage(String message) {
        this.fallbackMessage = this.message = message;
    }

    /**
     * Checks fallbackMessage before message, the reverse of getMessage. It ends with fallbackCode
     * itself, not the resolved code, so an unset fallbackCode gives "-2147483648".
     */
    public String getErrorText() {
        if(TextUtils.isEmpty(this.fallbackMessage)) {
            if(TextUtils.isEmpty(this.message)) {
                return TextUtils.isEmpty(this.success) ? Integer.toString(this.fallbackCode) : this.success;
            } else {
                return this.message;
            }
        } else {
            return this.fallbackMessage;
        }
    }

    public void setErrorMessage(String message) {
        this.fallbackMessage = this.message = message;
    }

    /**
     * Placeholder instances are added into the null fields of a copy before serializing, so
     * printing leaves the response as it is.
     */
    @Override
    public final String toString() {
        // The copy is always made here, and any Gson exception propagates to the caller. Nulls
        // print as "" after the replace, and the simple class name is prefixed to the JSON.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Object copy = gson.fromJson(gson.toJson(this), getClass());
        initNestedFields(getClass(), copy);
        String result = gson.toJson(copy).replaceAll("null", "\"\"");
        result = getClass().getSimpleName() + result;
        return result;
    }

    /**
     * Same walk as the request-side populateFields, but it recurses on field.get(object), so
     * objects created by initField are filled as well. Exceptions are logged through LogUtils and
     * end the walk over the remaining fields.
     */
    protected void initNestedFields(Class<?> clazz, Object object) {
        if (clazz == null || object == null) {
            return;
        }
        try {
            for (Field field : clazz.getFields()) {
                Object value = field.get(object);
                Object valField = null;
                if (value != null) {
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
                        field.set(object, ArrayList.class.newInstance());
                        valField = createFieldValue(field);
                        ((List) field.get(object)).add(valField);
                    } else if (Map.class.isAssignableFrom(fieldType)) {
                        field.set(object, HashMap.class.newInstance());
                        valField = createFieldValue(field);
                        ((Map) field.get(object)).put(new Object(), valField);
                    } else if (Set.class.isAssignableFrom(fieldType)) {
                        field.set(object, HashSet.class.newInstance());
                        valField = createFieldValue(field);
                        ((Set) field.get(object)).add(valField);
                    } else {
                        initField(fieldType, field, object);
                    }
                    if (valField != null) {
                        initNestedFields(valField.getClass(), valField);
                    }
                    if (object != null) {
                        initNestedFields(fieldType, field.get(object));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.getLogLevel());
        }
    }

    /**
     * Leaves primitives, boxed types, the Array class, JsonElement, interfaces and soft or weak
     * references unset, and sets Strings to "". Any other type goes through newInstance, which
     * throws for abstract types or types without an accessible no-arg constructor; that exception
     * reaches initNestedFields.
     */
    protected void initField(Class<?> fieldType, Field field, Object object) throws IllegalAccessException, InstantiationException {
        if (fieldType.isPrimitive()) {
            //表示基础类型
        } else {
            if (fieldType.equals(String.class)) {
                field.set(object, "");
            } else if (fieldType.equals(Integer.class)) {
                //表示Integer为类
            } else if (fieldType.equals(Character.class)) {
                //表示Character为类
            } else if (fieldType.equals(Long.class)) {
                //表示Long为类
            } else if (fieldType.equals(Float.class)) {
                //表示Float为类
            } else if (fieldType.equals(Double.class)) {
                //表示Double为类
            } else if (fieldType.equals(Short.class)) {
                //表示Short为类
            } else if (fieldType.equals(Byte.class)) {
                //表示Byte为类
            } else if (fieldType.equals(Boolean.class)) {
                //表示Boolean为类
            } else if (fieldType.equals(java.lang.reflect.Array.class)) {
                //数组
            } else if (fieldType.equals(JsonElement.class)) {
                //jsonElement
            } else if (fieldType.isInterface()) {
                //表示是接口
            } else if (SoftReference.class.isAssignableFrom(fieldType)) {
                //不处理软引用和弱引用
            } else if (WeakReference.class.isAssignableFrom(fieldType)) {
            } else {
                Object subObj = fieldType.newInstance();
                field.set(object, subObj);
            }
        }
    }

    /**
     * No constructor check here: the field's own class, or the first type argument of a
     * parameterized field such as List<Item>, is instantiated directly, and failures propagate.
     */
    protected Object createFieldValue(Field field) throws IllegalAccessException, InstantiationException {
        Type genericType = field.getGenericType();
        if (genericType instanceof Class) {
            return ((Class<?>) genericType).newInstance();
        } else if (genericType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) genericType;
            Class<?> genericClass = (Class<?>) pt.getActualTypeArguments()[0];
            return genericClass.newInstance();
        }
        return null;
    }

    /**
     * Only "1" counts here, whereas getStatus also accepts "true".
     */
    public boolean isOk() {
        return TextUtils.equals(this.ok, "1");
    }

    public abstract boolean isSuccessful();

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFallbackCode(int fallbackCode) {
        this.fallbackCode = fallbackCode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * fromCode matches 200, 401 and 500; any other code becomes OTHER.
     */
    public enum STATUS {
        OK(200),
        NO_PERMISSION(401),
        ERROR(500),
        AGAIN(0),
        OTHER(-1);

        private int code;

        STATUS(int code) {
            this.code = code;
        }

        public static STATUS fromCode(int code) {
            if (code == OK.code) {
                return OK;
            }

            if (code == NO_PERMISSION.code) {
                return NO_PERMISSION;
            }

            if (code == ERROR.code) {
                return ERROR;
            }

            return OTHER;
        }
    }

    public static abstract class BaseData {

        /** 第一页页码 */
        private static final int FIRST_PAGE = 1;

        @Expose
        @SerializedName(value = "pagination")
        @Since(value = 1)
        public Pagination pagination;

        @Expose
        @SerializedName(value = "_links")
        @Since(value = 1)
        public Links links;

        /** 数据是否有效 */
        public boolean valid = true;

        private final int offset = getOffset();

        /** 返回下一页的页码，如果没有下一页，返回 null */
        public String nextPage() {
            if (pagination == null) {
                return null;
            }

            // Returns page plus getOffset() while page is below pageCount. Page 2 of 5 gives "2"
            // with the base offset 0, or "3" if a subclass returns 1. Page 5 of 5, or missing
            // pagination, gives null.
            if (pagination.page <= pagination.pageCount - 1) {
                return String.valueOf(pagination.page + getOffset());
            } else {
                return null;
            }
        }

        /**
         * Base offset of 0, added to the current page by nextPage.
         */
        protected int getOffset() {
            return 0;
        }

        /**
         * Both self and next map into Self, each holding one href string.
         */
        public static class Links {
            @Expose
            @SerializedName(value = "self")
            @Since(value = 1)
            public Self self;

            @Expose
            @SerializedName(value = "next")
            @Since(value = 1)
            public Self next;

            public static class Next {
                @Expose
                @SerializedName(value = "href")
                @Since(value = 1)
                public String href;
            }

            public static class Self {
                @Expose
                @SerializedName(value = "href")
                @Since(value = 1)
                public String href;
            }
        }

        /**
         * Every count defaults to 0 when absent. Then page 0 is not below pageCount 0, and
         * nextPage returns null.
         */
        public static class Pagination {
            @Expose
            @SerializedName(value = "totalCount")
            @Since(value = 1)
            public int totalCount;

            @Expose
            @SerializedName(value = "pageCount")
            @Since(value = 1)
            public int pageCount;

            @Expose
            @SerializedName(value = "page")
            @Since(value = 1)
            public int page;

            @Expose
            @SerializedName(value = "pageSize")
            @Since(value = 1)
            public int pageSize;
        }
    }

}
