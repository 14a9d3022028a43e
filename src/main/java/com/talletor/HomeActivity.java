/*
 * Runs the home screen: it shows the member's name and point balance when logged in, or sign-in
 * and sign-up links when not, and routes taps, deep links and returns from the mPoint flow to
 * TalletorActivity, UserActivity, LeftSliderActivity or the mPoint module. Data arrives through
 * POST calls whose listeners are inner classes. onStart loads the profile, whose reply saves the
 * names and then calls fetchMemberPoints, whose reply stores the balance and redraws the header;
 * onResume fills the local recharge operator table while AppUtils.active is false. Login state,
 * names and points live in AppSession's ApplicationDataModel, which each step reloads and saves
 * again, while program id, deep-link screen and tracking values are shared through static fields
 * of CommonController, EventHelper and MPointActivity. Logout goes through requestLogout, whose
 * listener calls goToHome to clear the session and redraw the header.
 */
package com.talletor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.common.helper.RechargeDatabaseHelper;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.SettingEnvironment;
import com.talletor.customviews.CustomActionBar;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.model.DTHOperators;
import com.talletor.recharge.model.GetMemberAvailablePointsResponse;
import com.talletor.recharge.model.MobileAndRegions;
import com.talletor.recharge.model.MobileOperators;
import com.talletor.sliders.LeftSlider;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppConstants;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;
import com.talletor.util.GPSTracker;
import com.talletor.util.PrefsManager;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.common.UsageTracker;
import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;
import mpoint.com.mpointintegration.mpoint.model.GeneralRequestModel;
import mpoint.com.mpointintegration.networking.MPointCommonCotroller;

import org.json.JSONObject;

public class HomeActivity extends OtpSessionActivity
        implements View.OnClickListener,
        ProgramSelectionFragment.NoticeDialogListener,
        CustomActionBar.ActionBarListener {

    /**
     * Balance shown on screen and handed to the mPoint module. It is set by a successful points
     * reply or, on a guest hand-off in onResume, from the saved session, and stays 0 until one of
     * those runs.
     */
    public double availablePoints = 0;
    LinearLayout pointTextBlock;
    /**
     * Last successful points reply. While it is null, every mPoint launch from this class passes a
     * value in amount of 0.0.
     */
    GetMemberAvailablePointsResponse memberPointsResponse;
    private DrawerLayout drawerLayout;
    private CustomActionBar actionBar;
    private ImageView refreshPointsButton;
    private TextView signInText;
    private TextView signUpText;
    private TextView usernameText;
    private TextView userPointsText;
    private TextView userPointValueText;
    private TextView loadingText;
    private LinearLayout profileLoggedOutLayout;
    private LinearLayout profileViewLayout;
    private LinearLayout userInfoLayout;
    private LeftSlider leftSlider;
    private LinearLayout mPointDetailsLayout;
    private RelativeLayout mPointsLayout;
    /**
     * Set to this in onCreate; used where the activity is needed as an OtpSessionActivity, such as
     * for the permission request and the program-switch confirmation.
     */
    private OtpSessionActivity activityContext;
    /**
     * Created on first use by getDbHelper and then reused for the life of the activity.
     */
    private RechargeDatabaseHelper dbHelper = null;

    @Override
    protected void onCreate(Bundle a) {
        super.onCreate(a);
        setContentView(R.layout.activity_home);

        // The device id is published to EventHelper before any of the tracking calls below run.
        EventHelper.UUID = AppUtils.getDeviceId(getApplicationContext());

        mPointsLayout = (RelativeLayout) findViewById(R.id.rlMPoints);
        mPointsLayout.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_parent);
        actionBar = (CustomActionBar) findViewById(R.id.action_bar);
        signInText = (TextView) findViewById(R.id.sign_in);
        signUpText = (TextView) findViewById(R.id.sign_up);
        usernameText = (TextView) findViewById(R.id.textUsernName);
        // Clearing the transformation method makes the name show exactly as built in
        // updateUserInfo, without any transform set on the view in the layout.
        usernameText.setTransformationMethod(null);
        userPointsText = (TextView) findViewById(R.id.textUserPoints);
        mPointDetailsLayout = (LinearLayout) findViewById(R.id.llMPointDetails);
        userPointValueText = (TextView) findViewById(R.id.textUserPointval);
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        refreshPointsButton = (ImageView) findViewById(R.id.imgBtnRefreshPoints);
        loadingText = (TextView) findViewById(R.id.loadingText);
        pointTextBlock = (LinearLayout) findViewById(R.id.pointTextBlock);

        actionBar.setListener(this);

        signInText.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        mPointDetailsLayout.setOnClickListener(this);

        profileViewLayout = (LinearLayout) findViewById(R.id.layoutProfileView);
        profileLoggedOutLayout = (LinearLayout) findViewById(R.id.layoutProfileViewLoggedOut);

        activityContext = this;

        // The mPoint details entry is hidden when mPoint is switched off; the larger mPoint tile
        // below starts hidden in every case.
        if (!CommonController.enableMpoint)
            mPointDetailsLayout.setVisibility(View.GONE);

        mPointsLayout.setVisibility(View.GONE);
        // Draws the logged-in or logged-out header from the saved session, before any network
        // reply has arrived.
        updateUserInfo();

        // The advertising id is fetched only while none is known in this process (a failed lookup
        // leaves it null).
        if (EventHelper.AAID == null || EventHelper.AAID.length() <= 0)
            new AdvertisingIdTask(this).execute();

        // Deep links are handled once the views are bound; the branches that call finish() close
        // Home before the user sees it.
        handleDeepLink();

        // For the BOB program a logged-in user gets a session-expiry check and, when not yet
        // granted, a READ_SMS request with code 10001. The result handler only records that a
        // request was made.
        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            if (AppSession.getInstance(this).loadApplicationData().isLogedin()) {
                checkSessionExpired();
                int permissionCheck = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_SMS);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(activityContext,
                            new String[]{Manifest.permission.READ_SMS}, 10001);
            }
        }

        // Extras from the tutorial open sign-in (flag 1) or sign-up (flag 2) on top of Home. The
        // SIB inactivity check in the else branch runs only when the launch intent carries no
        // extras at all.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isFromTutorial = bundle.getBoolean("isFromTutorial");
            if (isFromTutorial) {
                boolean isSignIn = bundle.getBoolean("isSignIn");
                if (isSignIn) {
                    EventHelper.addSignInViewedEvent(this, "Home");
                    openUserActivity(1);
                } else {
                    boolean isSignUp = bundle.getBoolean("isSignUp");
                    if (isSignUp) {
                        openUserActivity(2);
                    }
                }
            }
        } else if (CommonController.PROGRAM_ID == CommonController.SIB) {
            // For SIB the saved current date works as a last-seen mark: a gap of two or more
            // minutes, taken modulo 60, requests logout; otherwise the mark is moved to now and
            // saved.
            if (AppSession.getInstance(this).loadApplicationData().isLogedin()) {
                if (AppSession.getInstance(this).loadApplicationData().isLogedin()) {
                    Date date = null;
                    SimpleDateFormat currentDate1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    try {
                        if (AppSession.getInstance(this).loadApplicationData().getCurrentDate() != null)
                            date = currentDate1.parse(AppSession.getInstance(this).loadApplicationData().getCurrentDate());
                        // Now is formatted and parsed back so both times are whole seconds.
                        // Example: saved 10:00:00 and now 10:03:30 give 210000 ms, divided by
                        // 60000 is 3 minutes, 3 % 60 = 3, so logout is requested; at 10:01:30 the
                        // result is 1 and the mark is refreshed.
                        int diffInMin = (int) ((((currentDate1.parse(currentDate1.format(new Date()))).getTime()) - date.getTime()) / (60 * 1000)) % 60;
                        if (diffInMin >= 2) {
                            // requestLogout stores this new slider, and goToHome later calls
                            // populateMenu on it.
                            requestLogout(new LeftSlider());
                        } else {
                            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date currentTime = new Date();
                            ApplicationDataModel applicationDataModel = AppSession.getInstance(this).loadApplicationData();
                            applicationDataModel.setCurrentDate(currentDate.format(currentTime).toString());
                            AppSession.getInstance(this).saveApplicationData(applicationDataModel);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        // Records a page-view event for the home screen with the tracking fields EventHelper adds
        // to the map.
        UsageTracker.trackEvent(this, "V2_App_Page_Viewed",
                EventHelper.getHashMap(new HashMap<String, Object>() {{ put("Screen_Name", "Home"); }}, this));

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PrefsManager.getInstance(getApplicationContext());
        PrefsManager.putInt("isAsked", 1);
    }


    /**
     * Reads the Path extra and opens TalletorActivity with redemptionType 1 for recharge, 3 for
     * merchandise, 2 for movie and 7 for cart, setting DEEP_LINKING_SCREEN_NO to 1 for mobile, 2
     * for DTH and 3 for a merchandise sale. DTH, merchandise sale, movie and cart also finish
     * Home, while mobile recharge and plain merchandise leave it in the back stack. A missing or
     * empty Path does nothing beyond the reset.
     */
    private void handleDeepLink() {
        // The screen number is reset before every dispatch, so a value left by an earlier link
        // cannot reach TalletorActivity.
        CommonController.DEEP_LINKING_SCREEN_NO = -1;
        if (null != getIntent()) {
            String type = getIntent().getStringExtra("Path");

            Integer redemptionType = AppConstants.codeTwo;
            Intent i = new Intent(this, TalletorActivity.class);

            if (TextUtils.isEmpty(type)) {
                return;
            } else {
                // Mobile recharge is screen 1. Home stays in the back stack.
                if (CommonController.MOBILE_RECHARGE.equalsIgnoreCase(type)) {
                    redemptionType = 1;
                    i.putExtra("redemptionType", redemptionType);
                    CommonController.DEEP_LINKING_SCREEN_NO = 1;
                    startActivity(i);
                } else if (CommonController.DTH_RECHARGE.equalsIgnoreCase(type)) {
                    redemptionType = 1;
                    i.putExtra("redemptionType", redemptionType);
                    CommonController.DEEP_LINKING_SCREEN_NO = 2;
                    startActivity(i);
                    finish();
                } else if (CommonController.MERCHANDISE.equalsIgnoreCase(type)) {
                    redemptionType = 3;
                    i.putExtra("redemptionType", redemptionType);
                    startActivity(i);
                } else if (CommonController.MERCHANDISE_SALE.equalsIgnoreCase(type)) {
                    redemptionType = 3;
                    i.putExtra("redemptionType", redemptionType);
                    CommonController.DEEP_LINKING_SCREEN_NO = 3;
                    startActivity(i);
                    finish();
                } else if (CommonController.MOVIE.equalsIgnoreCase(type)) {
                    redemptionType = 2;
                    i.putExtra("redemptionType", redemptionType);
                    startActivity(i);
                    finish();
                } else if (CommonController.FLIGHT.equalsIgnoreCase(type)) {

                } else if (CommonController.MPOINT.equalsIgnoreCase(type)) {
                    // Opens the mPoint module with the current balance. When this runs from
                    // onCreate no points reply has arrived yet, so availablePoints is 0 and the
                    // value in amount passed is 0.0.
                    PrefsManager.getInstance(getApplicationContext());
                    syncProgramId();
                    SharedPreferences userPreferences = PrefsManager.getPreferences(getApplicationContext());
                    Intent intent = new Intent(HomeActivity.this, TalletorActivity.class);
                    intent.putExtra("build_app_url", CommonController.APP_URL);
                    intent.putExtra("isLogin", AppSession.getInstance(this).loadApplicationData().isLogedin());
                    intent.putExtra("programID", getString(R.string.program_id));

                    Double memberValuedInAmount = 0.0;
                    if (memberPointsResponse != null)
                        memberValuedInAmount = Double.valueOf(memberPointsResponse.getPointsValueInAmount());

                    MPointUtils.callMPointActivity(availablePoints,memberValuedInAmount, getApplicationContext(), HomeActivity.this, userPreferences, intent);
                } else if (CommonController.CART.equalsIgnoreCase(type)) {

                    // A cart link is followed only for a logged-in user; otherwise nothing opens
                    // and Home stays on screen.
                    if (AppSession.getInstance(this).loadApplicationData().isLogedin()) {
                        redemptionType = 7;
                        i.putExtra("redemptionType", redemptionType);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so handleDeepLink reads the Path of the new intent and not the one
        // Home was first launched with.
        setIntent(intent);
        handleDeepLink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Operators and regions are downloaded without a loader while AppUtils.active is false.
        // The listener sets the flag true after filling the database, so later resumes skip the
        // call.
        if (!AppUtils.active) {
            try {
                JSONObject params = new JSONObject();
                Type outputType = new MobileRegionsResponseType().getType();
                final MobileOperatorsResponseListener l = new MobileOperatorsResponseListener();
                CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.operatorAndRegionsPath, outputType,
                        params, l, this);
            } catch (Exception e) {
                showToast(getString(R.string.error_text));
            }
        }
        PrefsManager.getInstance(getApplicationContext());
        
        // Location is collected while none is known or the stored latitude is "0.0". The
        // permission prompt is shown only while it is missing and isAsked is not 1.
        if (EventHelper.LATINUM == null || EventHelper.LATINUM.isEmpty() || EventHelper.LATINUM.equals("0.0")) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && PrefsManager.getInt("isAsked") != 1) {
                ActivityCompat.requestPermissions((Activity) this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            // Coordinates are read straight after the request, without waiting for its result. A
            // latitude of 0.0 becomes the string "0.0", so the block runs again on the next
            // resume.
            GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
            EventHelper.LATINUM = "" + gpsTracker.getLatitude();
            EventHelper.LONGNUM = "" + gpsTracker.getLongitude();
            EventHelper.updateProfile(HomeActivity.this);
        }


        // Loaded once here and reused by the guest hand-off below.
        ApplicationDataModel appModel = AppSession.getInstance(getBaseContext()).loadApplicationData();


        // Guest hand-off: a guest who started mPoint and has since logged in is sent back into
        // mPoint with auto-fill on. A guest still logged out has the flags cleared, so the
        // hand-off does not repeat. The block is skipped while a sign-in for mPoint is still
        // pending.
        if(MPointActivity.guestEnterDetailMpoint!= null && !MPointActivity.isForSignInMPoint) {

            if (MPointActivity.guestEnterDetailMpoint.isGuestStarted()) {
                if (appModel.isLogedin()) {
                    MPointActivity.guestEnterDetailMpoint.setGuestStarted(false);
                    MPointActivity.guestEnterDetailMpoint.setAutoFillAmount(true);

                    SharedPreferences userPreferences = PrefsManager.getPreferences(getApplicationContext());
                    Intent intent = new Intent(HomeActivity.this, TalletorActivity.class);
                    intent.putExtra("build_app_url", CommonController.APP_URL);

                    Double memberValuedInAmount = 0.0;

                    // The balance comes from the session saved by the last points reply, not from
                    // memberPointsResponse. getMemberPointInfo is dereferenced, so this path
                    // expects such a reply to have been saved.
                    availablePoints = appModel.getAvailablePoints();
                    memberValuedInAmount = appModel.getMemberPointInfo().getPointsValueInAmount();
                    Log.d("kk", String.valueOf(userPreferences));
                    MPointUtils.callMPointActivity(availablePoints, memberValuedInAmount, getApplicationContext(), HomeActivity.this, userPreferences, intent);

                } else {
                    MPointActivity.guestEnterDetailMpoint.setGuestStarted(false);
                    MPointActivity.guestEnterDetailMpoint.setAutoFillAmount(false);

                }
            }
        }

        // A sign-in requested from mPoint opens sign-in and marks the guest as started, so the
        // guest hand-off above runs on the resume after the user signs in. This expects
        // guestEnterDetailMpoint to be set whenever the flag is true.
        if(MPointActivity.isForSignInMPoint){
            MPointActivity.isForSignInMPoint = false;
            MPointActivity.guestEnterDetailMpoint.setGuestStarted(true);
            EventHelper.addSignInViewedEvent(this, "Home");
            openUserActivity(1);
        }

        // A sign-up requested from mPoint opens sign-up once; the flag is cleared first so a later
        // resume does not open it again.
        if (MPointActivity.isForSignUpMPoint) {
            MPointActivity.isForSignUpMPoint = false;
            openUserActivity(2);
        }

        initProgramConfig();
    }

    /**
     * Switches the header between the profile view and the logged-out view. Only the logged-in
     * path wires the profile and refresh clicks, and only the logged-out path updates the
     * action-bar points.
     */
    private void updateUserInfo() {
        ApplicationDataModel applicationDataModel = AppSession.getInstance(getBaseContext()).loadApplicationData();

        if (applicationDataModel.isLogedin()) {
            profileViewLayout.setVisibility(View.VISIBLE);
            profileLoggedOutLayout.setVisibility(View.GONE);
            userInfoLayout.setOnClickListener(this);
            refreshPointsButton.setOnClickListener(this);

            // Name example: prefix "Mr", first "john", no middle, last "doe" gives "Mr John Doe".
            // With no prefix the text starts with a space; with no first, middle or last name the
            // text already on the view is kept.
            String title = "";
            if (applicationDataModel.getPrefix() != null) {
                title = applicationDataModel.getPrefix();
            }
            String first = "";
            String last = "";
            String middle = "";
            if (applicationDataModel.getFirstName() != null) {
                first = AppUtils.capitalize(applicationDataModel.getFirstName()) + " ";
            }
            if (applicationDataModel.getLastName() != null) {
                last = AppUtils.capitalize(applicationDataModel.getLastName());
            }
            if (applicationDataModel.getMiddleName() != null) {
                middle = AppUtils.capitalize(applicationDataModel.getMiddleName() + " ");
            }


            if (first.length() != 0 || middle.length() != 0 || last.length() != 0)
                usernameText.setText(title.trim() + " " + first + middle + last);


        } else {
            profileViewLayout.setVisibility(View.GONE);
            profileLoggedOutLayout.setVisibility(View.VISIBLE);
            updatePointsBar(actionBar);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A logged-in user's profile is requested on every start. Its reply saves the names and
        // then triggers the points refresh, so both are current after each return to Home.
        if (AppSession.getInstance(getBaseContext()).loadApplicationData().isLogedin()) {
            String memberId = "" + AppSession.getInstance(getBaseContext()).loadApplicationData().getMemberID();
            try {
                JSONObject params = new JSONObject();
                final Type outputType = new ProfileDetailResponseType().getType();
                ProfileResponseListener l = new ProfileResponseListener();
                CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.memberDetailsPath,
                        outputType, params, l, this);
            } catch (Exception e) {
                showToast(getString(R.string.error_text));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The mPoint tile runs the same code as the mPoint details entry by passing that view
            // back into onClick.
            case  R.id.rlMPoints:
                onClick(mPointDetailsLayout);
                break;

            case R.id.sign_in:
                EventHelper.addSignInViewedEvent(this, "Home");
                openUserActivity(1);
                break;

            case R.id.sign_up:
                openUserActivity(2);
                break;

            case R.id.user_info_layout:
                openLeftSlider();
                break;

            case R.id.imgBtnRefreshPoints:
                // Manual refresh; fetchMemberPoints hides the balance until the reply or an error
                // restores it.
                fetchMemberPoints(new JSONObject());
                break;

            case R.id.llMPointDetails:
                // Checks session expiry, writes the program id for mPoint, then launches mPoint
                // with the login state, the program id string resource and the last known balance.
                checkSessionExpired();
                PrefsManager.getInstance(getApplicationContext());
                syncProgramId();
                SharedPreferences userPreferences = PrefsManager.getPreferences(getApplicationContext());
                Intent intent = new Intent(HomeActivity.this, TalletorActivity.class);
                intent.putExtra("build_app_url", CommonController.APP_URL);

                if (AppSession.getInstance(HomeActivity.this).loadApplicationData().isLogedin()) {
                    intent.putExtra("isLogin", true);
                } else {
                    intent.putExtra("isLogin", false);
                }

                intent.putExtra("programID", getString(R.string.program_id));

                Double memberValuedInAmount = 0.0;
                if (memberPointsResponse != null)
                    memberValuedInAmount = Double.valueOf(memberPointsResponse.getPointsValueInAmount());

                MPointUtils.callMPointActivity(availablePoints, memberValuedInAmount, getApplicationContext(), HomeActivity.this, userPreferences, intent);
                break;
        }
    }

    /**
     * Writes the program id string under MPointCommonCotroller.CBOI_PROGRAM_ID before each mPoint
     * launch. The two literals compared differ, so the else branch stores "0", and an exception
     * stores the same value.
     */
    private void syncProgramId() {

        try {
            if ("cboi".equalsIgnoreCase("bob")) {
                PrefsManager.getInstance(this);
                int program_id = PrefsManager.getInt("program_id");
                String id = "" + program_id;
                PrefsManager.putString(MPointCommonCotroller.CBOI_PROGRAM_ID, id);
            } else {
                PrefsManager.putString(MPointCommonCotroller.CBOI_PROGRAM_ID, "0");
            }
        } catch (Exception e) {
            PrefsManager.putString(MPointCommonCotroller.CBOI_PROGRAM_ID, "0");
        }
    }

    public final DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    /**
     * Opens UserActivity in the given mode: 1 is used for sign-in and 2 for sign-up by every
     * caller in this class.
     */
    private void openUserActivity(int activationFlag) {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra(ActivationSession.userActivityTag, activationFlag);
        startActivity(intent);
    }

    /**
     * Always opens sign-in (flag 1), adding extras that tell UserActivity whether the login
     * started from point transfer or from card payment.
     */
    private void openUserActivityWithFlags(boolean isFromPT, boolean isCcPayment) {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra(ActivationSession.userActivityTag, 1);
        intent.putExtra(getString(R.string.key_is_cc_payment), isCcPayment);
        intent.putExtra(getString(R.string.key_is_from_pt), isFromPT);
        startActivity(intent);
    }

    /**
     * The profile screen opens only for a logged-in user, with Fragment 1001; the drawer is closed
     * first so it is not left open behind the new screen.
     */
    private void openLeftSlider() {

        if (AppSession.getInstance(getApplicationContext()).loadApplicationData().isLogedin()) {
            Intent intent = new Intent(this, LeftSliderActivity.class);
            intent.putExtra("Fragment", 1001);
            drawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(intent);
        }
    }

    /**
     * Tile click handler that maps the tapped view to a redemptionType for TalletorActivity: 1
     * recharge, 2 movie, 3 merchandise, 10 point transfer and 11 card payment.
     */
    public void openRedemptionPanel(View view) {
        
        Integer redemptionType = null;
        // Resetting the screen number keeps a value left by an earlier deep link from steering a
        // plain tile tap.
        CommonController.DEEP_LINKING_SCREEN_NO = -1;
        
        Intent intent = new Intent(this, TalletorActivity.class);

        switch (view.getId()) {
            case R.id.rlRecharge:
            	redemptionType = 1;
                break;

            case R.id.rlMovie:
            	redemptionType = 2;
            	UsageTracker.trackEvent(activityContext, "V2_App_Page_Viewed",
                        EventHelper.getHashMap(new HashMap<String, Object>() {{ put("Screen_Name", "Movie"); }}, activityContext));

                break;

            case R.id.rlMerchandise:
            	redemptionType = 3;
            	UsageTracker.trackEvent(activityContext, "V2_App_Page_Viewed",
                        EventHelper.getHashMap(new HashMap<String, Object>() {{ put("Screen_Name", "Merchandise"); }}, activityContext));

                break;

            // Point transfer needs a login; a guest is sent to sign-in flagged as coming from
            // point transfer and TalletorActivity is not opened.
            case R.id.rlTransferPonts:
            	redemptionType = 10;
                if (!AppSession.getInstance(this).loadApplicationData().isLogedin()) {
                    EventHelper.addSignInViewedEvent(this, "Home");
                    openUserActivityWithFlags(true, false);
                    return;
                }
                break;

            // Card payment needs a login and a credit-card customer; a guest goes to sign-in
            // flagged for card payment, and a non-card member only sees a message.
            case R.id.rlCardPayment:
            	redemptionType = 11;
                ApplicationDataModel model = AppSession.getInstance(this).loadApplicationData();

                if (!model.isLogedin()) {
                    EventHelper.addSignInViewedEvent(this, "Home");
                    openUserActivityWithFlags(false, true);
                    return;
                }
                if (!model.isCCCustomer()) {
                    showToast(getString(R.string.message_not_credit_card));
                    return;
                }
                break;
        }
        intent.putExtra("redemptionType", redemptionType);
        startActivity(intent);
    }

    @Override
    public final void requestLogout(LeftSlider leftSlider) {
        this.leftSlider = leftSlider;
        final Type outputType = new LoginTokenResponseType().getType();
        JSONObject params = new JSONObject();
        SyncResponseListener l = new SyncResponseListener();
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.logOutPath, outputType, params, l, this);
    }


    /**
     * Switches the shared base URL and then logs out, reusing the slider stored by the last
     * requestLogout; if none was stored, goToHome skips the menu refresh.
     */
    public final void applySettingEnvironment(final SettingEnvironment model) {
        CommonController.APP_URL = model.getUrl();
        this.requestLogout(this.leftSlider);
    }

    /**
     * Closes the left drawer.
     */
    public final void openLeftDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public final void onMenuClick() {
        // The action-bar menu button opens the navigation drawer.
        this.drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onCartClick() {
    }

    @Override
    public final void onPointsClick() {
        // Tapping the points in the action bar opens the same profile screen as the header, so it
        // is also limited to logged-in users.
        openLeftSlider();
    }

    @Override
    public final void onProgramSelected() {
        ApplicationDataModel appModel = AppSession.getInstance(getBaseContext()).loadApplicationData();
        PrefsManager.getInstance(this);
        if (PrefsManager.getBoolean("isProgramChanges") && appModel.isLogedin()) {
            OtpSessionActivity context = this.activityContext;
            getString(R.string.payment_back_dialog_title);
            context.showConfirmation(getString(R.string.program_selection_back_dialog_title), new ProgramSwitchListener());
            return;
        }
        if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
            AppUtils.showAlertDialog("Card Type changed to Credit card", (Activity) this);
        } else {
            AppUtils.showAlertDialog("Card Type changed to Debit card", (Activity) this);
        }
        restartActivity();
    }

    @Override
    public final ActionBarSetting getSetting() {
        return null;
    }

    /**
     * Handles the logout reply. The session is cleared on success, when reading the reply throws,
     * and on a network error; a reply with succeeded other than 1 leaves the user logged in.
     */
    final class SyncResponseListener implements Response.Listener<Object>, Response.ErrorListener {
        private HomeActivity homeActivity = HomeActivity.this;

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;

            try {
                if (model.getSucceeded() == 1)
                    homeActivity.goToHome();
            } catch (Exception e) {
                homeActivity.goToHome();
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            homeActivity.goToHome();
        }
    }

    /**
     * Answers the program-switch confirmation shown by onProgramSelected.
     */
    final class ProgramSwitchListener implements OtpSessionActivity.ConfirmationCallback {
        private HomeActivity homeActivity = HomeActivity.this;

        @Override
        public final void onConfirm() {
            // Confirming logs the user out of the old program and restarts Home so everything
            // reloads under the new program.
            AppSession.getInstance(homeActivity).clearSession();
            homeActivity.updateUserInfo();
            homeActivity.restartActivity();
            AppUtils.showToast("Card type changed successfully", homeActivity);
        }

        @Override
        public final void onCancel() {

            String[] cbOIProgramType = homeActivity.getResources().getStringArray(R.array.cboi_array);

            if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
                CommonController.PROGRAM_ID = CommonController.CBOI_DC;
                EventHelper.PROGRAMID = "" + CommonController.PROGRAM_ID;
                CommonController.selectedProgramType = cbOIProgramType[1] + " Program";
            } else {
                CommonController.PROGRAM_ID = CommonController.CBOI_CC;
                EventHelper.PROGRAMID = "" + CommonController.PROGRAM_ID;
                CommonController.selectedProgramType = cbOIProgramType[0] + " Program";
            }

            PrefsManager.getInstance(homeActivity);
            PrefsManager.putInt("program_id", CommonController.PROGRAM_ID.intValue());
            PrefsManager.getInstance(homeActivity);
            PrefsManager.putString("selected_program_name", CommonController.selectedProgramType);
            homeActivity.getDrawerLayout().closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Starts a fresh HomeActivity and finishes this one, so onCreate runs again with a new intent
     * that carries no extras.
     */
    public final void restartActivity() {

        Intent mStartActivity = new Intent(this, HomeActivity.class);

        startActivity(mStartActivity);

        finish();
    }

    /**
     * Handles the profile reply from onStart. A success saves prefix, names and member details
     * into the session and then starts the points refresh; failures only show a toast.
     */
    final class ProfileResponseListener implements Response.Listener<Object>, Response.ErrorListener {

        private HomeActivity homeActivity = HomeActivity.this;

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;

            try {
                if (model.getSucceeded() == 1) {

                    ApplicationDataModel appModel = AppSession.getInstance(homeActivity).loadApplicationData();
                    ProfileDetailModel profileDetailModel = (ProfileDetailModel) model.getData();
                    // Member id and mobile from the session are pushed to the tracking profile
                    // before the new details are stored.
                    EventHelper.MEMBERID = "" + appModel.getMemberID();
                    EventHelper.MOBILE = appModel.getMobile();
                    EventHelper.updateProfile(homeActivity);
                    
                    ApplicationDataModel applicationDataModel = AppSession.getInstance(homeActivity.getBaseContext()).loadApplicationData();

                    if (profileDetailModel != null) {

                        // A profile that comes back without an auth key takes the key already in
                        // the session, so the stored member information keeps it.
                        if (profileDetailModel.getAuthKey() == null && applicationDataModel.isLogedin()) {
                            profileDetailModel.setAuthKey(applicationDataModel.getAuthkey());
                        }

                        appModel.setPrefix(profileDetailModel.getPrefix());
                        appModel.setFirstName(profileDetailModel.getFirstName());
                        appModel.setMiddleName(profileDetailModel.getMiddleName());
                        appModel.setLastName(profileDetailModel.getLastName());
                        appModel.setMemberInformation(profileDetailModel);
                        AppSession.getInstance(homeActivity).saveApplicationData(appModel);

                        // Chaining the points call here means the balance is always fetched after
                        // the names have been saved.
                        homeActivity.fetchMemberPoints(new JSONObject());

                    } else {
                        homeActivity.showToast(homeActivity.getStringRes(R.string.generic_server_down));
                    }


                } else {
                    homeActivity.showToast(model.getMessage());
                }
            } catch (Exception e) {
                homeActivity.showToast(homeActivity.getString(R.string.error_text));
            }
        }


        @Override
        public final void onErrorResponse(VolleyError error) {
        }
    }


    @Override
    public final void goToHome() {
        AppSession.getInstance(HomeActivity.this).clearSession();
        updateUserInfo();
        if (null != this.leftSlider)
            this.leftSlider.populateMenu();
    }

    /**
     * Hides the balance and refresh button and shows the loading text. These are restored by a
     * reply that arrives while AppUtils.isEnabled() is true, or by a network error.
     */
    public final void fetchMemberPoints(JSONObject params) {
        // The loading state set here is undone only by PointsResponseListener.
        final Type outputType = new AvailablePointsResponseType().getType();
        pointTextBlock.setVisibility(View.GONE);
        refreshPointsButton.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);

        CommonRequest<GeneralRequestModel> request = new CommonRequest<>(new GeneralRequestModel());

        PointsResponseListener l = new PointsResponseListener();

        CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.availablePointsPath,
                outputType, params, l, this);
    }

    /**
     * Handles the points reply. It stores the balance in the field, the session and EventHelper,
     * and updates the action bar and header texts.
     */
    final class PointsResponseListener implements Response.Listener<Object>, Response.ErrorListener {
        private HomeActivity homeActivity = HomeActivity.this;

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel model = (CommonJsonObjectModel) response;

            try {
                // When AppUtils.isEnabled() is false the reply is not used and logout is requested
                // instead, so the loading text stays on screen.
                if (AppUtils.isEnabled()) {
                    homeActivity.pointTextBlock.setVisibility(View.VISIBLE);
                    homeActivity.refreshPointsButton.setVisibility(View.VISIBLE);
                    homeActivity.loadingText.setVisibility(View.GONE);

                    if (model.getSucceeded() == 1) {

                        homeActivity.memberPointsResponse = (GetMemberAvailablePointsResponse) model.getData();
                        // The point rate is shared through AppConstants.conversionRate for other
                        // screens to convert points.
                        AppConstants.conversionRate = homeActivity.memberPointsResponse.getPointRate();
                        AppSession.getInstance(homeActivity);
                        ApplicationDataModel appModel = AppSession.getInstance(homeActivity).loadApplicationData();
                                                
                        appModel.setMemberPointInfo(homeActivity.memberPointsResponse);
                        homeActivity.availablePoints = homeActivity.memberPointsResponse.getPoints();
                        
                        EventHelper.POINTS_AVAILABLE=String.valueOf(homeActivity.availablePoints);
                        
                        appModel.setAvailablePoints(homeActivity.availablePoints);
                        appModel.setUserAvailableBalance(homeActivity.memberPointsResponse.getPointsValueInAmount());
                        AppSession.getInstance(homeActivity).saveApplicationData(appModel);
                        // Balances are formatted with "#.##": 1234.567 shows as "1234.57" and
                        // 1500.0 as "1500"; the header adds "Pts." and the amount gets the rupee
                        // prefix.
                        homeActivity.actionBar.setPoint(AppUtils.formatDecimal(homeActivity.memberPointsResponse.getPoints(), "#.##"));
                        homeActivity.userPointsText.setText(AppUtils.formatDecimal(homeActivity.memberPointsResponse.getPoints(), "#.##") + "Pts.");
                        homeActivity.userPointValueText.setText(homeActivity.getStringRes(R.string.Rs) + AppUtils.formatDecimal(homeActivity.memberPointsResponse.getPointsValueInAmount(), "#.##"));
                        updatePointsBar(actionBar);
                        homeActivity.userPointsText.setText(AppUtils.formatDecimal(homeActivity.memberPointsResponse.getPoints(), "#.##") + "Pts.");
                        homeActivity.userPointValueText.setText(homeActivity.getStringRes(R.string.Rs) + AppUtils.formatDecimal(homeActivity.memberPointsResponse.getPointsValueInAmount(), "#.##"));
                        // Redraws the name and, for a logged-out user, the points bar from the
                        // session just saved.
                        updateUserInfo();
                        
                            
                    } else {
                    
                        homeActivity.showToast(model.getMessage());
                    }
                } else {
                    homeActivity.requestLogout(new LeftSlider());
                }
            } catch (Exception e) {
                homeActivity.showToast(homeActivity.getStringRes(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            homeActivity.pointTextBlock.setVisibility(View.VISIBLE);
            // A network error restores the balance and refresh button as they were, without a
            // message.
            homeActivity.refreshPointsButton.setVisibility(View.VISIBLE);
            homeActivity.loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the operators-and-regions reply by rebuilding the recharge_operator table and the
     * regions, then setting AppUtils.active. A reply with no mobile operators changes nothing, so
     * onResume asks again on the next resume.
     */
    final class MobileOperatorsResponseListener implements Response.Listener<Object>, Response.ErrorListener {

        private HomeActivity homeActivity = HomeActivity.this;

        @Override
        public final void onResponse(Object response) {

            CommonJsonObjectModel model = (CommonJsonObjectModel) response;

            if (((MobileAndRegions) model.getData()).getMobileOperators() != null && ((MobileAndRegions) model.getData()).getMobileOperators().size() > 0) {

                ArrayList<MobileOperators> mobileOperator = ((MobileAndRegions) model.getData()).getMobileOperators();

                if (mobileOperator != null && ((MobileAndRegions) model.getData()).getMobileOperators().size() > 0) {

                    RechargeDatabaseHelper mydbHelper = homeActivity.getDbHelper();
                    ArrayList<MobileOperators> mpOperators = ((MobileAndRegions) model.getData()).getMobileOperators();
                    ArrayList<DTHOperators> dpOperators = ((MobileAndRegions) model.getData()).getDTHOperators();


                    SQLiteDatabase db = mydbHelper.getReadableDatabase();
                    try {
                        // The table is emptied first so operators dropped by the server do not
                        // remain.
                        db.execSQL("DELETE FROM recharge_operator");// clear all before insert
                        for (int i = 0; i < mpOperators.size(); i++) {
                            // Mobile operators are stored with recharge type 1 and zero for
                            // amounts, length, digit and fixed amounts.
                            db.execSQL("INSERT INTO recharge_operator (operator_id,operator_name,operator_code,recharge_type_id,minimum_amount,maximum_amount,length,digit,fixed_amounts)" +
                                    "values(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{String.valueOf(mpOperators.get(i).getOperatorId()), String.valueOf(mpOperators.get(i).getName()), String.valueOf(mpOperators.get(i).getCode()), "1", "0", "0", "0", "0", "0"});
                        }

                        for (int k = 0; k < dpOperators.size(); k++) {

                            String length = "";
                            String Digit = "";


                            // Length and digit lists are flattened to comma-separated text: a list
                            // printed as "[10, 12]" is stored as "10,12"; a null list is stored as
                            // an empty string.
                            if (dpOperators.get(k).getLength() != null) {
                                length = dpOperators.get(k).getLength().toString();
                                length = length.replace("[", "");
                                length = length.replace("]", "");
                                length = length.replace(" ", "");
                            }
                            if (dpOperators.get(k).getDigit() != null) {
                                Digit = dpOperators.get(k).getDigit().toString();
                                Digit = Digit.replace("[", "");
                                Digit = Digit.replace("]", "");
                                Digit = Digit.replace(" ", "");
                            }
                            // DTH operators are stored with recharge type 2, their min and max
                            // amounts, the flattened length and digit values, and the surcharge in
                            // the fixed_amounts column.
                            db.execSQL("INSERT INTO recharge_operator (operator_id,operator_name,operator_code,recharge_type_id,minimum_amount,maximum_amount,length,digit,fixed_amounts)" +
                                    "values(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{String.valueOf(dpOperators.get(k).getOperatorId()), String.valueOf(dpOperators.get(k).getName()), String.valueOf(dpOperators.get(k).getCode()), "2", String.valueOf(dpOperators.get(k).getMinAmount()), String.valueOf(dpOperators.get(k).getMaxAmount()), length, Digit, String.valueOf(dpOperators.get(k).getSurcharge())});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The helper is closed whether or not the inserts succeeded; an exception
                        // is only printed, so rows inserted before it stay.
                        mydbHelper.close();
                    }
                    
                    // Regions are replaced through the same cached helper, and only then is the
                    // download marked done.
                    homeActivity.getDbHelper().replaceRegions(((MobileAndRegions) model.getData()).getRegions());
                    AppUtils.active = true;

                } else {
                    AppUtils.active = false;
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError err) {
            homeActivity.showToast(homeActivity.getString(R.string.error_text));
        }
    }

    /**
     * Lazily creates the recharge database helper, so onResume and the operators listener share
     * one instance.
     */
    public final RechargeDatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new RechargeDatabaseHelper(this);
        }
        return dbHelper;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void callMerchandise(View view) {
    }
}
