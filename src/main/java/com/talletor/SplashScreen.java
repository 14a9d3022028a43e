/*
 * Starts the app. After the rooted-device check, it registers the FCM token with CleverTap and
 * marks the stored application data as closed. It then starts a SplashTimerThread bound to this
 * activity and starts New Relic monitoring. Navigation begins in checkAppVersion, which the
 * program-selection dialog callback triggers. Its VersionCheckListener either shows the
 * forced-update dialog or opens a tutorial or the home screen, depending on
 * CommonController.PROGRAM_ID and a per-program preference flag. The update dialog callbacks send
 * the user to the store or close the app.
 */
package com.talletor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.newrelic.agent.android.NewRelic;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.AppVersionResponse;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.DeviceSecurity;
import com.talletor.util.PrefsManager;

import java.lang.reflect.Type;

import io.fabric.sdk.android.Fabric;
import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

public class SplashScreen extends OtpSessionActivity implements Response.Listener<Object>,
        Response.ErrorListener,
        ProgramSelectionFragment.NoticeDialogListener,
        UpdateDialogFragment.UpdateDialogListener {

    /**
     * True while the splash is in the foreground, so the session OTP check in GsonRequest waits
     * for the screens after it.
     */
    public static boolean splashRunning;
    int splashDelay = 1000;
    /**
     * Held so onDestroy can interrupt the thread if the activity is destroyed while it is still
     * running.
     */
    private Thread splashThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        getApplicationContext();

        DeviceSecurity mDeviceSecurity = DeviceSecurity.getInstance();

        //Doing the security check on the starting application.
        if (mDeviceSecurity.isRooted()) {

            // On a rooted device the activity finishes and returns before any token, session,
            // timer or monitoring setup below runs.
            this.finish();

            Toast.makeText(this, "This application will not run on routed device",
                    Toast.LENGTH_SHORT).show();

            return;
        }

        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        // The token is read synchronously and may be null if registration has not finished yet; it
        // is passed to CleverTap as is.
        String tokenFCM = firebaseInstanceId.getToken();
        // Both CleverTap setup exceptions are only logged, so a missing manifest entry or
        // permission does not stop the splash flow.
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(CommonApplication.getInstance());
            cleverTapAPI.data.pushFcmRegistrationId(tokenFCM, true);
        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied e) {
            e.printStackTrace();
        }

        initProgramConfig();

        // Read-modify-write of the persisted application data: only the closed flag changes, and
        // every other stored field is written back as it was loaded.
        AppSession.getInstance(this);
        ApplicationDataModel appData = AppSession.loadApplicationData();
        appData.setAppClosed(true);
        AppSession.getInstance(this);
        AppSession.saveApplicationData(appData);

        // Inherited flag from OtpSessionActivity, set before the timer thread is started.
        otpSent = true;
        splashThread = new SplashTimerThread(this);
        splashThread.start();


        // Monitoring starts last, so on a rooted device it is skipped because of the early return.
        NewRelic.withApplicationToken(
                getString(R.string.relic_application_token)
        ).start(this.getApplication());


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared again in onPause, so the flag is true only between resume and pause.
        splashRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashRunning = false;
    }

    @Override
    protected void onDestroy() {
        // The thread is null here when onCreate returned early at the rooted check.
        if (splashThread != null) {
            splashThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(Object response) {

    }

    /**
     * Picking a program in the selection dialog is what starts the version check, and with it the
     * navigation away from the splash.
     */
    @Override
    public final void onProgramSelected() {

        checkAppVersion();

    }

    @Override
    public final void onUpdateClick() {
        // Tries the store app's market scheme first; when no activity can handle it, the
        // ActivityNotFoundException falls back to the store's web page. The splash finishes in
        // both cases.
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        finish();
    }

    @Override
    public final void closeApp() {

        finish();
    }

    /**
     * Posts the installed versionName under AppVersion without a loading indicator;
     * VersionCheckListener gets both the reply and any error. Without a network it only shows the
     * no-connection toast and stays on the splash. A missing own package is only logged, while any
     * other exception while building or sending shows the no-connection toast.
     */
    public final void checkAppVersion() {

        if (AppUtils.isNetworkAvailable(SplashScreen.this)) {

            JSONObject request = new JSONObject();
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                int verCode = pInfo.versionCode;

                request.put("AppVersion", version);

              Type appVersionResponseType = new AppVersionResponseType().getType();

                VersionCheckListener listener = new VersionCheckListener();

                CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.checkAppVersionPath,appVersionResponseType,request,listener,this);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.no_internet_connection));
            }
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Captures the enclosing SplashScreen once in its constructor and routes every UI action
     * through it.
     */
    final class VersionCheckListener implements Response.Listener<Object>, Response.ErrorListener {

        private SplashScreen splashScreen;

        VersionCheckListener() {
            splashScreen = SplashScreen.this;
        }

        @Override
        public final void onResponse(Object response) {

            // A null reply does nothing and leaves the splash visible. A Succeeded value other
            // than 1, or any exception while reading the data, shows the generic error toast.
            CommonJsonObjectModel<AppVersionResponse> appVersionResponse = (CommonJsonObjectModel) response;

            if (appVersionResponse != null) {
                try {
                    if (appVersionResponse.getSucceeded() == 1) {
                        // ForceUpdate equal to 1 blocks navigation: the update dialog is shown and
                        // the splash stays open until onUpdateClick or closeApp.
                        if (appVersionResponse.getData().getForceUpdate() == 1) {
                            //open dialog
                            UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                            updateDialogFragment.show(splashScreen.getSupportFragmentManager(), "UpdateSelection");
                        } else {

                            // Each known program has its own tutorial-seen preference key. BOB and
                            // BOI open TutorialActivity and Union_Bank opens TutorialUBOIActivity,
                            // unless the flag is already set, in which case the home screen opens.
                            // Any other program goes straight home.
                            if (CommonController.PROGRAM_ID == CommonController.BOB) {
                                if (PrefsManager.getInstance(splashScreen.getApplicationContext()).getBoolean("is_Tutorial_Seen")) {
                                    splashScreen.openHomeScreen();
                                } else {
                                    Intent intent = new Intent(splashScreen, TutorialActivity.class);
                                    splashScreen.startActivity(intent);
                                    splashScreen.finish();
                                }
                            } else if(CommonController.PROGRAM_ID==CommonController.Union_Bank){
                                if (PrefsManager.getInstance(splashScreen.getApplicationContext()).getBoolean("is_Tutorial_Seen_Uboi")) {
                                    splashScreen.openHomeScreen();
                                } else {
                                    Intent intent = new Intent(splashScreen, TutorialUBOIActivity.class);
                                    splashScreen.startActivity(intent);
                                    splashScreen.finish();
                                }
                            }
                            else if(CommonController.PROGRAM_ID==CommonController.BOI){
                                if (PrefsManager.getInstance(splashScreen.getApplicationContext()).getBoolean("is_Tutorial_Seen_Boi")) {
                                    splashScreen.openHomeScreen();
                                } else {
                                    Intent intent = new Intent(splashScreen, TutorialActivity.class);
                                    splashScreen.startActivity(intent);
                                    splashScreen.finish();
                                }
                            }
                            else
                                splashScreen.openHomeScreen();
                        }
                    } else {
                        splashScreen.showToast(splashScreen.getString(R.string.error_text));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    splashScreen.showToast(splashScreen.getString(R.string.error_text));
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {

            // Only the Volley error message is shown; the splash stays open.
            splashScreen.showToast(error.getMessage());
        }
    }

    /**
     * Finishing removes the splash, so back from HomeActivity does not return to it.
     */
    final void openHomeScreen() {
        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
        finish();
    }
}
