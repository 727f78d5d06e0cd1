/*
 * Keeps one parameter-stripped URL per context key in a shared, thread-safe sorted map.
 * putNormalizedUrl cleans and stores it, and getNormalizedUrl returns it, or null if none was
 * stored.
 */
package com.briravik.android.doctor.engineers;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class UrlPoolManager {
	private static final Map<? super String, String> urlCache = new ConcurrentSkipListMap<String, String>();

	public static void putNormalizedUrl(String context, String url) {

		// Each replace deletes one fixed parameter with its trailing '&'. For example,
		// 'x?_format=json&id=7' becomes 'x?id=7'.
		String u = url.replaceAll("_format=json&?", "")
				.replaceAll("client=android&?", "")
				.replaceAll("suppress_response_code=1&?", "")
				.replaceAll("([?&]*)os_version=[^&]*&?", "$1").replaceAll("&+$", "")
				.replaceAll("_sig=md5&?", "")
				.replaceAll("([?&]*)version=[^&]*&?", "$1").replaceAll("&+$", "");

		urlCache.put(context, u);
	}

	public static String getNormalizedUrl(String context) {

		return urlCache.get(context);
	}
}
