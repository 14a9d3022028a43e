/*
 * Drives the account screens end to end through the AppFlow helpers. Each test starts from the
 * launcher, as a guest or as a signed-in member, and taps through the real activities. It then
 * waits on toasts, dialog text or screen text that come from the stub server's replies. Screens
 * are passed on by follow, which waits for the app's next start of a given activity class and
 * launches it, so follow calls must come in the order the app starts activities. Tests reset
 * passwords and user ids, so each one begins on a server rebuilt from the seed.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.talletor.HomeActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.TalletorActivity;
import com.talletor.user.activity.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, forgot user id and password, change user id and password. */
public class AccountSecurityTest extends AppFlow {

    /** Each test changes members, so each starts on a fresh server. */
    @Before
    public void freshServer() throws Exception {
        // JUnit runs the base class's @Before first, and that pointed the app at the old server.
        // restartServer stops that server, starts a new one on a new port and points the app
        // again.
        restartServer();
    }

    @Test
    public void signInWithWrongThenRightPassword() {
        UserActivity user = openSignIn(startAsGuest());
        submitSignIn(user, "asha", "");
        // The check runs right after the click with no waitUntil, so the empty-password message
        // must already be on screen once the main looper has idled.
        assertTrue(texts(user.getWindow().getDecorView()).contains("Please enter your password"));
        submitSignIn(user, "asha", "Asha@12345");
        // A wrong password is refused by the server, so the toast only shows after the reply;
        // waitUntil polls for it.
        waitUntil("refused", () -> "Invalid User ID or password.".equals(ShadowToast.getTextOfLatestToast()));
        submitSignIn(user, "asha", "Asha@1234");
        HomeActivity home = follow(HomeActivity.class);
        // The member's name shows on home only once the signed-in data has loaded.
        waitUntil("member", () -> texts(home.getWindow().getDecorView()).toString().contains("Asha"));
    }

    /**
     * A guest's tap on Transfer Points asks for sign-in, then opens the transfer; on Card Bill
     * Payment a member without a credit card is refused after sign-in and goes home.
     */
    @Test
    public void guestSignsInThenTransferOpensButNotCardBillForADebitCard() {
        HomeActivity home = startAsGuest();
        click(home.findViewById(R.id.rlCardPayment));
        // This sign-in screen, opened from Card Bill Payment, is kept aside until the end of the
        // test.
        UserActivity cardBill = follow(UserActivity.class);
        click(home.findViewById(R.id.rlTransferPonts));
        // The Transfer Points tap opens a second sign-in screen, and that is the one signed in
        // here.
        submitSignIn(follow(UserActivity.class), "vikram", "Vikram@1234");
        TalletorActivity transfer = follow(TalletorActivity.class);
        // The default passed is 0, so a missing redemptionType extra would fail this check as well
        // as a wrong one.
        assertEquals(10, transfer.getIntent().getIntExtra("redemptionType", 0));

        // Signing in on the first sign-in screen, kept from earlier, ends on home with the
        // not-credit-card toast.
        submitSignIn(cardBill, "vikram", "Vikram@1234");
        // nextOf only takes the start of home from the queue; the home activity is not launched,
        // since only the toast is checked.
        nextOf(HomeActivity.class);
        assertEquals(home.getString(R.string.message_not_credit_card), ShadowToast.getTextOfLatestToast());
    }

    /** Each tab of the forgot user id screen, through the OTP, to the user id shown. */
    @Test
    public void forgotUserIdByEachTab() {
        UserActivity user = openSignIn(startAsGuest());
        click(user.findViewById(R.id.text_forgot_user_id));
        click(user.findViewById(R.id.button_submit));
        // Submitting with nothing filled in shows a prompt about the card number on the tab that
        // is open by default.
        assertTrue(texts(user.getWindow().getDecorView()).toString().contains("card number"));
        // Each row holds the value typed on that tab and the user id the dialog must then name;
        // fields[tab] is the input for the same tab.
        String[][] tabs = {{"5105105105105100", "vikram"}, {"4111111111111111", "asha"},
                {"10010002", "vikram"}, {"10020030040100", "asha"}};
        int[] fields = {R.id.edit_debit_card, R.id.edit_credit_card, R.id.edit_cust_id, R.id.edit_account_numebr};
        for (int tab = 0; tab < 4; tab++) {
            if (tab > 0) {
                // From the second round on, the dialog's button has started a fresh sign-in
                // screen, so it is followed and forgot user id is opened again.
                user = follow(UserActivity.class);
                click(user.findViewById(R.id.text_forgot_user_id));
            }
            ((TabLayout) user.findViewById(R.id.tabs)).getTabAt(tab).select();
            // Idling after the tab change lets the tab's form come up before its field is typed
            // into.
            shadowOf(Looper.getMainLooper()).idle();
            type(user, fields[tab], tabs[tab][0]);
            click(user.findViewById(R.id.button_submit));
            verifySentOtp(user);
            // The id is copied into a local because the lambda below needs an effectively final
            // value, and tab changes on each pass.
            String id = tabs[tab][1];
            waitUntil("user id", () -> dialogText().contains("Your User ID is " + id));
            // The dialog's Sign In button opens sign-in afresh.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        }
        // Not signed up yet: the screen says so.
        user = follow(UserActivity.class);
        click(user.findViewById(R.id.text_forgot_user_id));
        ((TabLayout) user.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        type(user, R.id.edit_cust_id, "10010003");
        click(user.findViewById(R.id.button_submit));
        // A customer id the server has no member for is refused with the not-registered dialog.
        waitUntil("not registered", () -> dialogText().contains("not registered"));
    }

    @Test
    public void forgotPasswordResetsItAndSignsIn() {
        UserActivity user = openSignIn(startAsGuest());
        click(user.findViewById(R.id.text_forgot_password));
        type(user, R.id.edit_login_id, "nobody");
        click(user.findViewById(R.id.btn_submit));
        // A user id the server does not know gives this toast, and no OTP is sent.
        waitUntil("unknown", () -> "We could not find this User ID.".equals(ShadowToast.getTextOfLatestToast()));
        type(user, R.id.edit_login_id, "vikram");
        click(user.findViewById(R.id.btn_submit));
        verifySentOtp(user);
        // The new-password form only appears after the OTP is verified, so it is polled for.
        waitUntil("reset screen", () -> user.findViewById(R.id.etNewPassword) != null);
        type(user, R.id.etNewPassword, "Vikram@5678");
        type(user, R.id.etConfirmPassword, "Vikram@5678");
        click(user.findViewById(R.id.btnSubmit));
        waitUntil("reset", () -> dialogText().contains("password is reset"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // The dialog's OK starts a new sign-in screen, on which the new password must work.
        UserActivity signIn = follow(UserActivity.class);
        submitSignIn(signIn, "vikram", "Vikram@5678");
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("member", () -> texts(home.getWindow().getDecorView()).toString().contains("Vikram"));
    }

    @Test
    public void changeUserIdThenSignInWithIt() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        LeftSliderActivity screen = openDrawerItem(home, 1004);
        click(screen.findViewById(R.id.btn_change_user_id));
        // Submitting before the kind of user id is chosen gives this toast at once.
        assertEquals("Please choose what to use as your user ID.", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.edit_select_user_id));
        pickRow(2);
        type(screen, R.id.edit_cust_user_id, "vikram");
        click(screen.findViewById(R.id.btn_change_user_id));
        // String.valueOf turns a missing toast into "null", so the poll does not throw before the
        // toast appears.
        waitUntil("taken", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already taken"));
        type(screen, R.id.edit_cust_user_id, "asha.rao");
        click(screen.findViewById(R.id.btn_change_user_id));
        waitUntil("changed", () -> dialogText().contains("changed to asha.rao"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // The screen closes itself after the success dialog is dismissed.
        assertTrue(screen.isFinishing());
        signOutAndIn(home, "asha.rao", "Asha@1234", "Asha");
    }

    @Test
    public void changePasswordWithWrongThenRightOldPassword() {
        HomeActivity home = startSignedIn("vikram", "Vikram@1234");
        LeftSliderActivity screen = openDrawerItem(home, 1003);
        type(screen, R.id.etPassword, "Vikram@0000");
        type(screen, R.id.etNewPassword, "Vikram@2468");
        type(screen, R.id.etConfirmPassword, "Vikram@2468");
        click(screen.findViewById(R.id.btnSubmit));
        waitUntil("wrong old password", () -> texts(screen.getWindow().getDecorView()).toString()
                .contains("current password is incorrect"));
        type(screen, R.id.etPassword, "Vikram@1234");
        click(screen.findViewById(R.id.btnSubmit));
        HomeActivity after = follow(HomeActivity.class);
        assertEquals("Your password is changed.", ShadowToast.getTextOfLatestToast());
        signOutAndIn(after, "vikram", "Vikram@2468", "Vikram");
    }

    /** Logout from the drawer, then Sign In again on the same home. */
    private static void signOutAndIn(HomeActivity home, String id, String password, String name) {
        // The drawer item with menu id 1300 is tapped, and sign-out is confirmed by the home
        // screen's Sign In button becoming visible.
        tapDrawerItem(home, 1300);
        waitUntil("signed out", () -> home.findViewById(R.id.sign_in).getVisibility() == View.VISIBLE);
        submitSignIn(openSignIn(home), id, password);
        HomeActivity again = follow(HomeActivity.class);
        waitUntil("member", () -> texts(again.getWindow().getDecorView()).toString().contains(name));
    }
}
