package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talletor.HomeActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.TalletorActivity;
import com.talletor.sliders.LeftSliderDataModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.fragments.OTPFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign in, forgot user id and password, change user id and password. */
public class AccountSecurityTest extends AppFlow {

    /** Each test changes members, so each starts on a fresh server. */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = StubServer.start(0);
        pointAppAtServer();
    }

    @Test
    public void signInWithWrongThenRightPassword() {
        UserActivity user = openSignIn(startAsGuest());
        submitSignIn(user, "asha", "");
        assertTrue(texts(user.getWindow().getDecorView()).contains("Please enter your password"));
        submitSignIn(user, "asha", "Asha@12345");
        waitUntil("refused", () -> "Invalid User ID or password.".equals(ShadowToast.getTextOfLatestToast()));
        submitSignIn(user, "asha", "Asha@1234");
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("member", () -> texts(home.getWindow().getDecorView()).toString().contains("Asha"));
    }

    /** A guest's tap on Transfer Points asks for sign-in, then opens the transfer. */
    @Test
    public void guestSignsInThenTransferOpens() {
        HomeActivity home = startAsGuest();
        click(home.findViewById(R.id.rlTransferPonts));
        submitSignIn(follow(UserActivity.class), "vikram", "Vikram@1234");
        TalletorActivity transfer = follow(TalletorActivity.class);
        assertEquals(10, transfer.getIntent().getIntExtra("redemptionType", 0));
    }

    /** Each tab of the forgot user id screen, through the OTP, to the user id shown. */
    @Test
    public void forgotUserIdByEachTab() {
        UserActivity user = openSignIn(startAsGuest());
        click(user.findViewById(R.id.text_forgot_user_id));
        click(user.findViewById(R.id.button_submit));
        assertTrue(texts(user.getWindow().getDecorView()).toString().contains("card number"));
        String[][] tabs = {{"5105105105105100", "vikram"}, {"4111111111111111", "asha"},
                {"10010002", "vikram"}, {"10020030040100", "asha"}};
        int[] fields = {R.id.edit_debit_card, R.id.edit_credit_card, R.id.edit_cust_id, R.id.edit_account_numebr};
        for (int tab = 0; tab < 4; tab++) {
            if (tab > 0) {
                user = follow(UserActivity.class);
                click(user.findViewById(R.id.text_forgot_user_id));
            }
            ((TabLayout) user.findViewById(R.id.tabs)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) user.findViewById(fields[tab])).setText(tabs[tab][0]);
            click(user.findViewById(R.id.button_submit));
            waitFor(user, OTPFragment.class);
            ((EditText) user.findViewById(R.id.edtOTP)).setText(server.lastOtp());
            click(user.findViewById(R.id.btn_verify_otp));
            String id = tabs[tab][1];
            waitUntil("user id", () -> SignUpTest.dialogText().contains("Your User ID is " + id));
            // The dialog's Sign In button opens sign-in afresh.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        }
        // Not signed up yet: the screen says so.
        user = follow(UserActivity.class);
        click(user.findViewById(R.id.text_forgot_user_id));
        ((TabLayout) user.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) user.findViewById(R.id.edit_cust_id)).setText("10010003");
        click(user.findViewById(R.id.button_submit));
        waitUntil("not registered", () -> SignUpTest.dialogText().contains("not registered"));
    }

    @Test
    public void forgotPasswordResetsItAndSignsIn() {
        UserActivity user = openSignIn(startAsGuest());
        click(user.findViewById(R.id.text_forgot_password));
        ((EditText) user.findViewById(R.id.edit_login_id)).setText("nobody");
        click(user.findViewById(R.id.btn_submit));
        waitUntil("unknown", () -> "We could not find this User ID.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) user.findViewById(R.id.edit_login_id)).setText("vikram");
        click(user.findViewById(R.id.btn_submit));
        waitFor(user, OTPFragment.class);
        ((EditText) user.findViewById(R.id.edtOTP)).setText(server.lastOtp());
        click(user.findViewById(R.id.btn_verify_otp));
        waitUntil("reset screen", () -> user.findViewById(R.id.etNewPassword) != null);
        ((EditText) user.findViewById(R.id.etNewPassword)).setText("Vikram@5678");
        ((EditText) user.findViewById(R.id.etConfirmPassword)).setText("Vikram@5678");
        click(user.findViewById(R.id.btnSubmit));
        waitUntil("reset", () -> SignUpTest.dialogText().contains("password is reset"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        UserActivity signIn = follow(UserActivity.class);
        submitSignIn(signIn, "vikram", "Vikram@5678");
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("member", () -> texts(home.getWindow().getDecorView()).toString().contains("Vikram"));
    }

    @Test
    public void changeUserIdThenSignInWithIt() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        LeftSliderActivity screen = drawer(home, 1004);
        click(screen.findViewById(R.id.btn_change_user_id));
        assertEquals("Please choose what to use as your user ID.", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.edit_select_user_id));
        SignUpTest.pick(2);
        ((EditText) screen.findViewById(R.id.edit_cust_user_id)).setText("vikram");
        click(screen.findViewById(R.id.btn_change_user_id));
        waitUntil("taken", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already taken"));
        ((EditText) screen.findViewById(R.id.edit_cust_user_id)).setText("asha.rao");
        click(screen.findViewById(R.id.btn_change_user_id));
        waitUntil("changed", () -> SignUpTest.dialogText().contains("changed to asha.rao"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        assertTrue(screen.isFinishing());
        signOutAndIn(home, "asha.rao", "Asha@1234", "Asha");
    }

    @Test
    public void changePasswordWithWrongThenRightOldPassword() {
        HomeActivity home = startSignedIn("vikram", "Vikram@1234");
        LeftSliderActivity screen = drawer(home, 1003);
        ((EditText) screen.findViewById(R.id.etPassword)).setText("Vikram@0000");
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText("Vikram@2468");
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText("Vikram@2468");
        click(screen.findViewById(R.id.btnSubmit));
        waitUntil("wrong old password", () -> texts(screen.getWindow().getDecorView()).toString()
                .contains("current password is incorrect"));
        ((EditText) screen.findViewById(R.id.etPassword)).setText("Vikram@1234");
        click(screen.findViewById(R.id.btnSubmit));
        HomeActivity after = follow(HomeActivity.class);
        assertEquals("Your password is changed.", ShadowToast.getTextOfLatestToast());
        signOutAndIn(after, "vikram", "Vikram@2468", "Vikram");
    }

    /** Opens the drawer entry with the given menu id from home. */
    static LeftSliderActivity drawer(HomeActivity home, int menuId) {
        ListView list = home.findViewById(R.id.recipe_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftSliderDataModel) list.getAdapter().getItem(i)).getMenuId() == menuId) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return follow(LeftSliderActivity.class);
            }
        }
        throw new AssertionError("no drawer entry " + menuId);
    }

    /** Logout from the drawer, then Sign In again on the same home. */
    private static void signOutAndIn(HomeActivity home, String id, String password, String name) {
        ListView list = home.findViewById(R.id.recipe_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftSliderDataModel) list.getAdapter().getItem(i)).getMenuId() == 1300) {
                list.performItemClick(null, i, i);
            }
        }
        waitUntil("signed out", () -> home.findViewById(R.id.sign_in).getVisibility() == View.VISIBLE);
        submitSignIn(openSignIn(home), id, password);
        HomeActivity again = follow(HomeActivity.class);
        waitUntil("member", () -> texts(again.getWindow().getDecorView()).toString().contains(name));
    }

    private static void waitFor(UserActivity user, Class<? extends Fragment> type) {
        SignUpTest.waitFor(user, type);
    }
}
