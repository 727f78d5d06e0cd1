/*
 * Converts JSON text to org.json values and serializes other objects with Jackson. On parse
 * errors, null input or a value of the wrong JSON type, the decoders log and return an empty
 * object or array.
 */
package com.briravik.android.doctor.utils;

import android.text.TextUtils;

import com.briravik.android.doctor.common.LogUtils;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

	public static final String TAG = "JsonUtils";

	public static JSONObject decodeObject(String json){

		LogUtils.logInfo(TAG, "decode object: " + json, LogUtils.getDefaultLevel());
		JSONObject root = null;
		Exception p = null;
		try {
			// An empty string or "[]" becomes an empty object, so an empty list sent where an
			// object is expected still decodes.
			if (TextUtils.isEmpty(json) || TextUtils.equals(json, "[]")) {
				root = new JSONObject();
			} else {
				JSONTokener tokener = new JSONTokener(json);
				// A non-object value raises ClassCastException, which is caught and logged below.
				root = (JSONObject) tokener.nextValue();
			}
		} catch (JSONException e) {
			p = e;
		} catch (ClassCastException e) {
			p = e;
		} catch (NullPointerException e) {
			p = e;
		} finally {
			if (p != null) {
				LogUtils.logException(p);
			}
		}
		if (root == null) {
			root = new JSONObject();
		}
		return root;
	}

	public static JSONArray decodeArray(String json){
		LogUtils.logDebug("decode array: " + json);
		JSONArray root = null;
		Exception p = null;
		try {
			// The literal "null", an empty string or "{}" give an empty array, and text that
			// parses to a non-array also ends as one.
			if ("null".equals(json) || TextUtils.isEmpty(json) || TextUtils.equals(json, "{}")) {
				root = new JSONArray();
			} else {
				JSONTokener tokener = new JSONTokener(json);
				root = (JSONArray) tokener.nextValue();
			}
		} catch (JSONException e) {
			p = e;
		} catch (ClassCastException e) {
			p = e;
		} catch (NullPointerException e) {
			p = e;
		} finally {
			if (p != null) {
				LogUtils.logInfo(p, "Exception");
			}
		}
		if (root == null) {
			root = new JSONArray();
		}
		return root;
	}

	/**
	 * org.json values serialize through their own toString; anything else goes through a new
	 * Jackson ObjectMapper, and a failure yields null.
	 */
	public static String toJsonString(Object obj) {
		if (obj instanceof JSONObject) {
			return obj.toString();
		}
		if (obj instanceof JSONArray) {
			return obj.toString();
		}
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return objectMapper.writeValueAsString(obj);
		} catch (Exception e) {
			return null;
		}
	}
}
