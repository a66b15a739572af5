/*
 * Reads single typed values from a named, app-private SharedPreferences file; each call opens the
 * file by name and returns the stored value or a default. Overloads without a default fall back to
 * -1 for int, the empty string for String and 0 for long, while the others return the caller's
 * default.
 */
package com.garvito.aa.utils;

import android.content.Context;

class ParamsGetter {
    public static final int getIntParam(Context context, String fileName, String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // value; a value of another type under the key makes getInt throw ClassCastException.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static final String getStringParam(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static final String getStringParam(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static final long getLongParam(Context context, String fileName, String key) {
        // Returns 0 when the key is absent, so callers cannot tell a stored zero from a missing
        // one.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static final long getLongParam(Context context, String fileName, String key, long defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static final boolean getBooleanParam(Context context, String fileName, String key, boolean defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
