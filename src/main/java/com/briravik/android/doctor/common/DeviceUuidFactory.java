package com.briravik.android.doctor.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per installation and kept in its own preferences file, so logging out
 * keeps it. Sent with each request as device_id.
 */
public class DeviceUuidFactory {
    private static final String FILE_NAME = "device_id";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    /**
     * One per process. Only the first context passed reads the preferences; later contexts are
     * ignored.
     */
    private static DeviceUuidFactory instance;

    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // The id is created only when missing, so it stays the same across launches until the
        // app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background; the id in memory is used at once.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        // Throws IllegalArgumentException if the stored value is not a UUID string.
        uuid = UUID.fromString(id);
    }

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUuidFactory(context);
        }
        return instance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
