/*
 * Hosts MPointMainFragment for paying a merchant. onCreate calls loadMetaData, initialize and
 * callFragment in that order. loadMetaData sets the static program id and API URL in
 * MPointCommonCotroller from preferences, manifest meta-data and intent extras. initialize sets up
 * the toolbar and the static next intent and guest state. callFragment then attaches the fragment.
 * Several fields are static, so their values outlive this instance and are shared with other code
 * that reads them. Most CustomActionBar callbacks are empty; only the back icon acts.
 */
package mpoint.com.mpointintegration.mpoint.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletor.common.model.ActionBarSetting;
import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.CustomActionBar;
import mpoint.com.mpointintegration.common.DialogMpointConfirmation;
import mpoint.com.mpointintegration.common.MPointBaseActivity;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.mpoint.fragment.MPointMainFragment;
import mpoint.com.mpointintegration.networking.CommonPreference;
import mpoint.com.mpointintegration.networking.MPointCommonCotroller;

public class MPointActivity extends MPointBaseActivity implements CustomActionBar.ActionBarListner {
    private Button btnSubmit;
    /**
     * Replaced on every initialize by the "NextIntent" extra, and null if that extra is absent.
     */
    public static Intent nextIntent;
    private CustomActionBar actionBar;
    public static boolean isForSignUpMPoint = false, isForSignInMPoint = false;
    private EditText etMPointAmount;
    private FragmentActivity activity;
    /**
     * Created only when null, so the first instance lives on across later activities. As an inner
     * class, it also holds the MPointActivity that created it.
     */
    public static GuestEnterDetailMpoint guestEnterDetailMpoint;
    public boolean isLogin = false;
    public static String programID = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mpoint_main);
        // loadMetaData runs before callFragment, so the static program id and URL are set before
        // the fragment is attached.
        loadMetaData();
        initialize();
        callFragment();
        MPointUtils.hideKeyboard(MPointActivity.this);
    }

    private void loadMetaData() {
        try {
            CommonPreference mPointPrefCommon = CommonPreference.getInstance(getApplicationContext());
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A stored program id greater than zero wins; otherwise the manifest "program_id"
            // value is used. For example, a stored "0" falls back to the manifest. A null or
            // non-numeric value throws and jumps to the catch.
            String programId = mPointPrefCommon.getString(MPointCommonCotroller.CBOI_PROGRAM_ID);
            if (Integer.parseInt(programId) > 0){
                MPointCommonCotroller.PROGRAM_ID =
                        Integer.parseInt(programId);
            } else {
                programId = bundle.getString("program_id");
                MPointCommonCotroller.PROGRAM_ID =
                        Integer.parseInt(programId);
            }

           // These extras are read only after the program id succeeds, so an exception above
           // leaves APP_API_URL, isLogin and programID unchanged.
           String application_build_api = getIntent().getStringExtra("build_app_url");
            isLogin = getIntent().getBooleanExtra("isLogin",false);
            programID = getIntent().getStringExtra("programID");
                MPointCommonCotroller.APP_API_URL =
                        application_build_api;
            Log.e("URL",application_build_api);
            Log.e("Program ID",programId);
        } catch (Exception e) {
            Log.e("Error", "Don't forget to configure URL and Program ID meta-data " +
                    "in your AndroidManifest.xml file for MPoint.");
        }
    }

    /**
     * Shows a confirmation dialog with app_msg and isFinish set to false. The given listener
     * receives the user's choice.
     */
    public void showSignInSignUpDialog(String msg_title,String app_msg, DialogMpointConfirmation.CustomMpointDialogListner customMpointDialogListner){

        DialogMpointConfirmation dialogMpointConfirmation = new DialogMpointConfirmation();

        dialogMpointConfirmation.setListener(customMpointDialogListner);
        Bundle bundle = new Bundle();
        bundle.putString("msg",app_msg);
        bundle.putSerializable("isFinish",false);
        dialogMpointConfirmation.setArguments(bundle);
        dialogMpointConfirmation.show(getSupportFragmentManager(),"");
    }

    private void callFragment() {
        MPointMainFragment fragment = new MPointMainFragment();
        // The retained fragment instance survives configuration changes such as rotation.
        fragment.setRetainInstance(true);
        callNextFragmentWithActivity(fragment);
    }

    public void initialize() {
        this.activity = this;
        if (guestEnterDetailMpoint == null){
            guestEnterDetailMpoint = new GuestEnterDetailMpoint();
        }
        Intent intent = activity.getIntent();
        actionBar = (CustomActionBar) findViewById(R.id.action_bar);
        nextIntent = (Intent) intent.getParcelableExtra("NextIntent");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This local variable shadows the field of the same name. The field holds the
        // CustomActionBar view, while this one is the support toolbar action bar.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.max_red)));
        actionBar.setHomeAsUpIndicator(R.drawable.back_icon);
        actionBar.setIcon(R.drawable.back_icon);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar);
        // This is found by resource name because the view lives in the custom action bar layout
        // inflated on the line above.
        TextView tv = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        tv.setText(getString(R.string.pay_to_marchant));
        tv.setTextSize(16);
        tv.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static Intent getNextIntent() {
        return nextIntent;
    }

    @Override
    public void onBackIconClick() {
        onBackPressed();
    }

    @Override
    public void onUserPointClick() {

    }

    @Override
    public void onCancelSearch() {

    }

    @Override
    public ActionBarSetting getActionBarSetting() {
        return new ActionBarSetting(false, true, false, false, false);
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchClick() {

    }

    /**
     * Holds guest-flow state: whether the guest flow started, whether the amount should be
     * auto-filled, and the amount itself.
     */
    public class GuestEnterDetailMpoint {
        boolean isGuestStarted = false;

        public boolean isGuestStarted() {
            return isGuestStarted;
        }

        public void setGuestStarted(boolean guestStarted) {
            isGuestStarted = guestStarted;
        }

        public boolean isAutoFillAmount() {
            return autoFillAmount;
        }

        public void setAutoFillAmount(boolean autoFillAmount) {
            this.autoFillAmount = autoFillAmount;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * Null or empty text keeps the previous amount, "250" stores 250, and non-numeric text
         * throws NumberFormatException.
         */
        public void setAmount(String amount) {
            if (!TextUtils.isEmpty(amount))
                this.amount = Integer.parseInt(amount);
        }

        private boolean autoFillAmount = false;
        /**
         * The amount is 0 until setAmount receives non-empty text.
         */
        private int amount;
    }
}
