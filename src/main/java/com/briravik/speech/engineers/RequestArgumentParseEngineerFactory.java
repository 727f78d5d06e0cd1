/*
 * Retrofit converter factory that claims request body conversion only for plain Class types
 * assignable to BaseRequestArguments. For any other type it returns null, so Retrofit tries the
 * next factory. Claimed types share one converter, which the Builder's create() builds from the
 * check flags and the version, so create() must run before the factory is used. The converter
 * sends an argument object as JSON when its isNeedConvertToJson flag is set. Otherwise it builds a
 * multipart form from the object's public fields, filtered by @Expose and @Since when those checks
 * are on.
 */
package com.briravik.speech.engineers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseRequestArguments;
import com.briravik.speech.utils.GenericsUtils;
import com.briravik.speech.utils.LogUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Class Description: 针对每种类型的 Request Argument Class，设置相应的 类成员变量解析方式
 */
@SuppressWarnings("unused")
public class RequestArgumentParseEngineerFactory extends Converter.Factory {
    private boolean isCheckFlag = false;
    private boolean isCheckVersion = false;
    private double versionCode = 1.0;
    /**
     * Built once in create() from the flags above. Flag changes made through the builder after
     * create() do not reach it, and it stays null if create() never runs.
     */
    private Converter<?, RequestBody> converter;
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Parameterized types such as List<X> are not Class instances and always get null.
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            if (!BaseRequestArguments.class.isAssignableFrom(clazz)) {
                LogUtils.i("", "=============RETURN GSON Convert=============", LogUtils.getLastVersion());
                return null;
            } else {
                return converter;
            }
        }
        return null;
    }

    public static class InnerRequestArgumentParseEngineer implements Converter<Object, RequestBody> {
        private boolean isCheckFlag;
        private boolean isCheckVersion;
        private double versionCode;
        public InnerRequestArgumentParseEngineer(boolean isCheckFlag, boolean isCheckVerion, double
                versionCode) {
            this.isCheckFlag = isCheckFlag;
            this.isCheckVersion = isCheckVerion;
            this.versionCode = versionCode;
        }

        @Override
        public RequestBody convert(Object value) {
            // A null argument becomes an empty form body.
            if (value == null) {
                return new FormBody.Builder().build();
            }
            LogUtils.i("CONVERT REQUEST", "===== CONVERT REQUEST " + value.toString() + " =====", LogUtils.getLastVersion());
            Class<?> clazz = value.getClass();
            // getFields returns only public fields, inherited public ones included, so non-public
            // fields are never sent as form parts.
            Field[] fields = clazz.getFields();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            Boolean isNeedConvertToJson = false;
            // The flag is read from BaseRequestArguments' public isNeedConvertToJson field; if
            // reading fails, the error is logged and the form path is used.
            try {
                Field isNeedConvertToJsonField = BaseRequestArguments.class.getField
                        ("isNeedConvertToJson");
                isNeedConvertToJson = isNeedConvertToJsonField.getBoolean(value);
            } catch (Exception e) {
                LogUtils.e(e, LogUtils.getLastVersion());
            }
            // Arguments flagged to go as JSON are sent as a JSON body, filtered by the same flag
            // and version as the form fields below.
            if (isNeedConvertToJson) {
                // Unlike the form path, Gson also serializes non-public fields, skipping transient
                // and static ones by default.
                GsonBuilder gsonBuilder = new GsonBuilder();
                if (isCheckFlag) {
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                }
                if (isCheckVersion) {
                    gsonBuilder.setVersion(versionCode);
                }
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                        gsonBuilder.create().toJson(value));
            }
            if (fields.length < 1) {
                Class<?> superClazz = clazz.getSuperclass();
                fields = superClazz.getFields();
            }
            for (Field field : fields) {
                // With the flag check on, a field must carry @Expose with serialize true to be
                // sent.
                if (isCheckFlag) {
                    Expose expose = field.getAnnotation(Expose.class);
                    if (expose == null || !expose.serialize()) {
                        continue;
                    }
                }
                // With the version check on, a @Since(v) field is sent only when v <= versionCode,
                // and a field without @Since only when versionCode >= 1.0. At 0.5 an unannotated
                // field is dropped while @Since(0.5) is kept; at 2.0 a @Since(3.0) field is
                // dropped.
                if (isCheckVersion) {
                    Since sinceVersion = field.getAnnotation(Since.class);
                    if (sinceVersion != null) {
                        if (sinceVersion.value() > versionCode) {
                            continue;
                        }
                    } else {
                        if (versionCode < 1.0) {
                            continue;
                        }
                    }
                }
                // isContinue turns true only once a CustomData field adds at least one pair.
                // Otherwise, including after an access error, the field falls through and is sent
                // like any other field.
                boolean isContinue = false;
                if (field.isAnnotationPresent(RequestEngineer.CustomData.class)) {
                    try {
                        Object object = field.get(value);
                        if (object != null && object instanceof String) {
                            // A String value is split into entries on the entry separator, and
                            // each entry is split on the key-value marker. Only entries with an
                            // even part count add a pair, taken from the first two parts:
                            // k<marker>v gives k=v. A bare k, or a trailing k<marker> (split drops
                            // trailing empties), gives one part and is skipped, and so are three
                            // parts.
                            String[] fieldArr = ((String) object).split("\\{\\{\\{\\$\\$分隔\\$\\$\\}\\}\\}");
                            if (fieldArr.length > 0) {
                                for (String fieldItem : fieldArr) {
                                    String[] fieldMap = fieldItem.split("\\{\\{\\{\\$\\$等於\\$\\$\\}\\}\\}");
                                    if (fieldMap.length % 2 == 0) {
                                        isContinue = true;
                                        builder.addFormDataPart(fieldMap[0], fieldMap[1]);
                                    }
                                }
                            }
                        } else if (object != null && object instanceof List) {
                            List listObject = (List) object;
                            // List items are used only when GenericsUtils reports String for the
                            // list's runtime class; each item is then cast to String and split on
                            // the marker.
                            if (GenericsUtils.getSuperClassGenricType(listObject.getClass())
                                    .equals(String.class)) {
                                for (Object listItem : listObject) {
                                    String[] fieldMap = ((String) listItem).split(
                                            "\\{\\{\\{\\$\\$等於\\$\\$\\}\\}\\}"
                                    );
                                    if (fieldMap.length % 2 == 0) {
                                        isContinue = true;
                                        builder.addFormDataPart(fieldMap[0], fieldMap[1]);
                                    }
                                }
                            }
                        } else if (object != null && object instanceof Map) {
                            Map mapObject = (Map) object;
                            if (GenericsUtils.getSuperClassGenricType(mapObject.getClass())
                                    .equals(String.class)) {
                                for (Iterator iterator = mapObject.entrySet().iterator();
                                        iterator.hasNext();) {
                                    Map.Entry entry = (Map.Entry<String, String>) iterator.next();
                                    // Map entries with null values are skipped; keys are cast to
                                    // String and values are sent through toString.
                                    if (entry.getValue() != null) {
                                        isContinue = true;
                                        builder.addFormDataPart((String)entry.getKey(),
                                                entry.getValue().toString());
                                    }
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        LogUtils.w(e);
                    }
                }
                if (isContinue) {
                    continue;
                }
                // The part name is @SerializedName's value, else its first alternate, else the
                // Java field name; a field without @SerializedName keeps the empty name.
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String data = "";
                if (serializedName != null) {
                    data = serializedName.value();
                    if (TextUtils.isEmpty(data)) {
                        String[] alternate = serializedName.alternate();
                        if (alternate.length > 0) {
                            data = alternate[0];
                        } else {
                            data = field.getName();
                        }
                    }
                }
                Object object = null;
                try {
                    object = field.get(value);
                } catch (Exception e) {
                    LogUtils.e(e, LogUtils.getLastVersion());
                }
                // Null values send no part.
                if (object == null) {
                    continue;
                }
                if (object instanceof List) {
                    List listFromField = (List) object;
                    if (listFromField.size() != 0) {
                        // The declared generic type decides, not the elements. For List<File> each
                        // non-null file becomes a file part named after the file, and empty lists
                        // send nothing.
                        Type type = field.getGenericType();
                        RequestBody requestBody;
                        if (type instanceof ParameterizedType) {
                            Type[] genericTypes = ((ParameterizedType) type)
                                    .getActualTypeArguments();
                            if (genericTypes.length > 0) {
                                if (File.class.equals(genericTypes[0])) {
                                    for (Object listFromFieldItem : listFromField) {
                                        File file = (File) listFromFieldItem;
                                        if (file != null) {
                                            requestBody = RequestBody.create(MediaType.parse
                                                    ("multipart/form-mPatientFormData"), file);
                                            builder.addFormDataPart(data, file.getName(),
                                                    requestBody);
                                        }
                                    }
                                    continue;
                                }
                            }
                        }
                        // Any other list is sent as one JSON string part, using @Expose and
                        // version 1.0 whatever this converter's flags are.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithoutExposeAnnotation()
                                .setVersion(1.0)
                                .create();
                        String jsonStr = gson.toJson(listFromField);
                        builder.addFormDataPart(data, jsonStr);
                    }
                } else if (object instanceof File) {
                    File file = (File) object;
                    RequestBody requestBody = RequestBody.create(MediaType.parse
                            ("multipart/form-mPatientFormData"), file);
                    builder.addFormDataPart(data, file.getName(), requestBody);
                } else if (object instanceof CharSequence) {
                    // Empty strings send no part.
                    if (!TextUtils.isEmpty((CharSequence) object)) {
                        builder.addFormDataPart(data, String.valueOf(object));
                    }
                } else {
                    // Remaining values go through String.valueOf, so an Integer 5 sends 5 and a
                    // Boolean true sends true.
                    builder.addFormDataPart(data, String.valueOf(object));
                }
            }
            // With no parts added, OkHttp's MultipartBody.Builder.build throws
            // IllegalStateException, so an argument whose fields are all skipped fails here.
            builder.setType(MultipartBody.FORM);
            return builder.build();
        }
    }

    public static class Builder {
        private RequestArgumentParseEngineerFactory factory;
        public Builder() {
            factory = new RequestArgumentParseEngineerFactory();
        }

        public Builder setCheckFlag(boolean isCheckFlag) {
            factory.isCheckFlag = isCheckFlag;
            return this;
        }

        public Builder setCheckVersion(boolean isCheckVersion) {
            factory.isCheckVersion = isCheckVersion;
            return this;
        }

        /**
         * Setting a version also turns the version check on.
         */
        public Builder setCheckVersion(double versionCode) {
            factory.isCheckVersion = true;
            factory.versionCode = versionCode;
            return this;
        }

        /**
         * Each call builds a fresh converter from the current flags and returns the same factory
         * instance.
         */
        public RequestArgumentParseEngineerFactory create() {
            factory.converter = new InnerRequestArgumentParseEngineer(factory.isCheckFlag,
                    factory.isCheckVersion, factory.versionCode);
            return factory;
        }
    }
}
