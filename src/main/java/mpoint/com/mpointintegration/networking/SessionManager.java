/*
 * Session storage on top of CommonPreference: the application data model is kept as Gson JSON
 * under APPLICATION_DATA, and the auth key under AuthKey. getInstance opens the preferences with
 * the first context it is given and, on every call, keeps that context's application context for
 * clearSession.
 */
package mpoint.com.mpointintegration.networking;

import android.content.Context;

import com.google.gson.Gson;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import com.talletor.common.model.ApplicationDataModel;

public class SessionManager {

    public static String AUTH_KEY = "AuthKey";
    public static SessionManager sessionManager = new SessionManager();
    public static CommonPreference commonPrefernce;
    static Context mContext;

    public static SessionManager getInstance(Context mContext) {
        if (commonPrefernce == null) {
            commonPrefernce = CommonPreference.getInstance(mContext);
        }
        SessionManager.mContext = mContext != null ? mContext.getApplicationContext() : null;
        return sessionManager;
    }

    public void setApplicationData(ApplicationDataModel model) {
        commonPrefernce.putString(MPointConstants.APPLICATION_DATA, new Gson().toJson(model));
    }

    /**
     * A string that MPointUtils.isNotblank rejects yields a fresh default model instead of being
     * parsed.
     */
    public ApplicationDataModel getApplicationData() {
        if (MPointUtils.isNotblank(commonPrefernce.getString(MPointConstants.APPLICATION_DATA))) {
            ApplicationDataModel applicationDataModel = new Gson().fromJson(commonPrefernce.getString(MPointConstants.APPLICATION_DATA), ApplicationDataModel.class);
            MPointUtils.addLog(MPointConstants.ERROR, "Shread", ApplicationDataModel.class.getSimpleName());
            return applicationDataModel;
        } else {
            return new ApplicationDataModel();
        }
    }

    /*
    * Clears all stored preferences.
    * */
    public void clearSession() {
        // Reopens the preferences if getInstance has not run yet; clear() removes every key in the
        // file, not only the session keys.
        if (commonPrefernce != null) {
            commonPrefernce.clear();
        } else {
            commonPrefernce = CommonPreference.getInstance(mContext);
            commonPrefernce.clear();
        }
    }

    public void setAuthkey(String authkey) {
        commonPrefernce.putString(AUTH_KEY, authkey);
    }

    /**
     * Returns "" when no key was stored.
     */
    public String getAuthKey() {
        return commonPrefernce.getString(AUTH_KEY);
    }
}
