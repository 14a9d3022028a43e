/*
 * Walks the sign-up flow of UserActivity through its fragments: the sign-up tabs for card,
 * customer id and account number, then OTP, user id, password, security question and favourite
 * category, ending in activation and a signed-in home. openSignUp and submit pick a tab and enter
 * a number; createUserId, finishSignUp and signedInAs each start by waiting for the fragment the
 * step before leads to, so they are called in that order. A number the server does not know leads
 * to the missing-member form, which is also sent to a local socket that holds the request until
 * the form has been left. Each test clears the tabs' static instance fields and restarts the
 * server first.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.networking.CommonController;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.fragments.AccountNumberTabFragment;
import com.talletor.user.fragments.ConfirmPasswordFragment;
import com.talletor.user.fragments.CustomerIdTabFragment;
import com.talletor.user.fragments.CreateUserFragment;
import com.talletor.user.fragments.FavouriteCategoryFragment;
import com.talletor.user.fragments.MissingQueueFormFragment;
import com.talletor.user.fragments.OTPFragment;
import com.talletor.user.fragments.SecurityQuestionFragment;
import com.talletor.user.fragments.SelectMobileNumberForOTPFragment;
import com.talletor.user.fragments.SignInFragment;
import com.talletor.user.fragments.SignUpFragment;
import com.talletor.user.fragments.UserCardTabFragment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up by card, customer id and account number, its checks, and the missing-member query. */
public class SignUpTest extends AppFlow {

    /** Each test signs a member up, so each starts on a fresh server. */
    @Before
    public void freshServer() throws Exception {
        // The tab pages are kept once made, as for one run of the app.
        clearStatic(UserCardTabFragment.class, "instance");
        clearStatic(CustomerIdTabFragment.class, "instance");
        clearStatic(AccountNumberTabFragment.class, "instance");
        // Restarting after clearing the tabs gives every test the seeded members again, so an id
        // or card used by one sign-up is free for the next test.
        restartServer();
    }

    @Test
    public void signUpByCardActivatesAndSignsIn() {
        UserActivity user = openSignUp(0, "4000000000000002");
        // Card sign-up goes straight to the OTP step, with no choice of mobile number.
        verifySentOtp(user);
        // Option 2 asks for a new user id; the taken name is tried first, then the free one.
        createUserId(user, 2, "meera");
        finishSignUp(user, "Meera@1234");
        HomeActivity home = signedInAs("User ID is meera", "Meera");
        // The security question chosen on sign-up is the one on the profile.
        LeftSliderActivity profile = openDrawerItem(home, 1002);
        waitUntil("question", () -> texts(profile.getWindow().getDecorView()).contains("What is the name of your first school?"));
    }

    /** Rahul has two mobile numbers on file: the OTP goes to the one he picks. */
    @Test
    public void signUpByCustomerIdSendsOtpToChosenNumber() {
        // This customer id has two numbers on file; the first is shown masked as XXXXXX1234 and
        // the list from tvMobChange switches it to the second.
        UserActivity user = openSignUp(1, "10010004");
        waitForFragment(user, SelectMobileNumberForOTPFragment.class);
        assertEquals("XXXXXX1234", textOf(user, R.id.tvUserMobile));
        click(user.findViewById(R.id.tvMobChange));
        pickRow(1);
        assertEquals("XXXXXX5678", textOf(user, R.id.tvUserMobile));
        click(user.findViewById(R.id.btnProceed));
        waitForFragment(user, OTPFragment.class);
        // The toast names the masked number chosen, not the first one.
        assertEquals("OTP sent to your registered mobile number XXXXXX5678.", ShadowToast.getTextOfLatestToast());
        verifySentOtp(user);
        // Option 0 uses the mobile number as the user id, so no name is typed and the id in the
        // dialog is that number.
        createUserId(user, 0, null);
        finishSignUp(user, "Rahul@1234");
        signedInAs("User ID is 9876501234", "Rahul");
    }

    @Test
    public void signUpByAccountNumberActivatesAndSignsIn() {
        // Option 1 uses the member's email as the user id.
        UserActivity user = openSignUp(2, "10020030040300");
        verifySentOtp(user);
        createUserId(user, 1, null);
        finishSignUp(user, "Meera@5678");
        signedInAs("User ID is meera.iyer@example.com", "Meera");
    }

    @Test
    public void signUpChecksEachStep() {
        // Submitting an empty number sets the error on the card field at once, before any server
        // call.
        UserActivity user = openSignUp(0, "");
        EditText card = field(user, 0);
        assertEquals("Please enter your debit or credit card number.", card.getError().toString());
        // Eight digits fail the length check, which takes 16 or 19.
        card.setText("4111 1111");
        click(user.findViewById(R.id.button_submit));
        assertEquals("Please enter a valid 16 or 19 digit card number.", card.getError().toString());
        // A member who has signed up already is sent to sign in.
        card.setText("4111111111111111");
        click(user.findViewById(R.id.button_submit));
        // A card already signed up gets a dialog; OK moves to the sign-in fragment and back
        // returns to sign-up, where submit waits for it.
        waitUntil("already registered", () -> dialogText().contains("already registered"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        waitForFragment(user, SignInFragment.class);
        user.onBackPressed();
        submit(user, 1, "10010003");
        OTPFragment otp = waitForFragment(user, OTPFragment.class);
        // A three-digit code is refused by the form; a well-formed wrong code goes to the server
        // and gets a toast while the OTP fragment stays resumed.
        verifyOtp(user, "123");
        assertEquals("Please enter a valid OTP.", ((EditText) user.findViewById(R.id.edtOTP)).getError().toString());
        String code = server.lastOtp();
        // 000001 is used when the real code is 000000, so the code sent is always wrong.
        verifyOtp(user, code.equals("000000") ? "000001" : "000000");
        waitUntil("wrong OTP", () -> "Invalid OTP. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isResumed());
        verifyOtp(user, code);
        createUserId(user, 2, "meera1");
        // Too weak, then not repeated alike: the screen stays.
        type(user, R.id.edtPassword, "meera");
        type(user, R.id.edtConfirmPassword, "meera");
        click(user.findViewById(R.id.btnContinue));
        // A weak password keeps the password fragment current, with no move to the next step.
        assertTrue(user.getSupportFragmentManager().findFragmentById(R.id.container_user_fragment) instanceof ConfirmPasswordFragment);
        type(user, R.id.edtPassword, "Meera@1234");
        type(user, R.id.edtConfirmPassword, "Meera@12345");
        click(user.findViewById(R.id.btnContinue));
        // Two different passwords put the error on the confirm field.
        assertEquals("Passwords do not match.", ((EditText) user.findViewById(R.id.edtConfirmPassword)).getError().toString());
        type(user, R.id.edtConfirmPassword, "Meera@1234");
        click(user.findViewById(R.id.btnContinue));
        waitForFragment(user, SecurityQuestionFragment.class);
        // Done with no question chosen gives a toast and stays put.
        click(user.findViewById(R.id.btnDone));
        assertEquals("Please select a security question.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMemberSendsMissingMemberQuery() throws Exception {
        // An account number the server does not know opens the missing-member form; the first
        // email has no domain and is refused on Submit.
        UserActivity user = openSignUp(2, "99999999999999");
        MissingQueueFormFragment form = fillMissingQueueForm(user, "kavya.menon");
        click(user.findViewById(R.id.btnSubmit));
        assertTrue(texts(user.getWindow().getDecorView()).contains("Please enter a valid email ID."));
        type(user, R.id.edit_email, "kavya.menon@example.com");
        // Sent to a server that fails it only after the form is left: the error still shows.
        String live = CommonController.APP_URL;
        // Port 0 takes a free loopback port with a backlog of one; APP_URL points there so Submit
        // connects to this socket instead of the server.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CommonController.APP_URL = "http://127.0.0.1:" + slow.getLocalPort() + "/API";
            click(user.findViewById(R.id.btnSubmit));
            // accept returns only when the app's request has arrived, so the request is in flight
            // before back is pressed.
            Socket held = slow.accept();
            user.onBackPressed();
            waitUntil("form left", () -> form.getActivity() == null);
            // The 500 reply is written only after the fragment is detached, so the failure arrives
            // for a form no longer on screen and the test checks the error toast still shows.
            held.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\n\r\n".getBytes());
            held.close();
            waitUntil("error message", () -> app().getString(R.string.error_text).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // APP_URL is put back even when a step fails, so later calls reach the server.
            CommonController.APP_URL = live;
        }
        // A second submit reaches the same form, now with a valid email, and the server's reply
        // carries a reference of MQ and digits.
        submit(user, 2, "99999999999999");
        fillMissingQueueForm(user, "kavya.menon@example.com");
        click(user.findViewById(R.id.btnSubmit));
        waitUntil("reference", () -> dialogText().matches(".*reference MQ\\d+.*"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        follow(HomeActivity.class);
    }

    private static MissingQueueFormFragment fillMissingQueueForm(UserActivity user, String email) {
        // The form states the member could not be found; the title list's third row is picked.
        MissingQueueFormFragment form = waitForFragment(user, MissingQueueFormFragment.class);
        assertTrue(textOf(user, R.id.missingQueueMsg).contains("could not find"));
        click(user.findViewById(R.id.edit_title));
        pickRow(2);
        type(user, R.id.edit_first_name, "Kavya");
        type(user, R.id.edit_last_name, "Menon");
        type(user, R.id.edit_email, email);
        type(user, R.id.edit_mobile, "9811122233");
        click(user.findViewById(R.id.edit_date_of_birth));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March and the field shows
        // 09-Mar-1994.
        date.updateDate(1994, 2, 9);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("09-Mar-1994", textOf(user, R.id.edit_date_of_birth));
        return form;
    }

    /** Launcher, home as a guest, Sign Up, the tab at the given place, the number, Submit. */
    private static UserActivity openSignUp(int tab, String number) {
        // The flow starts from a guest home, whose Sign Up button opens UserActivity.
        HomeActivity home = startAsGuest();
        click(home.findViewById(R.id.sign_up));
        UserActivity user = follow(UserActivity.class);
        submit(user, tab, number);
        return user;
    }

    private static void submit(UserActivity user, int tab, String number) {
        waitForFragment(user, SignUpFragment.class);
        ((TabLayout) user.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idling the main looper lets the tab's page attach before field looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        field(user, tab).setText(number);
        click(user.findViewById(R.id.button_submit));
    }

    /** The number field of a sign-up tab. */
    private static EditText field(UserActivity user, int tab) {
        // The page is the sign-up fragment's child at the tab's index; tab 2 has an account number
        // field, the others a card number field.
        Fragment page = user.getSupportFragmentManager().findFragmentById(R.id.container_user_fragment)
                .getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(tab == 2 ? R.id.edtAccountNumber : R.id.edtCardNumber);
    }

    /** The user id option (0 mobile, 1 email, 2 new); a new one is first tried taken, then free. */
    private static void createUserId(UserActivity user, int option, String free) {
        waitForFragment(user, CreateUserFragment.class);
        // Member details load behind a progress dialog; the id list is opened only once that
        // dialog is gone.
        waitUntil("member details", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        click(user.findViewById(R.id.llSelectUserID));
        pickRow(option);
        TextView message = user.findViewById(R.id.tvMessage);
        if (free != null) {
            type(user, R.id.edtCustName, "asha");
            // The taken name must show "not available" before the free one is typed, so the
            // availability check runs for both.
            waitUntil("taken", () -> message.getText().toString().contains("not available"));
            type(user, R.id.edtCustName, free);
        }
        // Every option waits for the available message before Continue, including the mobile and
        // email ids.
        waitUntil("free", () -> message.getText().toString().contains("Username available"));
        click(user.findViewById(R.id.btnContinue));
        waitForFragment(user, ConfirmPasswordFragment.class);
    }

    /** Password, security question, favourite category, Done. */
    private static void finishSignUp(UserActivity user, String password) {
        type(user, R.id.edtPassword, password);
        type(user, R.id.edtConfirmPassword, password);
        click(user.findViewById(R.id.btnContinue));
        waitForFragment(user, SecurityQuestionFragment.class);
        // The question list may not be loaded yet, so each poll taps the field again until an
        // AlertDialog shows.
        waitUntil("questions", () -> {
            click(user.findViewById(R.id.edit_security_question));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        pickRow(0);
        type(user, R.id.edtAns, "Chennai");
        click(user.findViewById(R.id.btnDone));
        waitForFragment(user, FavouriteCategoryFragment.class);
        click(user.findViewById(R.id.btnDone));
        // Done with no category gives a toast first; the fifth row is then picked and Done pressed
        // again.
        assertEquals("Please select a favourite category.", ShadowToast.getTextOfLatestToast());
        click(user.findViewById(R.id.tv_fav_cat));
        pickRow(4);
        click(user.findViewById(R.id.btnDone));
    }

    /** The activation dialog, OK, then home shows the member. */
    private static HomeActivity signedInAs(String dialog, String name) {
        // The activation dialog text holds the new user id; OK leads to home, which must show the
        // member's name.
        waitUntil("activation dialog", () -> dialogText().contains(dialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("member name", () -> texts(home.getWindow().getDecorView()).toString().contains(name));
        return home;
    }
}
