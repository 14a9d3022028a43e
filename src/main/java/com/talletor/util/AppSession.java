package com.talletor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talletor.HomeActivity;
import com.talletor.common.model.ApplicationDataModel;

/**
 * Static facade over PrefsManager for app data and the auth key. getInstance(context) must run
 * before the other calls.
 */
public final class AppSession {

    private static PrefsManager prefs;
    private static AppSession instance = new AppSession();
    /**
     * The application context of the last context passed to getInstance, later used by
     * clearSession and logoutAndRestart.
     */
    private static Context context;

    public static AppSession getInstance(Context context) {

        if (prefs == null) {
            prefs = PrefsManager.getInstance(context);

        }

        AppSession.context = context != null ? context.getApplicationContext() : null;

        return instance;
    }

    /**
     * saves application record
     * @param data : app config
     */
    public static void saveApplicationData(ApplicationDataModel data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Saved as JSON under applicationDataKey.
        PrefsManager.putString(PrefKeys.applicationDataKey, json);
    }

    /**
     * returns application object
     * @return ApplicationDataModel
     */
    public static ApplicationDataModel loadApplicationData() {

        // If the stored string fails isValidString, a new default model is returned instead of
        // parsing.
        if (AppUtils.isValidString(PrefsManager.getString(PrefKeys.applicationDataKey)))
            return new Gson().fromJson(PrefsManager.getString(PrefKeys.applicationDataKey), ApplicationDataModel.class);

        else
            return new ApplicationDataModel();
    }

    /**
     * saves the auth key locally
     * @param authKey auth key to store
     */
    public static void saveAuthKey(String authKey) {
        PrefsManager.putString(PrefKeys.authKeyName, authKey);
    }

    /**
     * returns present authkey from local SharedPreferences
     * @return stored auth key in prefs
     */
    public static String getAuthKey() {
        return PrefsManager.getString(PrefKeys.authKeyName);
    }

    /**
     * clears session information
     *
     */
    public static void clearSession() {
        if(prefs!=null){
            // clearAll wipes the whole preferences file, including app data, not only the auth
            // key.
            PrefsManager.clearAll();
        }
        else {
            prefs = PrefsManager.getInstance(AppSession.context);
            PrefsManager.clearAll();
        }

    }

    /**
     * context must be an Activity, or the finish() cast throws. NEW_TASK with CLEAR_TASK drops
     * every existing activity, so Back cannot return to earlier screens.
     */
    public static void logoutAndRestart(Context context) {
        prefs = PrefsManager.getInstance(AppSession.context);
        PrefsManager.clearAll();

        Intent intent = new Intent(context,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity)context).finish();
    }
}
