// Replaces the unpublished zcx helper library: a thin wrapper over SharedPreferences.
package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreferences {

    private final SharedPreferences preferences;

    /** an empty name means the AppInit name of the application, or else the package name */
    public AppPreferences(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(AppApplication.appName) ? context.getPackageName() : AppApplication.appName;
        }
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }
}
