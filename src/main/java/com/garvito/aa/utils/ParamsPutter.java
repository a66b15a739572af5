/*
 * Writes one string, long or int value under a key into a named preferences file, opening, editing
 * and saving it in a single chain per call.
 */
package com.garvito.aa.utils;

import android.content.Context;

/**
 * The writing twin of ParamsGetter: the same preference file, opened in MODE_PRIVATE.
 */
class ParamsPutter {
    public static final void putStringParam(Context context, String fileName, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the value but a failed disk write is not reported.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static final void putLongParam(Context context, String fileName, String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static final void putIntParams(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
