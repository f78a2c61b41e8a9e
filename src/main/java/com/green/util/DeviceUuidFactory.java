/*
 * One random UUID per install, kept in shared preferences and the same on every later call.
 */
package com.green.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    /**
     * volatile makes a thread that sees a non-null instance also see its fully set uuid, which the
     * double-checked creation below relies on.
     */
    private static volatile DeviceUuidFactory instance;

    private final UUID uuid;

    public static DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (instance == null) {
                    instance = new DeviceUuidFactory(context);
                }
            }
        }
        return instance;
    }

    private DeviceUuidFactory(Context context) {
        // The application context is used so that the singleton never holds on to an activity
        // passed in by a caller.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        // A new id is made and stored only when none is saved yet. apply writes in the background,
        // but the uuid is set from id at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
