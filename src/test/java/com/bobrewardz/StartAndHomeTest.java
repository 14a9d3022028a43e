/*
 * Covers the app's start and home: the splash checks for build tags, network and minimum version,
 * the one-time tutorial, the card type choice, guest and member home, drawer items, the OTP asked
 * again after a restart, deep links and push notifications. Tests steer the app by setting
 * CommonController's static fields, swapping the server or the network info, and most put them
 * back in finally blocks so later steps reach the usual server. Helpers read the activities the
 * app started from the shadow application: nextStarted waits for one and startedComponent drains
 * the queue. Others find drawer rows and dialog fragments or build an SMS PDU that fills the OTP
 * dialog through a received SMS.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletor.CustomPushReceiver;
import com.talletor.HomeActivity;
import com.talletor.ImportantUpdateActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.SplashScreen;
import com.talletor.TalletorActivity;
import com.talletor.TransparentActivity;
import com.talletor.TutorialActivity;
import com.talletor.networking.CommonController;
import com.talletor.sliders.LeftSliderDataModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsManager;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;
import stubserver.StubServer;

/** Launch, card type choice, tutorial, home, drawer, session OTP, deep link and push. */
public class StartAndHomeTest extends AppFlow {

    @Test
    public void launchChecksRootAndVersionThenShowsTutorialOnce() throws Exception {
        // test-keys build tags are refused: the splash finishes in onCreate and toasts;
        // release-keys is set back for the rest of the test.
        ShadowBuild.setTags("test-keys");
        assertTrue(Robolectric.buildActivity(SplashScreen.class).create().get().isFinishing());
        assertEquals("This application will not run on routed device", ShadowToast.getTextOfLatestToast());
        ShadowBuild.setTags("release-keys");
        // Without a network the splash says so.
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the splash shows the no-connection toast; the saved network info
        // is put back after.
        shadowOf(network).setActiveNetworkInfo(null);
        launch(SplashScreen.class, new Intent());
        waitUntil("no network", () -> app().getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(network).setActiveNetworkInfo(online);

        // A server whose minimum app version is above this build's forces the update.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // A copy of the seed data gets a minimum version of 2.0, written to a temp file and served
        // on a free port.
        seed.getAsJsonObject("appVersion").addProperty("minimum", "2.0");
        Path data = Files.createTempFile("seed", ".json");
        Files.writeString(data, seed.toString());
        StubServer newer = StubServer.start(0, data);
        try {
            useServer(newer);
            SplashScreen splash = launch(SplashScreen.class, new Intent());
            // The update dialog fragment has the tag UpdateSelection and cannot be cancelled, so
            // the only way on is its button.
            waitUntil("update dialog", () -> splash.getSupportFragmentManager().findFragmentByTag("UpdateSelection") != null);
            DialogFragment update = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UpdateSelection");
            assertFalse(update.isCancelable());
            // The positive button opens the store entry for the app's id and finishes the splash.
            click(((android.app.AlertDialog) update.getDialog()).getButton(Dialog.BUTTON_POSITIVE));
            Intent store = shadowOf(app()).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=com.bobrewardz"), store.getData());
            assertTrue(splash.isFinishing());
        } finally {
            // Stopped in finally so the extra server is shut even when an assertion fails.
            newer.stop();
        }

        useServer(server);
        launch(SplashScreen.class, new Intent());
        // The first launch on the usual server shows the tutorial; Skip starts home.
        click(follow(TutorialActivity.class).findViewById(R.id.tvSkip));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Seen once, the tutorial is left out.
        launch(SplashScreen.class, new Intent());
        // The second launch goes straight to home, since the tutorial has been seen.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Left during its delay, the splash opens nothing.
        Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
        // Waits three seconds from now, then checks that nothing was started by the destroyed
        // splash.
        long past = System.currentTimeMillis() + 3000;
        waitUntil("past the delay", () -> System.currentTimeMillis() > past);
        assertNull(startedComponent());
    }

    @Test
    public void cardTypeChoiceAtLaunchAndFromTheDrawer() {
        // A CBOI build: its program id and show_program_dialog 1 (this build is BOB's, 45 and 0).
        CommonController.APP_URL = "http://127.0.0.1:" + server.getPort() + "/API";
        // The program id and showProgramDialog are statics the splash reads, so setting them makes
        // it offer the card type choice.
        CommonController.PROGRAM_ID = CommonController.CBOI_CC;
        CommonController.showProgramDialog = true;
        SplashScreen splash = launch(SplashScreen.class, new Intent());
        waitUntil("card type choice", () -> splash.getSupportFragmentManager().findFragmentByTag("ProgramSelection") != null);
        pick(splash, "Debit Card");
        // Choosing Debit Card sets the debit program constant and stores 18 under program_id.
        assertEquals(CommonController.CBOI_DC, CommonController.PROGRAM_ID);
        assertEquals(18, PrefsManager.getInt("program_id"));
        HomeActivity home = follow(HomeActivity.class);
        // The drawer's card-type row is titled after the chosen program.
        assertEquals("Debit Card Program", ((TextView) cardTypeRow(home).findViewById(R.id.title)).getText().toString());

        // From the drawer's edit icon: a guest is told and home restarts.
        click(cardTypeRow(home).findViewById(R.id.additionalOptionImg));
        pick(home, "Credit Card");
        // A guest gets a plain message dialog and the program name is saved; home is then started
        // again.
        assertEquals("Card Type changed to Credit card", dialogText());
        assertEquals("Credit Card Program", PrefsManager.getString("selected_program_name"));
        home = follow(HomeActivity.class);

        // A member must confirm; cancelling turns the choice back.
        submitSignIn(openSignIn(home), "asha", "Asha@1234");
        HomeActivity member = follow(HomeActivity.class);
        click(cardTypeRow(member).findViewById(R.id.additionalOptionImg));
        pick(member, "Debit Card");
        // Cancel on the member's confirmation leaves the program on the credit-card constant.
        click(confirmation(member).findViewById(R.id.alert_cancel));
        assertEquals(CommonController.CBOI_CC, CommonController.PROGRAM_ID);
        click(cardTypeRow(member).findViewById(R.id.additionalOptionImg));
        pick(member, "Debit Card");
        click(confirmation(member).findViewById(R.id.alert_ok));
        // OK changes it to debit with a toast, and the new home shows its sign-in button.
        assertEquals("Card type changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CommonController.CBOI_DC, CommonController.PROGRAM_ID);
        assertEquals(View.VISIBLE, follow(HomeActivity.class).findViewById(R.id.sign_in).getVisibility());
    }

    @Test
    public void tutorialPagesLeadToSignUp() {
        launch(SplashScreen.class, new Intent());
        TutorialActivity tutorial = follow(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.pager_tutorial);
        // Four pages; the button panel stays hidden until the last page, index 3, where Skip is
        // hidden instead.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, tutorial.findViewById(R.id.linLayButtonPanel).getVisibility());
        pager.setCurrentItem(3);
        // Idling lets the page-change listener run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.linLayButtonPanel).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.tvSkip).getVisibility());
        click(tutorial.findViewById(R.id.btnSignUp));
        follow(HomeActivity.class);
        UserActivity signUp = follow(UserActivity.class);
        // Sign Up from the tutorial opens home first, then UserActivity with extra 2 under the key
        // UserActivity, showing SignUpFragment.
        assertEquals(2, signUp.getIntent().getIntExtra("UserActivity", 0));
        assertEquals("SignUpFragment", shown(signUp));
    }

    @Test
    public void homeForGuestAndForADebitCardMember() {
        HomeActivity guest = startAsGuest();
        // A guest sees the logged-out profile block and not the member one.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.layoutProfileViewLoggedOut).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.layoutProfileView).getVisibility());
        // AppUtils.active is waited on before the operator lists are read from the app's database.
        waitUntil("operators", () -> AppUtils.active);
        // Type 1 holds the mobile operators and type 2 the DTH operators.
        assertEquals("[Airtel, Bsnl, Jio, Vi]", guest.getDbHelper().getOperators(1).toString());
        assertEquals("[Airtel Digital Tv, Dish Tv, Tata Play]", guest.getDbHelper().getOperators(2).toString());
        // Points transfer needs a member: the guest is sent to sign in.
        click(guest.findViewById(R.id.rlTransferPonts));
        UserActivity signIn = follow(UserActivity.class);
        // The sign-in screen is told it came from points transfer through the key_is_from_pt
        // extra.
        assertTrue(signIn.getIntent().getBooleanExtra(guest.getString(R.string.key_is_from_pt), false));

        // Signed in, the member goes on to the transfer, and back home shows name and points.
        submitSignIn(signIn, "vikram", "Vikram@1234");
        // After sign-in the transfer screen starts at once, with redemptionType 10.
        assertEquals(10, nextOf(TalletorActivity.class).getIntExtra("redemptionType", 0));
        HomeActivity member = launch(HomeActivity.class, new Intent());
        // The points text has no space before Pts, and the name pattern allows one or more spaces
        // between first and last name.
        waitUntil("points", () -> "3200Pts.".equals(textOf(member, R.id.textUserPoints)));
        assertTrue(textOf(member, R.id.textUsernName).matches("Mr\\. Vikram +Shah"));
        // A refresh while the server is out of reach gives the balance and the refresh button back.
        String url = CommonController.APP_URL;
        try {
            // UNREACHABLE_URL makes the refresh fail; the wait passes only when the balance and
            // refresh button show again and the loading text is gone.
            CommonController.APP_URL = UNREACHABLE_URL;
            click(member.findViewById(R.id.imgBtnRefreshPoints));
            waitUntil("balance back after the error", () -> member.findViewById(R.id.pointTextBlock).isShown()
                    && member.findViewById(R.id.imgBtnRefreshPoints).isShown()
                    && member.findViewById(R.id.loadingText).getVisibility() == View.GONE);
        } finally {
            // The URL is put back in finally, so the second refresh below reaches the server.
            CommonController.APP_URL = url;
        }
        // With the server back, a second refresh shows the points.
        click(member.findViewById(R.id.imgBtnRefreshPoints));
        waitUntil("points again", () -> member.findViewById(R.id.pointTextBlock).isShown()
                && "3200Pts.".equals(textOf(member, R.id.textUserPoints)));
        // Card bill payment is for credit card members only.
        click(member.findViewById(R.id.rlCardPayment));
        // A debit-card member gets the not-a-credit-card toast and no activity starts.
        assertEquals(member.getString(R.string.message_not_credit_card), ShadowToast.getTextOfLatestToast());
        assertNull(startedComponent());
    }

    @Test
    public void drawerItemsReachTheirScreens() throws Exception {
        HomeActivity guest = startAsGuest();
        // The guest drawer has exactly these rows in this order; a member's drawer adds the
        // account rows.
        assertEquals("[Important Update*, Overview, About Us, Contact Us, Rate Us, Share App, Change API URL, notification]",
                drawerTitles(guest).toString());
        submitSignIn(openSignIn(guest), "asha", "Asha@1234");
        HomeActivity home = follow(HomeActivity.class);
        assertTrue(drawerTitles(home).containsAll(List.of("My Account", "Profile", "Change Password", "Change User ID", "Logout")));

        // Each row pairs a drawer title with the simple name of the fragment LeftSliderActivity
        // shows for the intent that tap returns.
        String[][] screens = {{"My Account", "AccountFragment"}, {"Profile", "ProfileViewFragment"},
                {"Change Password", "ChangePassword"}, {"Change User ID", "ChangeUserIDFragment"}};
        for (String[] screen : screens) {
            assertEquals(screen[0], screen[1], shown(launch(LeftSliderActivity.class, tap(home, screen[0]))));
            // Waiting for no showing dialog keeps one screen's loading dialog from counting for
            // the next.
            waitUntil(screen[0] + " loaded", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        LeftSliderActivity contact = launch(LeftSliderActivity.class, tap(home, "Contact Us"));
        // With CALL_PHONE granted the call tile starts a tel: intent; the email tile starts a
        // chooser whose inner intent carries the address.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact.findViewById(R.id.llCall));
        assertEquals(Uri.parse("tel:18001234567"), nextStarted().getData());
        click(contact.findViewById(R.id.llEmail));
        assertEquals("executive@example.com", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent about = tap(home, "About Us");
        assertEquals("file:///android_asset/html/about_us.html", shadowOf((android.webkit.WebView)
                launch(LeftSliderActivity.class, about).findViewById(R.id.webview_static_content)).getLastLoadedUrl());
        // Overview opens with 1100 in the Fragment extra.
        assertEquals(1100, tap(home, "Overview").getIntExtra("Fragment", 0));
        Intent update = tap(home, "Important Update*");
        assertEquals("com.talletor.ImportantUpdateActivity", update.getComponent().getClassName());
        // Important Update opens its own activity, whose web view loads a PDF.
        assertTrue(shadowOf((android.webkit.WebView) launch(ImportantUpdateActivity.class, update)
                .findViewById(R.id.webViewAboutUs)).getLastLoadedUrl().endsWith("Notice.pdf"));
        // Rate Us opens the store page by web URL; Share App puts the store link in the shared
        // text.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.bobrewardz"), tap(home, "Rate Us").getData());
        assertTrue(tap(home, "Share App").getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.bobrewardz"));

        // API changer: an empty URL is refused; a saved one becomes the base URL the app calls.
        tap(home, "Change API URL");
        Dialog changer = ShadowDialog.getLatestDialog();
        EditText url = changer.findViewById(R.id.etUrl);
        // The dialog is filled in with the current base URL; an empty one is refused with a toast.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/API", url.getText().toString());
        url.setText("");
        click(changer.findViewById(R.id.btnSubmit));
        assertEquals("URL field should not be empty.", ShadowToast.getTextOfLatestToast());
        // Saved on another server, which knows no session of this member.
        StubServer other = StubServer.start(0);
        try {
            String moved = "http://127.0.0.1:" + other.getPort() + "/API";
            url.setText(moved);
            click(changer.findViewById(R.id.btnSubmit));
            // A saved URL closes the dialog and is both set on CommonController and stored in the
            // URL_PREF preferences.
            assertFalse(changer.isShowing());
            assertEquals(moved, CommonController.APP_URL);
            assertEquals(moved, app().getSharedPreferences("URL_PREF", 0).getString("URL", null));
            // The new server knows no session, so a refresh gets the session-expired toast.
            click(home.findViewById(R.id.imgBtnRefreshPoints));
            waitUntil("other server's answer",
                    () -> "Your session has expired. Please sign in again.".equals(ShadowToast.getTextOfLatestToast()));

            tap(home, "Logout");
            // Logout brings back the sign-in button and drops Logout from the drawer.
            waitUntil("signed out", () -> home.findViewById(R.id.sign_in).isShown());
            assertFalse(drawerTitles(home).contains("Logout"));
        } finally {
            // The extra server is stopped in finally.
            other.stop();
        }
    }

    @Test
    public void sessionOtpIsAskedAgainAfterTheAppWasClosed() {
        // Sign in from the tutorial's last page.
        launch(SplashScreen.class, new Intent());
        TutorialActivity tutorial = follow(TutorialActivity.class);
        ((ViewPager) tutorial.findViewById(R.id.pager_tutorial)).setCurrentItem(3);
        // Sign In on the tutorial's last page goes through home to the sign-in screen.
        click(tutorial.findViewById(R.id.btnSignIn));
        follow(HomeActivity.class);
        submitSignIn(follow(UserActivity.class), "asha", "Asha@1234");
        follow(HomeActivity.class);
        // No OTP dialog right after signing in.
        assertNull(otpDialog());

        // The app is opened again: the splash goes, and home asks for a code sent to the member.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash's next intent is captured, the splash paused and stopped, and home launched
        // with that intent as after a restart.
        Intent next = nextStarted();
        splash.pause().stop();
        HomeActivity home = launch(HomeActivity.class, next);
        // Home and the request layer each ask for a code; the latest dialog and code count.
        waitUntil("OTP dialog", () -> otpDialog() != null && otpDialog().isShowing()
                && home.findViewById(R.id.pointTextBlock).isShown());
        // The counter ends the wait after 21 polls, giving the second code request time to answer;
        // it is an array so the lambda can change it.
        int[] rounds = {0};
        waitUntil("the other request's answer", () -> ++rounds[0] > 20);
        Dialog dialog = otpDialog();
        EditText code = dialog.findViewById(R.id.edtOTP);

        click(dialog.findViewById(R.id.btnVerify));
        // Verify with an empty code sets the empty-code error on the field.
        assertEquals(app().getString(R.string.otp_number_empty), code.getError().toString());
        // Verifies that fail, with the server out of reach and then with the network off, leave the code to verify.
        waitUntil("the splash's version check", () -> splash.get().isFinishing());
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        String url = CommonController.APP_URL;
        try {
            CommonController.APP_URL = UNREACHABLE_URL;
            // Typing the code is enough to send it; the failure shows as the error or
            // unstable-network toast, depending on how the request fails.
            code.setText("123456");
            waitUntil("verify error", () -> app().getString(R.string.error_text).equals(ShadowToast.getTextOfLatestToast())
                    || app().getString(R.string.unstable_network).equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(network).setActiveNetworkInfo(null);
            code.setText("654321");
            // With no network the no-connection toast shows and no request is made.
            waitUntil("no network", () -> app().getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Network info and URL are both put back in finally, even if a wait times out.
            shadowOf(network).setActiveNetworkInfo(online);
            CommonController.APP_URL = url;
        }
        // A wrong code is refused and the dialog stays open; the code the server issued last is
        // read next.
        code.setText("000000".equals(server.lastOtp()) ? "111111" : "000000");
        waitUntil("refusal", () -> "Invalid OTP. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        String sent = server.lastOtp();

        // The SMS fills in the code, which is sent on its own.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS);
        // With READ_SMS granted, an SMS_RECEIVED broadcast holds one PDU in the pdus extra; its
        // body carries the issued code.
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[]{smsPdu("BOBRWD", "Dear customer, your one time password is " + sent + " for BOB Rewardz")}));
        // The code is taken from the SMS and sent, which closes the dialog.
        waitUntil("code accepted", () -> !dialog.isShowing());
        assertEquals(sent, code.getText().toString());
    }

    @Test
    public void deepLinkAndPushMessage() {
        // Branch has no key in this build: its error sends the link to the splash.
        launch(TransparentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("bobrewardz://open?path=movie")));
        // The link ends at the splash.
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());

        // The path Branch hands on as the "Path" extra picks the screen home opens.
        startAsGuest();
        // movie opens TalletorActivity with redemptionType 2 and closes home.
        HomeActivity movie = launch(HomeActivity.class, new Intent().putExtra("Path", "movie"));
        Intent started = nextOf(TalletorActivity.class);
        assertEquals(2, started.getIntExtra("redemptionType", 0));
        assertTrue(movie.isFinishing());
        launch(HomeActivity.class, new Intent().putExtra("Path", "dth"));
        // dth and mobile both open redemptionType 1 and differ only in DEEP_LINKING_SCREEN_NO, 2
        // and 1.
        assertEquals(2, CommonController.DEEP_LINKING_SCREEN_NO);
        assertEquals(1, nextOf(TalletorActivity.class).getIntExtra("redemptionType", 0));
        launch(HomeActivity.class, new Intent().putExtra("Path", "mobile"));
        assertEquals(1, CommonController.DEEP_LINKING_SCREEN_NO);
        assertEquals(1, nextOf(TalletorActivity.class).getIntExtra("redemptionType", 0));
        // mPoint is handed the app's base URL, as from home's tile.
        launch(HomeActivity.class, new Intent().putExtra("Path", "mpoint"));
        // The mpoint path passes the app's base URL in the build_app_url extra.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/API", nextOf(MPointActivity.class).getStringExtra("build_app_url"));
        // A guest's cart link leaves home showing.
        HomeActivity cart = launch(HomeActivity.class, new Intent().putExtra("Path", "cart"));
        // For a guest the cart path neither closes home nor starts anything.
        assertFalse(cart.isFinishing());
        assertNull(startedComponent());

        // A CleverTap push becomes a notification whose app link is also given as https.
        Intent push = new Intent().putExtra("wzrk_pn", "true").putExtra("nm", "Double points this week")
                .putExtra("wzrk_dl", "bobrewardz://open/merchandise");
        // The push extras are handed to the service; the last created notification keeps the
        // title, and the app link's scheme becomes https under the branch key.
        Robolectric.buildService(CustomPushReceiver.class, push).create().startCommand(0, 1);
        android.os.Bundle shown = CleverTapAPI.createdNotifications.get(CleverTapAPI.createdNotifications.size() - 1);
        assertEquals("Double points this week", shown.getString("nm"));
        assertEquals("https://open/merchandise", shown.getString("branch"));
        int count = CleverTapAPI.createdNotifications.size();
        // An intent without the push marker creates no new notification, so the count is
        // unchanged.
        Robolectric.buildService(CustomPushReceiver.class, new Intent().putExtra("title", "other")).create().startCommand(0, 2);
        assertEquals(count, CleverTapAPI.createdNotifications.size());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it took; the wait ends when one has been
        // queued.
        waitUntil("an activity start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** An activity of this app started since the last look, if any (permission requests aside). */
    private static String startedComponent() {
        // Idling first runs posted work so starts it causes are queued; intents without a
        // component are dropped and the loop moves on.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        // null means the queue emptied with no start of an activity.
        return null;
    }

    /** The simple class name of the fragment an activity shows. */
    private static String shown(android.support.v4.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The empty string stands for no fragment at all; otherwise the first fragment added is
        // reported.
        return fragments.isEmpty() ? "" : fragments.get(0).getClass().getSimpleName();
    }

    private static void pick(android.support.v4.app.FragmentActivity host, String item) {
        shadowOf(Looper.getMainLooper()).idle();
        // The choice list comes from the ProgramSelection dialog fragment; an item is clicked only
        // when its adapter item equals the given text.
        DialogFragment choice = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ProgramSelection");
        ListView list = ((android.app.AlertDialog) choice.getDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching row fails the test and names the missing choice.
        throw new AssertionError("no choice " + item);
    }

    private static View confirmation(android.support.v4.app.FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the confirmation dialog, so the lookup must follow
        // straight after pick.
        return fragments.get(fragments.size() - 1).getView();
    }

    private static ListView drawer(HomeActivity home) {
        return home.findViewById(R.id.recipe_list_view);
    }

    private static List<String> drawerTitles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer(home).getAdapter().getCount(); i++) {
            // Titles come in adapter order; tap relies on that order to find a row's position.
            titles.add(((LeftSliderDataModel) drawer(home).getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** The drawer row of the card type (menu id 1005). */
    private static View cardTypeRow(HomeActivity home) {
        ListView list = drawer(home);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftSliderDataModel) list.getAdapter().getItem(i)).getMenuId() == 1005) {
                // The adapter builds a row view with no view to reuse; clicks on it run that row's
                // listeners.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no card type in the drawer");
    }

    /** Taps a drawer item; returns the activity it starts, if any. */
    private static Intent tap(HomeActivity home, String title) {
        ListView list = drawer(home);
        // With two equal titles the first wins; a missing title gives -1 and the adapter lookup
        // fails.
        int i = drawerTitles(home).indexOf(title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent, or null when the tap started nothing.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The OTP dialog AppUtils keeps (package-private there). */
    private static Dialog otpDialog() {
        // Read by reflection; null until home or the request layer has made the dialog.
        return org.robolectric.util.ReflectionHelpers.getStaticField(AppUtils.class, "otpDialog");
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, as the SMS_RECEIVED broadcast carries it. */
    private static byte[] smsPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                // no service centre
        pdu.write(0x04);                                // SMS-DELIVER
        // For a six-character sender: 6 times 7 is 42 bits, and (42 + 3) / 4 gives 11 semi-octets.
        pdu.write((sender.length() * 7 + 3) / 4);       // address length in semi-octets
        pdu.write(0xD0);                                // alphanumeric address
        pdu.writeBytes(septets(sender));
        pdu.write(0x00);                                // protocol id
        pdu.write(0x00);                                // GSM 7-bit
        // Seven bytes fill the service-centre timestamp field that follows the data coding scheme.
        pdu.writeBytes(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        // The user data length counts septets, so it is the character count and not the packed
        // byte count.
        pdu.write(body.length());
        pdu.writeBytes(septets(body));
        return pdu.toByteArray();
    }

    private static byte[] septets(String text) {
        // Bits are rounded up to whole bytes: 6 characters are 42 bits, and (42 + 7) / 8 gives 6
        // bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Each character takes seven bits at offset i * 7, keeping only its low seven bits.
            int bit = i * 7, value = text.charAt(i) & 0x7f;
            out[bit / 8] |= (byte) (value << (bit % 8));
            // At a bit offset of 0 or 1 all seven bits fit in one byte; above that the high bits
            // go to the next byte, e.g. character 1 starts at bit 7, puts one bit in byte 0 and
            // six in byte 1.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (value >> (8 - bit % 8));
            }
        }
        return out;
    }
}
