/*
 * Singleton over the default SharedPreferences, built from AppContext.context, with typed read and
 * write helpers. Reads fall back to null or false when a key has no value. Writes go through
 * apply, so the in-memory value changes at once and the disk write happens later.
 */
package com.oblatix.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;

/**
 * Settings in the default SharedPreferences. Every key read has a value from the start: the
 * defaults in res/xml/configuration_defaults.xml are written the first time.
 */
public class Configuration {

    private static Configuration instance = null;

    private final Context context;
    private final SharedPreferences preferences;

    private Configuration(Context context) {
        this.context = context;
        // With readAgain false, setDefaultValues writes the XML defaults only the first time, so
        // later launches keep the values the user saved.
        PreferenceManager.setDefaultValues(context, R.xml.configuration_defaults, false);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance per application context; a host that starts a new application gets a new one.
     */
    public static synchronized Configuration getInstance() {
        // AppContext.context must be set before the first call, as App.onCreate does.
        if (instance == null || instance.context != AppContext.context) {
            instance = new Configuration(AppContext.context);
        }
        return instance;
    }

    public String readString(String key) {
        return preferences.getString(key, null);
    }

    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
