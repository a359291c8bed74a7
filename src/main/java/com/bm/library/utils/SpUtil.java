/*
 * Static access to one private preferences file that is looked up by name on every call. Writes
 * use apply, so they return at once and are saved to disk in the background.
 */
package com.bm.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class SpUtil {
    private static final String SP_NAME = "culturalclub_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "" rather than null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory first, so a get that follows sees the new value before it reaches
        // disk.
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
