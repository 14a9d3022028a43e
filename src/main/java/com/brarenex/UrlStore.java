package com.brarenex;

import android.content.Context;
import android.content.SharedPreferences;

public final class UrlStore {
    private static Context appContext;
    private static UrlStore instance;

    /**
     * Every call replaces appContext with the application context of the one passed.
     */
    public static UrlStore getInstance(Context context) {
        if (instance == null) {
            instance = new UrlStore();
        }
        appContext = context.getApplicationContext();
        return instance;
    }

    public static void saveUrl(String url) {
        UrlPrefs prefs = UrlPrefs.getInstance(appContext);
        SharedPreferences.Editor editor = UrlPrefs.prefs.edit();
        editor.putString(prefs.keyName, url);
        // apply writes to disk asynchronously.
        editor.apply();
    }

    /**
     * The URL saved by saveUrl, or defaultUrl when none has been saved.
     */
    public static String getUrl(String defaultUrl) {
        UrlPrefs prefs = UrlPrefs.getInstance(appContext);
        return UrlPrefs.prefs.getString(prefs.keyName, defaultUrl);
    }
}
