/*
 * Holds a process-wide, concurrent map from a key to a URL with some query parameters stripped,
 * kept sorted by key. putUrl normalises and stores a URL. The getters read one entry or a copy of
 * the whole map, and the remove methods delete by key or by URL. RequestEngineer looks URLs up
 * here by its thread-local url.
 */
package com.briravik.speech.engineers;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import rx.Observable;

public class UrlPoolManager {
    
    /**
     * ConcurrentSkipListMap keeps keys in natural order and rejects null keys and values, so a
     * null key makes putUrl, getUrlByKey, isContainsKey and removeByKey throw
     * NullPointerException.
     */
    private static final Map<? super String, String> pool = new ConcurrentSkipListMap();
    
    private UrlPoolManager() {}
    
    public static void putUrl(String key, String originUrl) {
        // Parameters are cut as plain text. For example, "a?x=1&_format=json" becomes "a?x=1&"
        // here, and the trailing "&" is trimmed below. "a?client=android&x=1" becomes "a?x=1".
        originUrl = originUrl.replaceAll("_format=json&?", "");
        originUrl = originUrl.replaceAll("client=android&?", "");
        originUrl = originUrl.replaceAll("suppress_response_code=1&?", "");
        // Keeps the leading ? or & matched before os_version so the parameter that follows stays
        // joined. The version pattern below keeps that separator the same way.
        originUrl = originUrl.replaceAll("([?&]*)os_version=[^&]*&?", "$1");
        // Trims ampersands left at the end by the removals above before the version patterns run.
        originUrl = originUrl.replaceAll("&+$", "");
        originUrl = originUrl.replaceAll("_sig=md5&?", "");
        // Runs after os_version is gone, since this pattern would also match inside "os_version=";
        // for example, "a?version=2&x=1" becomes "a?x=1".
        originUrl = originUrl.replaceAll("([?&]*)version=[^&]*&?", "$1");
        originUrl = originUrl.replaceAll("&+$", "");
        pool.put(key, originUrl);
    }
    
    public static String getUrlByKey(String key) {
        return pool.get(key);
    }
    
    public static Map<? super Observable, String> getAllUrl() {
        // Copies into a new map, so later changes to the pool do not show in the returned map and
        // changes to it do not reach the pool.
        Map hashMap = new ConcurrentSkipListMap();
        hashMap.putAll(pool);
        return hashMap;
    }
    
    public static boolean isContainsKey(String key) {
        return pool.containsKey(key);
    }
    
    public static boolean isPoolEmpty() {
        return pool.isEmpty();
    }
    
    public static void removeByKey(String key) {
        pool.remove(key);
    }
    
    public static void removeValue(String value) {
        // Snapshots the entries into an array first and removes matching keys from the pool, so
        // removals do not disturb the walk; a null value throws NullPointerException at equals
        // when the pool is not empty.
        Set<? extends Map.Entry<?, String>> entries = pool.entrySet();
        // 循环中有删除操作，倒序遍历
        Map.Entry<?, String>[] array = entries.toArray(new Map.Entry[entries.size()]);
        for (int i = pool.size() - 1; i >= 0; i--) {
            Map.Entry<?, String> entry = array[i];
            if (value.equals(entry.getValue())) {
                pool.remove(entry.getKey());
            }
        }
    }
    
}
