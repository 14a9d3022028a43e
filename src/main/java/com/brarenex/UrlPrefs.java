/*
 * Lazily created holder for the private "URL_PREF" SharedPreferences and the "URL" key. UrlStore
 * reads both through it whenever it saves or loads the URL.
 */
package com.brarenex;

import android.content.Context;
import android.content.SharedPreferences;

public final class UrlPrefs {
    /**
     * Static and package-visible so that UrlStore can read and edit the preferences directly after
     * calling getInstance.
     */
    static SharedPreferences prefs;
    private static UrlPrefs instance;
    private static String prefName = "URL_PREF";
    public String keyName = "URL";

    /**
     * Preferences are opened only with the first context passed.
     */
    public static UrlPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UrlPrefs();
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        return instance;
    }
}
