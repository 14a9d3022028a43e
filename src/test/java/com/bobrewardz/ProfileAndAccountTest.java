/*
 * Drives the profile and my-account screens opened from the side menu under Robolectric against
 * the local test server. Each test signs in, opens a drawer item with openDrawerItem, then reads
 * or edits its views. The profile is checked through fields, which joins nine field texts with
 * "|", and validation through errors, which gathers the error texts of input layouts from the
 * whole view tree. The account tests first create redemptions by calling the server directly with
 * the app's auth key, so the history screens have known rows, and shown finds the fragment in the
 * screen's reused container.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.account.fragment.HistoryReceipt;
import com.talletor.networking.CommonController;
import com.talletor.util.AppSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile view and edit, and my account: earned, redeemed and expiring points. */
public class ProfileAndAccountTest extends AppFlow {

    @Test
    public void memberEditsProfileAndSeesItAgain() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        LeftSliderActivity profile = openProfile(home);
        // The question fills after the other fields, so the wait is on it before all nine fields
        // are compared.
        waitUntil("question", () -> textOf(profile, R.id.edit_security_question).length() > 0);
        assertEquals("Asha Rao|asha.rao@example.com|9876543210|12 Hill Road, Bandra West|Maharashtra|Mumbai|India|400050"
                + "|What is the name of your first school?", fields(profile));

        click(profile.findViewById(R.id.etState));
        // pickItem's result is compared with the choices offered, so the city list below must show
        // only the cities of the state just picked.
        assertEquals("Maharashtra|Karnataka|Tamil Nadu|Delhi|Gujarat", pickItem("Karnataka"));
        click(profile.findViewById(R.id.etCity));
        assertEquals("Bengaluru|Mysuru", pickItem("Mysuru"));
        click(profile.findViewById(R.id.edit_country));
        assertEquals("India|Nepal|Sri Lanka", pickItem("India"));
        click(profile.findViewById(R.id.edit_security_question));
        pickItem("What was the name of your first pet?");
        type(profile, R.id.etAddress, "7 Church Street");
        type(profile, R.id.edit_security_ans, "Bruno");
        click(profile.findViewById(R.id.btnSubmit));
        // A successful save finishes the screen, which is the sign that the server accepted it.
        waitUntil("profile saved", profile::isFinishing);
        assertEquals("Your profile is updated.", ShadowToast.getTextOfLatestToast());

        // Opening the profile again loads it anew, so the saved values must come back.
        LeftSliderActivity again = openProfile(home);
        waitUntil("question", () -> textOf(again, R.id.edit_security_question).length() > 0);
        assertEquals("Asha Rao|asha.rao@example.com|9876543210|7 Church Street|Karnataka|Mysuru|India|400050"
                + "|What was the name of your first pet?", fields(again));
    }

    @Test
    public void profileSubmitNamesTheFirstFieldToMendAndSendsNothing() {
        HomeActivity home = startSignedIn("vikram", "Vikram@1234");
        LeftSliderActivity profile = openProfile(home);
        // This member has never chosen a security question, and it is mandatory.
        click(profile.findViewById(R.id.btnSubmit));
        assertEquals("Please select a security question.", ShadowToast.getTextOfLatestToast());
        // The tap is repeated on each poll until an AlertDialog is the latest dialog, so the pick
        // below goes to the question list.
        waitUntil("questions", () -> {
            profile.findViewById(R.id.edit_security_question).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        pickItem("What is your mother's maiden name?");
        // The answer is never sent back by the server, so it must be typed again.
        click(profile.findViewById(R.id.btnSubmit));
        // Only the first field to mend carries an error, so the list has exactly one entry.
        assertEquals("[Please enter the answer to your security question.]", errors(profile).toString());

        type(profile, R.id.edit_security_ans, "Shah");
        // An address with no dot after the @ is refused as invalid.
        type(profile, R.id.etEmail, "vikram.shah@example");
        click(profile.findViewById(R.id.btnSubmit));
        assertTrue(errors(profile).toString(), errors(profile).contains("Please enter a valid email ID."));

        // A new state drops the old city: the city must be picked again.
        type(profile, R.id.etEmail, "vikram.shah@example.com");
        click(profile.findViewById(R.id.etState));
        pickItem("Gujarat");
        assertEquals("", textOf(profile, R.id.etCity));
        click(profile.findViewById(R.id.btnSubmit));
        assertTrue(errors(profile).toString(), errors(profile).contains("Please select your city."));
        // With errors the screen stays open and nothing is saved.
        assertFalse(profile.isFinishing());

        LeftSliderActivity again = openProfile(home);
        // The stored profile is unchanged; the trailing "|" is the empty ninth field, the question
        // that was never saved.
        assertEquals("Vikram Shah|vikram.shah@example.com|9812345678|4 MG Road|Karnataka|Bengaluru|India|560001|",
                fields(again));
    }

    @Test
    public void accountShowsEarnedRedeemedAndExpiringPointsOfWhatTheMemberDid() throws Exception {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        // The member redeems 2,800 points for a wallet and 800 for an mPoint of Rs 200.
        post("/Merchandise/AddProductToCart", "{\"ProductID\":2102}");
        String order = post("/Merchandise/SaveProductOrderDetail", "{\"AddrLine1\":\"12 Hill Road\",\"City\":\"Mumbai\"}")
                .getString("BookingId_Encrypted");
        // pay settles the order wholly by points, with no card amount, and then books it.
        pay("/Payment/ConfirmPayment", "{\"BookingId_Encrypted\":\"" + order + "\",\"PointsToRedeem\":2800,\"PayByCardAmount\":0}");
        pay("/Payment/mPointConfirmPayment", "{\"MPointAmount\":200,\"PointsToRedeem\":800,\"PayByCardAmount\":0}");

        LeftSliderActivity account = openDrawerItem(home, 1001);
        TextView total = account.findViewById(R.id.tvTotalExpiredPoints);
        waitUntil("expiring points", () -> total.getText().length() > 0);
        ListView earned = account.findViewById(R.id.lvEarnList);
        ListView redeemed = account.findViewById(R.id.lstTransactionHistory);
        waitUntil("history", () -> earned.getAdapter() != null && redeemed.getAdapter() != null);
        // Four earned rows, the first being the festive bonus.
        assertEquals(4, earned.getAdapter().getCount());
        assertTrue(rows(earned).get(0), rows(earned).get(0).endsWith("Festive bonus 500.0"));
        List<String> redemptions = rows(redeemed);
        // Exactly the two redemptions made above; indexOf finds each by part of its text, so their
        // order does not matter.
        assertEquals(2, redemptions.size());
        assertTrue(redemptions.get(indexOf(redemptions, "Wallet")).endsWith("Merchandise Leather Bifold Wallet ₹ 700.0 Confirmed"));
        assertTrue(redemptions.get(indexOf(redemptions, "mPoint of")).endsWith("mPoint mPoint of ₹ 200.00 ₹ 200.0 Confirmed"));
        // Oldest points are spent first: 12,500 earned less 3,600 redeemed.
        assertEquals("8900", total.getText().toString());
        // The split stops at four parts, so part 3 of the last expiry row holds the rest of the
        // row, 400 Pts.
        assertEquals("400 Pts", last(rows(account.findViewById(R.id.lvExpiryLst))).split(" ", 4)[3]);

        int wallet = indexOf(redemptions, "Leather Bifold Wallet");
        // performItemClick with a null view calls the list's item listener for that position,
        // which opens the receipt.
        redeemed.performItemClick(null, wallet, wallet);
        waitUntil("receipt", () -> shown(account) instanceof HistoryReceipt);
        // The receipt HTML is the last data given to the WebView to load.
        String receipt = shadowOf((WebView) shown(account).getView().findViewById(R.id.receiptView)).getLastLoadDataWithBaseURL().data;
        assertTrue(receipt, receipt.contains("Leather Bifold Wallet x 1") && receipt.contains("Confirmed"));
        // Back from the receipt, the expiring total is the same, not added to the one shown before.
        account.onBackPressed();
        waitUntil("expiring points again", () -> textOf(account, R.id.tvTotalExpiredPoints).length() > 0);
        // Reloading after going back must replace the total, still 8900, not add to it.
        assertEquals("8900", textOf(account, R.id.tvTotalExpiredPoints));
        ListView redeemedAgain = account.findViewById(R.id.lstTransactionHistory);
        waitUntil("history again", () -> redeemedAgain.getAdapter() != null);
        redeemedAgain.performItemClick(null, wallet, wallet);
        waitUntil("receipt again", () -> shown(account) instanceof HistoryReceipt);
        click(shown(account).getView().findViewById(R.id.close));
        // Closing a receipt opened from history ends the whole account screen.
        assertTrue(account.isFinishing());

        LeftSliderActivity again = openDrawerItem(home, 1001);
        ListView history = again.findViewById(R.id.lstTransactionHistory);
        waitUntil("history", () -> history.getAdapter() != null);
        int mPoint = indexOf(rows(history), "mPoint of");
        // Tapping an mPoint redemption opens its code screen with the amount and a reference
        // starting with MP.
        history.performItemClick(null, mPoint, mPoint);
        GeneratePointActivity code = follow(GeneratePointActivity.class);
        assertEquals("₹200.0", textOf(code, R.id.tv_amount));
        assertTrue(textOf(code, R.id.tv_referenceNo).startsWith("MP"));

        // Nine more mPoints make two pages of history. A second page that fails comes at the next scroll.
        for (int i = 0; i < 9; i++) {
            // 9 more give 2 + 9 = 11 redemptions; the first page holds 10, so one row is left for
            // a second page.
            pay("/Payment/mPointConfirmPayment", "{\"MPointAmount\":100,\"PointsToRedeem\":400,\"PayByCardAmount\":0}");
        }
        tapDrawerItem(home, 1001);
        // tapDrawerItem only starts the screen; building it here from the started intent gives an
        // ActivityController, so the test can pause, stop and destroy it later.
        ActivityController<LeftSliderActivity> paged = Robolectric.buildActivity(LeftSliderActivity.class, nextOf(LeftSliderActivity.class)).setup();
        ListView pages = paged.get().findViewById(R.id.lstTransactionHistory);
        waitUntil("first page", () -> pages.getAdapter() != null && textOf(paged.get(), R.id.tvTotalExpiredPoints).length() > 0);
        assertEquals(10, pages.getAdapter().getCount());
        String live = CommonController.APP_URL;
        // Pointing APP_URL at an unreachable address makes the next page request fail; the finally
        // block restores it even if the wait fails, so later requests reach the server again.
        CommonController.APP_URL = UNREACHABLE_URL;
        try {
            // Selecting the last row, index 9, counts as scrolling to the end and asks for page
            // two.
            pages.setSelection(9);
            waitUntil("error message", () -> app().getString(R.string.error_text).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CommonController.APP_URL = live;
        }
        pages.setSelection(9);
        // With the URL restored, the same scroll loads page two: 10 + 1 = 11 rows.
        waitUntil("second page", () -> pages.getAdapter().getCount() == 11);
        // The screen is closed before the receipt's reply comes: the reply is dropped.
        int first = indexOf(rows(pages), "Leather Bifold Wallet");
        pages.performItemClick(null, first, first);
        // The lifecycle ends right after the tap, before the receipt reply comes back.
        paged.pause().stop().destroy();
        long replied = System.currentTimeMillis() + 2000;
        // Two seconds of waiting let the reply arrive while the screen is already destroyed.
        waitUntil("the reply", () -> System.currentTimeMillis() > replied);
    }

    @Test
    public void earnedPointsLoadPageByPageAndNoRedemptionsSaySo() {
        HomeActivity home = startSignedIn("kiran", "Kiran@1234");
        LeftSliderActivity account = openDrawerItem(home, 1001);
        ListView earned = account.findViewById(R.id.lvEarnList);
        waitUntil("first page", () -> earned.getAdapter() != null);
        // The first page holds 30 earned rows.
        assertEquals(30, earned.getAdapter().getCount());

        // Scrolling to the end of the list asks for the next page.
        earned.setSelection(29);
        // The second page adds the other 2 rows: 30 + 2 = 32.
        waitUntil("second page", () -> earned.getAdapter().getCount() == 32);
        assertTrue(last(rows(earned)), last(rows(earned)).endsWith("Card spends 1 100.0"));

        // The no-record label is found in the parent of the redemption list, next to it.
        TextView noRedemptions = (TextView) ((View) account.findViewById(R.id.lstTransactionHistory).getParent())
                .findViewById(R.id.tvNoRecordFound);
        waitUntil("no redemptions", () -> noRedemptions.getVisibility() == View.VISIBLE);
        assertEquals("No Record Found.", noRedemptions.getText().toString());
        assertEquals("3200", textOf(account, R.id.tvTotalExpiredPoints));
    }

    private static LeftSliderActivity openProfile(HomeActivity home) {
        LeftSliderActivity profile = openDrawerItem(home, 1002);
        // A filled city field shows that the profile reply has been applied.
        waitUntil("profile", () -> textOf(profile, R.id.etCity).length() > 0);
        return profile;
    }

    private static String fields(Activity profile) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.etName, R.id.etEmail, R.id.etMobile, R.id.etAddress, R.id.etState, R.id.etCity,
                R.id.edit_country, R.id.etPin, R.id.edit_security_question}) {
            // A separator goes before every field but the first, so an empty field keeps its
            // place: nine fields always give eight separators.
            out.append(out.length() > 0 ? "|" : "").append(textOf(profile, id));
        }
        return out.toString();
    }

    private static String last(List<String> rows) {
        // Fails on an empty list, since index -1 is out of range.
        return rows.get(rows.size() - 1);
    }

    private static int indexOf(List<String> rows, String part) {
        for (int i = 0; i < rows.size(); i++) {
            // The first row containing the part wins; when none does, the test fails with all rows
            // in the message.
            if (rows.get(i).contains(part)) return i;
        }
        throw new AssertionError(part + " not in " + rows);
    }

    private static Fragment shown(LeftSliderActivity activity) {
        // The fragment in the side screen's reused container, or null if none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.llReuseLeftSlider);
    }

    private static List<String> errors(Activity activity) {
        List<String> out = new ArrayList<>();
        collectErrors(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectErrors(View view, List<String> out) {
        // Only input layouts with an error set are added, in depth-first order of the view tree.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getError() != null) {
            out.add(((TextInputLayout) view).getError().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectErrors(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Pays a booking by points and books it, as the payment screens do. */
    private static void pay(String path, String body) throws Exception {
        JSONObject paid = post(path, body);
        // Booking needs the encrypted id and the token from the payment reply; get() turns the
        // token into text whatever its JSON type.
        post("/Common/DoBooking", "{\"BookingId_Encrypted\":\"" + paid.getString("BookingId_Encrypted")
                + "\",\"TokenNo\":\"" + paid.get("Token") + "\"}");
    }

    /** A call of the server's own flow, in the session the app signed in with. */
    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/API" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The auth key of the app's signed-in session makes these calls count for the same member
        // as the app.
        http.setRequestProperty("authkey", AppSession.getAuthKey());
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The reply must carry Succeeded equal to 1; its Data object is returned to the
            // caller.
            assertEquals(path + " " + reply, 1, reply.getInt("Succeeded"));
            return reply.getJSONObject("Data");
        }
    }
}
