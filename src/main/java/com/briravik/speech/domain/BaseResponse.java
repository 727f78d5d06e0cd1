/*
 * Base for parsed server responses: it merges the several status keys and message keys a server
 * may send into one status code and one error text, and prints itself as JSON. getStatus, getError
 * and getErrors all work from these fields, and getStatus and getError read the code through
 * getStatusCode, which picks the first of status, status_code and code that was actually set.
 * toString fills a serialized copy through fillData, fillObjectInstance and getAObj so every field
 * shows, and the response itself is left untouched. The nested BaseData carries Gson-mapped links
 * and pagination and works out the next page number from them.
 */
package com.briravik.speech.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.R;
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

public abstract class BaseResponse {
    @Expose
    @SerializedName("ok")
    @Since(1.0)
    public String ok;
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("status")
    public int status = Integer.MIN_VALUE;
    @Expose
    public int status_code = Integer.MIN_VALUE;
    /**
     * Bound to the "success" key, so it holds that flag as text; getStatus expects it to be
     * "true".
     */
    @Expose
    @SerializedName("success")
    public String message;
    /**
     * Filled from "message", or from "msg" when only that key is present.
     */
    @Expose
    @SerializedName(value = "message", alternate = {"msg"})
    private String error;
    @Expose
    private String errors;

    public BaseResponse() {
    }

    /**
     * status keeps Integer.MIN_VALUE, so getStatusCode reports the status_code passed here.
     */
    public BaseResponse(int status_code, String message, String error) {
        this.status_code = status_code;
        this.message = message;
        this.error = error;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public int getCode() {
        return code;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Example: JSON with status_code 401 and no status gives 401; with neither key, code is
     * returned, which is 0 if that key was missing as well.
     */
    private int getStatusCode() {
        if (status == Integer.MIN_VALUE) {
            if (status_code == Integer.MIN_VALUE) {
                return code;
            }
            return status_code;
        } else {
            return status;
        }
    }

    /**
     * An ok value of "true" or "1" gives OK straight away. Otherwise the success text must be
     * "true" before the numeric code is checked, and anything else gives OTHER. Example: ok
     * absent, success "true" and status 500 give ERROR.
     */
    public STATUS getStatus() {
        if (TextUtils.equals("true", ok)) {
            return STATUS.OK;
        }
        if (TextUtils.equals("1", ok)) {
            return STATUS.OK;
        }
        if (!TextUtils.equals(message, "true")) {
            return STATUS.OTHER;
        }
        return STATUS.getStatus(getStatusCode());
    }

    /**
     * Stricter than getStatus: only "1" counts, so an ok of "true" gives false here.
     */
    public boolean isOk() {
        return TextUtils.equals(ok, "1");
    }

    /**
     * Returns the first non-empty value of error, errors and message; when all three are empty, it
     * formats the localized retry text with getStatusCode().
     */
    public String getError() {
        if (TextUtils.isEmpty(error)) {
            if (TextUtils.isEmpty(errors)) {
                if (TextUtils.isEmpty(message)) {
                    return CommonUtils.convertStringWithLocale(CommonUtils.resId2String(LogUtils.getContext(),R.string.please_try_later_error_code_is),getStatusCode());
                }
                return message;
            }
            return errors;
        }
        return error;
    }

    /**
     * Sets both error fields, so getError and getErrors return the same text afterwards.
     */
    public void setError(String error) {
        this.error = error;
        this.errors = error;
    }

    /**
     * Follows the same chain as getError but starts from errors. Its last fallback is the raw
     * status_code, which prints as -2147483648 when that key was absent.
     */
    public String getErrors() {
        if (TextUtils.isEmpty(errors)) {
            if (TextUtils.isEmpty(error)) {
                if (TextUtils.isEmpty(message)) {
                    return Integer.toString(status_code);
                }
                return message;
            }
            return error;
        }
        return errors;
    }

    /**
     * Does the same as setError: the parameter goes into both fields.
     */
    public void setErrors(String error) {
        this.error = error;
        this.errors = error;
    }

    /**
     * Final, so every subclass prints the same way. There is no try/catch here, so a Gson failure
     * reaches the caller.
     */
    @Override
    public final String toString() {
        String resultStr;
        Gson gson;
        gson = new GsonBuilder().serializeNulls()//retain null values
                //exclude fields without @Expose annotation.
                .excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        // Fills null fields of a copy before serializing, so printing leaves the response as it is.
        Object copy = gson.fromJson(gson.toJson(this), this.getClass());
        fillData(this.getClass(), copy);
        resultStr = gson.toJson(copy);
        // Every remaining "null" text, including any inside string values, is rewritten as an
        // empty quoted string.
        resultStr = resultStr.replaceAll("null", "\"\"");
        resultStr = this.getClass().getSimpleName() + resultStr;
        return resultStr;
    }

    /**
     * Fills fields the same way as BaseRequestArguments.fillData. Empty Lists get one sample
     * element, and null non-final public fields get a collection with a sample element or a new
     * instance. Each new value is then filled recursively. Non-null nested objects are not
     * entered, and the first exception is logged and ends the walk.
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
                        if (((List) fObj).size() <= 0) {
                            aObj = getAObj(field);
                            ((List) fObj).add(aObj);
                        }
                    }
                } else {
                    if (!Modifier.isFinal(field.getModifiers())) {
                        Class type = field.getType();
                        if (List.class.isAssignableFrom(type)) {
                            field.set(obj, ArrayList.class.newInstance());
                            aObj = getAObj(field);
                            ((List) field.get(obj)).add(aObj);
                        } else if (Map.class.isAssignableFrom(type)) {
                            field.set(obj, HashMap.class.newInstance());
                            // The Map entry's key is a fresh Object, and its value is built from
                            // the first type argument.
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
                        // Recursing into the stored value fills nested classes, such as BaseData's
                        // Links and Pagination, when they were null.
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
     * Leaves primitives, boxed types, interfaces and Soft or Weak references untouched, sets
     * String fields to "", and builds any other class through its no-arg constructor. Ints such as
     * code therefore keep their parsed values in the printout.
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
     * Picks the element class for a collection field from its first type argument; for example,
     * List<Pagination> yields a new Pagination. A non-generic declared type is instantiated
     * itself, and other generic forms give null.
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
     * Each concrete response decides whether it carries a payload.
     */
    public abstract boolean hasData();

    public enum STATUS {
        OK(200), NO_PERMISSION(401), ERROR(500), AGAIN(0), OTHER(-1);

        private int code;

        STATUS(int code) {
            this.code = code;
        }

        /**
         * Matches only 200, 401 and 500. Every other code, including 0, maps to OTHER, so this
         * method never returns AGAIN.
         */
        public static STATUS getStatus(int code) {
            if (code == OK.code) return OK;
            if (code == NO_PERMISSION.code) return NO_PERMISSION;
            if (code == ERROR.code) return ERROR;
            return OTHER;
        }
    }

    public static abstract class BaseData {

        private static final int SERVER_PAGE_STEP = 1;

        /**
         * Set by calling the overridable getLocalPageStep while the object is being built, so an
         * override runs before the subclass's own fields are assigned and must not depend on them.
         */
        private final int PAGE_STEP = getLocalPageStep();

        public boolean isBeginZero = true;
        @Expose
        @SerializedName("_links")
        @Since(1.0)
        public Links links;
        @Expose
        @SerializedName("pagination")
        @Since(1.0)
        public Pagination pagination;

        // next page is null once the current page reaches the last one
        public String getNextPage() {
            if (pagination == null) {
                return null;
            }
            // Example: page 2 of pageCount 3 gives a next page, "3" with the default step of one;
            // page 3 gives null.
            if (pagination.page <= pagination.pageCount - 1) {
                return String.valueOf(pagination.page + getLocalPageStep());
            } else {
                return null;
            }
        }


        /**
         * Subclasses override this to change the increment that getNextPage adds to the current
         * page.
         */
        protected int getLocalPageStep() {
            return SERVER_PAGE_STEP;
        }

        public static class Links {

            /**
             * Typed as Self, which has the same single href as Next.
             */
            @Expose
            @SerializedName("next")
            @Since(1.0)
            public Self next;

            @Expose
            @SerializedName("self")
            @Since(1.0)
            public Self self;

            public static class Next {

                @Expose
                @SerializedName("href")
                @Since(1.0)
                public String href;
            }

            public static class Self {

                @Expose
                @SerializedName("href")
                @Since(1.0)
                public String href;
            }
        }

        /**
         * Mapped from the "pagination" object. Ints missing from the JSON stay 0, so when
         * pageCount is absent, page 0 fails the check 0 <= -1 and getNextPage returns null.
         */
        public static class Pagination {

            @Expose
            @SerializedName("page")
            @Since(1.0)
            public int page;
            @Expose
            @SerializedName("pageCount")
            @Since(1.0)
            public int pageCount;
            @Expose
            @SerializedName("pageSize")
            @Since(1.0)
            public int pageSize;
            @Expose
            @SerializedName("totalCount")
            @Since(1.0)
            public int totalCount;

        }
    }
}
