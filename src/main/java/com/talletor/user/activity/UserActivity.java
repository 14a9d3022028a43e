/*
 * Hosts the sign-in and sign-up screens in one fragment container under a custom action bar. An
 * int intent extra picks the starting screen: 1 opens sign-in, 2 opens sign-up, and any other
 * value, including a missing extra, leaves the container empty. Fragments are swapped through
 * replaceFragment, which can record the swap on the back stack. The action bar's back click takes
 * the same path as the system back key, and the title setters forward to the action bar.
 */
package com.talletor.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.model.ActionBarSetting;
import com.talletor.customviews.CustomActionBar;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.user.fragments.SignUpFragment;
import com.talletor.user.session.ActivationSession;

public class UserActivity extends OtpSessionActivity implements CustomActionBar.ActionBarListener {

    private CustomActionBar actionBar;
    public static int flowType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        actionBar=findViewById(R.id.action_bar);
        setActionBarTitle(getStringRes(R.string.registration_action_bar_title));
        actionBar.setListener(this);
        // A missing extra yields 0, which falls to the default branch.
        int flag = getIntent().getIntExtra(ActivationSession.userActivityTag, 0);
        switch (flag) {
            case 1:
                setTitleText("Sign In");
                // Both extras are read only for sign-in and default to false, then are passed to
                // the sign-in fragment.
                boolean isFromCC = getIntent().getBooleanExtra(getString(R.string.key_is_cc_payment), false);
                boolean isFromPT = getIntent().getBooleanExtra(getString(R.string.key_is_from_pt), false);
                Fragment signInFragment = SignInFragment.createWithParent(null, R.id.container_user_fragment);
                ((SignInFragment)signInFragment).setRedeemFlag(isFromCC);
                ((SignInFragment)signInFragment).setRedeemOffers(isFromPT);
                // The first screen is not put on the back stack, so a back press from it finds
                // zero entries and finishes the activity.
                replaceFragment(signInFragment, false);
                break;
            case 2:
                setTitleText(getStringRes(R.string.registration_action_bar_title));
                SignUpFragment signUpFragment = new SignUpFragment();
                replaceFragment(signUpFragment, false);
                break;
            default:
                break;
        }
    }

    public void setActionBarTitle(String title){
        actionBar.setTitle(title);
    }
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // No fragments left on the back stack: close the activity
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() <= 0) {
                finish();
            }
            super.onBackPressed();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTitleText(String titleText) {
        actionBar.setTitle(titleText);
    }

    /**
     * Every fragment goes into container_user_fragment; when isAddToStack is true, a back press
     * undoes the replace and restores the previous fragment.
     */
    public void replaceFragment(Fragment fragment, boolean isAddToStack){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(isAddToStack)
            transaction.addToBackStack(null);
        transaction.replace(R.id.container_user_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onBackClick() {
        // Action bar back clicks reuse onBackPressed so both back paths behave the same.
        onBackPressed();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onPointsClick() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onCartClick() {

    }

    @Override
    public ActionBarSetting getSetting() {
        return null;
    }
}
