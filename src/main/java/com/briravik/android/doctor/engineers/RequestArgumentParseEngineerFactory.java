/*
 * Converts Retrofit request arguments into OkHttp request bodies using reflection over their
 * public fields. The factory hands its single prebuilt converter only to parameter types that are
 * subclasses of BaseRequestArguments. That converter sends the object as JSON when its
 * isNeedConvertToJson flag is set. Otherwise it builds a multipart form with one part per field,
 * filtered by Gson's Expose and Since annotations. File fields are wrapped so that upload progress
 * is reported back to the argument object through its onProgress or onMultiProgress methods.
 */
package com.briravik.android.doctor.engineers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.utils.GenericsUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Set this up through Builder so that bodyConverter is filled in; returning null from
 * requestBodyConverter lets Retrofit ask the next registered converter factory.
 */
public class RequestArgumentParseEngineerFactory extends Converter.Factory
{
	/**
	 * Assigned only in Builder.build(); until then requestBodyConverter returns null even for
	 * matching types.
	 */
	private Converter<?, RequestBody>		bodyConverter;
	/**
	 * These settings are copied into the converter when build() runs, so changing them afterwards
	 * has no effect on an already built converter.
	 */
	private boolean							exposeOnly		= false;
	private boolean							versionEnabled	= false;
	private double							version			= 1D;

	/**
	 *
	 * @description 记得对type进行处理,只转换自定义的类
	 */
	@Override
	public Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] parameterAnnotations,
			final Annotation[] methodAnnotations, final Retrofit retrofit)
	{
		// Only raw classes are matched; a parameterized type such as a generic list falls through
		// to the final null without logging.
		if (type instanceof Class)
		{
			if (BaseRequestArguments.class.isAssignableFrom((Class<?>) type))
			{
				return bodyConverter;
			}
			else
			{
				LogUtils.log("", "=============RETURN GSON Convert=============", LogUtils.getLogLevel());
				return null;
			}
		}
		return null;
	}

	/**
	 * Every setter mutates the same factory instance, and build() returns that instance rather
	 * than a copy.
	 */
	public static class Builder
	{
		private RequestArgumentParseEngineerFactory factory = new RequestArgumentParseEngineerFactory();

		public Builder setExposeOnly(final boolean exposeOnly)
		{
			this.factory.exposeOnly = exposeOnly;
			return this;
		}

		public Builder setVersion(final double version)
		{
			// Calling setVersion is the only way to turn version filtering on; the default version
			// of 1 is otherwise ignored.
			this.factory.versionEnabled = true;
			this.factory.version = version;
			return this;
		}

		public RequestArgumentParseEngineerFactory build()
		{
			this.factory.bodyConverter = new InnerRequestArgumentParseEngineer(this.factory.exposeOnly,
					this.factory.versionEnabled, this.factory.version);
			return this.factory;
		}
	}

	/**
	 * Stateless apart from the three filter settings, so one instance serves every request created
	 * by the factory.
	 */
	@SuppressWarnings("rawtypes")
	public static class InnerRequestArgumentParseEngineer implements Converter
	{
		private boolean	exposeOnly		= false;
		private boolean	versionEnabled	= false;
		private double	version			= 1D;

		public InnerRequestArgumentParseEngineer(final boolean exposeOnly, final boolean versionEnabled,
				final double version)
		{
			super();
			this.exposeOnly = exposeOnly;
			this.versionEnabled = versionEnabled;
			this.version = version;
		}

		public RequestBody toFormBody(final Object object) throws IOException
		{
			// A null argument still produces a valid body: an empty url-encoded form rather than a
			// multipart one.
			if (object == null)
			{
				final FormBody.Builder formBodyBuilder = new FormBody.Builder();
				return formBodyBuilder.build();
			}
			LogUtils.log("CONVERT REQUEST", "===== CONVERT REQUEST " + object.toString() + " =====",
					LogUtils.getLogLevel());
			final Class<?> clazz = object.getClass();
			Field[] fields = clazz.getFields();
			final MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
			boolean needConvertJson = false;
			try
			{
				// The flag is read by reflection as a public field of BaseRequestArguments; if the
				// lookup or read fails, the error is logged and the form path is used.
				final Field field = BaseRequestArguments.class.getField("isNeedConvertToJson");
				needConvertJson = field.getBoolean(object);
			}
			catch (final Exception e)
			{
				LogUtils.logException(e, LogUtils.getLogLevel());
			}
			// File upload bodies return null here, and objects flagged for JSON are sent as a JSON
			// body, instead of a form body.
			if (object instanceof FileUploadRequestBody)
				return null;
			else if (needConvertJson)
			{
				// The JSON path applies the same Expose and version filters as the form path, so
				// both encodings include the same fields.
				final GsonBuilder gsonBuilder = new GsonBuilder();
				if (exposeOnly)
					gsonBuilder.excludeFieldsWithoutExposeAnnotation();
				if (versionEnabled)
					gsonBuilder.setVersion(version);
				return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
						gsonBuilder.create().toJson(object));
			}
			if (fields.length < 1)
			{
				fields = clazz.getSuperclass().getFields();
			}

			for (final Field field : fields)
			{
				if (exposeOnly)
				{
					final Expose expose = field.getAnnotation(Expose.class);
					if ((expose == null) || !expose.serialize())
					{
						continue;
					}
				}
				// Example with version 1.5: a field marked Since 2.0 is skipped and one marked
				// Since 1.0 is kept; a field with no Since is dropped only when the version is
				// below 1.
				if (versionEnabled)
				{
					final Since since = field.getAnnotation(Since.class);
					if (since != null)
					{
						if (since.value() > version)
						{
							continue;
						}
					}
					else if (version < 1D)
					{
						continue;
					}
				}
				boolean fieldAlreadyAdd = false;
				final boolean isCustomData = field.isAnnotationPresent(RequestEngineer.CustomData.class);
				// Fields without SerializedName get an empty form name, which addObjectMapParts
				// treats as a signal to use map keys directly.
				final String formName = getFormName(field);
				if (isCustomData)
				{
					fieldAlreadyAdd = addCustomField(object, multipartBodyBuilder, field, fieldAlreadyAdd, formName);
				}
				// A CustomData field that produced no parts, for instance because it is null or an
				// empty list, is retried through the ordinary per-type handling.
				if (!fieldAlreadyAdd)
					addField(object, multipartBodyBuilder, field, formName);
			}
			multipartBodyBuilder.setType(MultipartBody.FORM);
			return multipartBodyBuilder.build();
		}

		private boolean addCustomField(final Object object, final MultipartBody.Builder multipartBodyBuilder,
				final Field field, boolean fieldAlreadyAdd, final String formName)
		{
			try
			{
				// String, List and Map values are expanded into several parts; any other type
				// leaves fieldAlreadyAdd unchanged.
				final Object customDataObject = field.get(object);
				if ((customDataObject != null) && (customDataObject instanceof String))
				{
					fieldAlreadyAdd = addStringParts(multipartBodyBuilder, fieldAlreadyAdd,
							(String) customDataObject);
				}
				else if ((customDataObject != null) && (customDataObject instanceof List))
				{
					fieldAlreadyAdd = addListParts(multipartBodyBuilder, fieldAlreadyAdd, formName,
							(List) customDataObject);
				}
				else if ((customDataObject != null) && (customDataObject instanceof Map))
				{
					fieldAlreadyAdd = addMapParts(multipartBodyBuilder, fieldAlreadyAdd, (Map) customDataObject);
				}
			}
			catch (final IllegalAccessException e)
			{
				com.briravik.speech.utils.LogUtils.w(e);
			}
			return fieldAlreadyAdd;
		}

		// Entries are separated by the 分隔 marker, each key and value by the 等於 marker
		private boolean addStringParts(final MultipartBody.Builder multipartBodyBuilder, boolean fieldAlreadyAdd,
				final String CustomDataString)
		{
			final String[] dataStrings = CustomDataString.split("\\{\\{\\{\\$\\$分隔\\$\\$\\}\\}\\}");
			if (dataStrings.length > 0)
			{
				for (final String dataString : dataStrings)
				{
					final String[] pairs = dataString.split("\\{\\{\\{\\$\\$等於\\$\\$\\}\\}\\}");
					// Example: an entry of key "a", the value marker, then "1" splits into two
					// pieces and becomes part a=1; an entry without a marker splits into one piece
					// and is ignored.
					if ((pairs.length % 2) == 0)
					{
						multipartBodyBuilder.addFormDataPart(pairs[0], pairs[1]);
						fieldAlreadyAdd = true;
					}
				}
			}
			return fieldAlreadyAdd;
		}

		private boolean addListParts(final MultipartBody.Builder multipartBodyBuilder, boolean fieldAlreadyAdd,
				final String formName, final List customDataObject)
		{
			GenericsUtils.getGenericType(customDataObject.getClass());
			// Null elements are skipped but still use up their index, so [x, null, y] under name f
			// yields f[0]=x and f[2]=y.
			for (int i = 0; i < customDataObject.size(); i++)
			{
				final Object value = customDataObject.get(i);
				if (value == null)
					continue;
				multipartBodyBuilder.addFormDataPart(formName + "[" + i + "]", value.toString());
				fieldAlreadyAdd = true;
			}
			return fieldAlreadyAdd;
		}

		@SuppressWarnings("unchecked")
		private boolean addMapParts(final MultipartBody.Builder multipartBodyBuilder, boolean fieldAlreadyAdd,
				final Map customDataObject)
		{
			final Set<Map.Entry<?, ?>> entrySet = customDataObject.entrySet();
			for (final Map.Entry<?, ?> iterator : entrySet)
			{
				if (iterator.getValue() != null)
				{
					// Map keys become part names through toString, and entries with null values
					// are left out.
					multipartBodyBuilder.addFormDataPart(iterator.getKey().toString(), iterator.getValue().toString());
					fieldAlreadyAdd = true;
				}
			}
			return fieldAlreadyAdd;
		}

		private void addField(final Object object, final MultipartBody.Builder multipartBodyBuilder, final Field field,
				final String formName)
		{
			Object fieldtValue = null;
			try
			{
				fieldtValue = field.get(object);
			}
			catch (final Exception e)
			{
				LogUtils.logException(e, LogUtils.getLogLevel());
			}
			// Null fields never produce a part, and a failed read also ends up here, since the
			// value stays null.
			if (null == fieldtValue)
				return;
			if (fieldtValue instanceof List)
			{
				addListAsJsonPart(multipartBodyBuilder, formName, (List<?>) fieldtValue);
			}
			else if (fieldtValue instanceof File)
			{
				addFilePart(object, multipartBodyBuilder, formName, (File) fieldtValue);
			}
			else if (fieldtValue instanceof CharSequence)
			{
				addCharSequencePart(multipartBodyBuilder, formName, fieldtValue);
			}
			else if (fieldtValue instanceof Map)
			{
				addObjectMapParts(multipartBodyBuilder, formName, fieldtValue);
			}
			else if (fieldtValue instanceof File[])
			{
				addFileArrayParts(object, multipartBodyBuilder, formName, (File[]) fieldtValue);
			}
			else if (fieldtValue instanceof Object[])
			{
				addArrayParts(multipartBodyBuilder, formName, (Object[]) fieldtValue);
			}
			else
			{
				// Numbers, booleans and other objects are sent as their String.valueOf text.
				multipartBodyBuilder.addFormDataPart(formName, String.valueOf(fieldtValue));
			}
		}

		private void addArrayParts(final MultipartBody.Builder multipartBodyBuilder, final String formName,
				final Object[] fieldtValue)
		{
			// Every element repeats the same part name, and a null element is sent as the text
			// "null".
			for (final Object object : fieldtValue)
			{
				multipartBodyBuilder.addFormDataPart(formName, String.valueOf(object));
			}
		}

		private void addFileArrayParts(final Object object, final MultipartBody.Builder multipartBodyBuilder,
				final String formName, final File[] arrays)
		{
			for (int i = 0; i < arrays.length; i++)
			{
				final File file = arrays[i];
				// The loop index is copied into a final local so that each file's progress lambda
				// reports its own position in the array.
				final int index = i;
				final FileUploadRequestBody requestFile = FileUploadRequestBody
						.wrapFile(MediaType.parse("multipart/form-data"), file, (bytesWritten, contentLength, done) ->
				{
					notifyMultiProgress(object, index, bytesWritten, contentLength, done);
				});
				multipartBodyBuilder.addFormDataPart(formName, file.getName(), requestFile);
			}
		}

		private static void notifyMultiProgress(final Object object, final int flag, final long bytesWritten,
				final long contentLength, final boolean done)
		{
			try
			{
				// The method is looked up on each progress callback; any failure is logged and
				// swallowed so the upload itself keeps going.
				final Method onProgressMethod = BaseRequestArguments.class.getMethod("onMultiProgress", int.class,
						long.class, long.class, boolean.class);
				onProgressMethod.invoke(object, flag, bytesWritten, contentLength, done);
			}
			catch (final Exception e)
			{
				LogUtils.logException(e);
			}
		}

		private void addObjectMapParts(final MultipartBody.Builder multipartBodyBuilder, final String formName,
				final Object fieldtValue)
		{
			final Map<?, ?> filedMap = (Map<?, ?>) fieldtValue;
			// Parts are added only when every non-null value of the map is a String. Any other
			// map contributes nothing.
			if (hasOnlyStringValues(filedMap))
			{
				final Set<? extends Map.Entry<?, ?>> entrySet = filedMap.entrySet();
				for (final Map.Entry<?, ?> iterator : entrySet)
				{
					if (iterator.getValue() != null)
					{
						// With an empty form name the map keys stand alone as part names;
						// otherwise each part name is built from the %s[%s] pattern using formName
						// and the key.
						if (TextUtils.isEmpty(formName))
							multipartBodyBuilder.addFormDataPart((String) iterator.getKey(),
									iterator.getValue().toString());
						else
							multipartBodyBuilder.addFormDataPart(
									CommonUtils.format2("%s[%s]", formName, iterator.getKey()),
									iterator.getValue().toString());
					}
				}
			}
		}

		private static boolean hasOnlyStringValues(final Map<?, ?> map)
		{
			// An empty map or one holding only nulls passes, though such a map adds no parts.
			for (final Object value : map.values())
			{
				if ((value != null) && !(value instanceof String))
					return false;
			}
			return true;
		}

		private void addCharSequencePart(final MultipartBody.Builder multipartBodyBuilder, final String formName,
				final Object fieldtValue)
		{
			// Empty text is skipped entirely, so the server receives no part rather than an empty
			// value.
			if (!TextUtils.isEmpty((CharSequence) fieldtValue))
			{
				multipartBodyBuilder.addFormDataPart(formName, String.valueOf(fieldtValue));
			}
		}

		private void addFilePart(final Object object, final MultipartBody.Builder multipartBodyBuilder,
				final String formName, final File fieldtValue)
		{
			final FileUploadRequestBody requestFile = FileUploadRequestBody
					.wrapFile(MediaType.parse("multipart/form-data"), fieldtValue, (bytesWritten, contentLength,
							done) -> notifyProgress(object, bytesWritten, contentLength, done));
			multipartBodyBuilder.addFormDataPart(formName, fieldtValue.getName(), requestFile);
		}

		private static void notifyProgress(final Object object, final long bytesWritten, final long contentLength,
				final boolean done)
		{
			try
			{
				final Method onProgressMethod = BaseRequestArguments.class.getMethod("onProgress", long.class,
						long.class, boolean.class);
				onProgressMethod.invoke(object, bytesWritten, contentLength, done);
			}
			catch (final Exception e)
			{
				LogUtils.logException(e);
			}
		}

		private void addListAsJsonPart(final MultipartBody.Builder multipartBodyBuilder, final String formName,
				final List fieldtValue)
		{
			// Lists are always serialized with Expose-only, version 1 filtering, regardless of the
			// settings of this converter.
			final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.setVersion(1D).create();
			multipartBodyBuilder.addFormDataPart(formName, gson.toJson(fieldtValue));
		}

		private String getFormName(final Field field)
		{
			String formName = "";
			final SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
			if (serializedNameAnnotation != null)
			{
				formName = serializedNameAnnotation.value();
				// An empty SerializedName value falls back to the first alternate name, and then
				// to the Java field name.
				if (TextUtils.isEmpty(formName))
				{
					final String[] alternateArray = serializedNameAnnotation.alternate();
					if (alternateArray.length > 0)
					{
						formName = alternateArray[0];
					}
					else
					{
						formName = field.getName();
					}
				}
			}
			return formName;
		}

		@Override
		public Object convert(final Object value) throws IOException
		{
			// Retrofit calls this for each matching argument; a null result, as for a
			// FileUploadRequestBody argument, is handed straight back to it.
			return toFormBody(value);
		}
	}
}
