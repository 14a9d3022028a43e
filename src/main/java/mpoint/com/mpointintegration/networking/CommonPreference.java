/*
 * Thin wrapper over one SharedPreferences file named by MPointConstants.PREF_NAME, shared through
 * a static field by a single instance. The file is opened on the first getInstance or setInctance
 * call, and later calls reuse it whatever context they pass. Getters return a fixed default (0,
 * empty string, false) for missing keys; writers use apply(), which updates memory at once and
 * writes to disk in the background. Any method used before the file is opened throws
 * NullPointerException.
 */
package mpoint.com.mpointintegration.networking;

import android.content.Context;
import android.content.SharedPreferences;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;

public class CommonPreference {

    static SharedPreferences preferences;
    private static CommonPreference singleton = new CommonPreference();
    Context mContext;

    public static CommonPreference getInstance(Context mContext) {

        if (preferences == null) {
            preferences = mContext.getSharedPreferences(MPointConstants.PREF_NAME, Context.MODE_PRIVATE);
        }
        return singleton;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Replaces the file for every holder of the singleton, since preferences is static.
     */
    public void setPreferences(SharedPreferences preferences) {
        CommonPreference.preferences = preferences;
    }

    /**
     * Ignores its argument: loads the file from MPointUtils.contextz, and only when none is loaded
     * yet.
     */
    public static void setInctance(SharedPreferences preferences) {
        if (CommonPreference.preferences == null) {
            CommonPreference.preferences = MPointUtils.contextz.getSharedPreferences(MPointConstants.PREF_NAME, Context.MODE_PRIVATE);
            MPointUtils.addLog(MPointConstants.INFO, "Preference", CommonPreference.preferences.toString());
        }
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Doubles are stored as strings; a missing key yields "", whose parse fails, so 0.0 is
     * returned, as for any unparsable text.
     */
    public double getDouble(String key) {
        double qty = 0.0;
        String val = getString(key);
        try {
            qty = Double.parseDouble(val);
        } catch (NumberFormatException nfe) {

        }
        return qty;
    }


    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0.0f);
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Removes every key in the file, including those written by SessionManager.
     */
    public void clear() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.apply();
    }
}
