/*
 * Drives the mPoint flow on Robolectric against the server the AppFlow helpers reach. The path
 * runs from home's tile into MPointActivity, through the points confirmation on TalletorActivity,
 * to the code screen on GeneratePointActivity. Each test first clears the static mPoint
 * configuration, so openMPoint's wait ends only when this test's own fetch fills MIN_AMOUNT.
 * openMPoint then checks the 100 to 10000 range that the amount tests rely on. Expiry is tested by
 * advancing the main looper's clock instead of waiting in real time.
 */
package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.SplashScreen;
import com.talletor.TalletorActivity;
import com.talletor.TutorialActivity;
import com.talletor.user.activity.UserActivity;

import java.time.Duration;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;
import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** mPoint (amount, sign-in, payment, QR code and expiry) and what is mPoint. */
public class MPointTest extends AppFlow {

    /**
     * Runs before every test. The fields are static, so a value left by an earlier test in the
     * same process would end openMPoint's wait at once, before the server has answered.
     */
    @Before
    public void freshConfig() {
        // A new app process has fetched no mPoint configuration yet.
        MPointConstants.MIN_AMOUNT = null;
        MPointConstants.MAX_AMOUNT = null;
        MPointConstants.DESCRIPTION = null;
    }

    @Test
    public void memberPaysAndGetsCodeThatExpires() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        MPointActivity mPoint = openMPoint(home);
        // The balance in rupees: 10500 points after paying plus the 2000 paid gives 12500, and
        // 12500 at 0.25 a point is 3125.0.
        assertTrue(texts(mPoint.findViewById(R.id.llBalance)).contains("\u20b93125.0"));
        type(mPoint, R.id.etMPointAmount, "500");
        click(mPoint.findViewById(R.id.btnSubmit));

        // Points-only confirmation: 500 rupees are 2000 points at 0.25.
        TalletorActivity pay = follow(TalletorActivity.class);
        assertTrue(texts(pay.findViewById(R.id.talletorReuseLayout)).contains("2000.00 Pts"));
        click(pay.findViewById(R.id.confirmSubmit));

        GeneratePointActivity code = follow(GeneratePointActivity.class);
        // The code screen fills in after a server reply, so the test polls for the reference
        // number before it reads anything on the screen.
        waitUntil("mPoint details", () -> ((TextView) code.findViewById(R.id.tv_referenceNo)).getText().length() > 0);
        assertTrue(textOf(code, R.id.tv_referenceNo).matches("MP\\d+"));
        assertTrue(texts(code.getWindow().getDecorView()).contains("\u20b9500.0"));
        // Some real time passes between creating the code and this read, so either 30:00 or any
        // 29:xx is accepted.
        assertTrue(textOf(code, R.id.tv_timeLeft).matches("(29:\\d\\d|30:00) minutes to expire"));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_QRCode)).getDrawable();
        assertTrue(qr.getBitmap().getWidth() > 0);

        // After its 30 minutes the code is shown expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // Idling the looper for 31 minutes takes the countdown past the code's 30, so the text
        // reaches zero and the expiry dialog is up.
        assertEquals("0 minutes to expire", textOf(code, R.id.tv_timeLeft));
        assertEquals("mPoint is expired!", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // Confirming the expiry dialog closes the code screen.
        assertTrue(code.isFinishing());

        // The server took the 2000 points.
        click(home.findViewById(R.id.imgBtnRefreshPoints));
        // Home reads the points again only when its refresh button is tapped, and the answer is a
        // server round trip, so the new total is polled for.
        waitUntil("points after paying", () -> "10500Pts.".equals(textOf(home, R.id.textUserPoints)));
    }

    @Test
    public void guestSignsInAndTheMPointGoesOn() {
        ActivityController<HomeActivity> homeScreen = guestHome();
        MPointActivity mPoint = openMPoint(homeScreen.get());
        // A guest has no balance, so that row is hidden.
        assertEquals(View.GONE, mPoint.findViewById(R.id.llBalance).getVisibility());
        EditText amount = mPoint.findViewById(R.id.etMPointAmount);
        // A guest's amount is held at 9973, with a message.
        amount.setText("20000");
        // The field corrects itself as text is set, so the clamp and its popup appear without a
        // submit.
        assertEquals("9973", amount.getText().toString());
        assertEquals("Please enter amount equal to or less than \u20b99973", popupText());
        amount.setText("300");
        click(mPoint.findViewById(R.id.btnSubmit));

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Please sign in or sign up to use mPoint."));
        click(viewWithText(ask.getWindow().getDecorView(), "Sign In"));
        // Choosing Sign In closes the mPoint screen instead of leaving it under the sign-in flow.
        assertTrue(mPoint.isFinishing());

        // Back on home, sign-in opens; once signed in the 300 is carried into the payment.
        homeScreen.pause().resume();
        // The kept controller pauses and resumes home, which lets its resume code start the
        // sign-in screen. After a good sign-in, home and then MPointActivity follow, carrying the
        // guest's amount.
        submitSignIn(follow(UserActivity.class), "vikram", "Vikram@1234");
        follow(HomeActivity.class);
        MPointActivity resumed = follow(MPointActivity.class);
        assertEquals("300", textOf(resumed, R.id.etMPointAmount));
        TalletorActivity pay = follow(TalletorActivity.class);
        // 300 rupees at 0.25 a point are 1200 points.
        assertTrue(texts(pay.findViewById(R.id.talletorReuseLayout)).contains("1200.00 Pts"));
        click(pay.findViewById(R.id.confirmSubmit));
        GeneratePointActivity code = follow(GeneratePointActivity.class);
        waitUntil("mPoint details", () -> "\u20b9300.0".equals(textOf(code, R.id.tv_amount)));
    }

    @Test
    public void whatIsMPointShowsTheDescription() {
        MPointActivity mPoint = openMPoint(guestHome().get());
        // The info icon shows the description in the same popup that the amount messages use.
        click(mPoint.findViewById(R.id.imInfo));
        assertEquals("mPoint turns your reward points into a one-time payment code. Show the QR code at a partner outlet before it expires.",
                popupText());
    }

    @Test
    public void amountChecks() {
        HomeActivity home = startSignedIn("asha", "Asha@1234");
        MPointActivity mPoint = openMPoint(home);
        EditText amount = mPoint.findViewById(R.id.etMPointAmount);

        // No amount.
        click(mPoint.findViewById(R.id.btnSubmit));
        assertEquals("Please enter an amount.", popupText());

        // Over the maximum: the field is held at the configured 10000.
        amount.setText("25000");
        // The maximum of 10000 checked in openMPoint is the cap the field clamps to.
        assertEquals("10000", amount.getText().toString());

        // Under the minimum: the server refuses it and the payment screen shows why.
        amount.setText("50");
        // 50 is below the configured minimum of 100, yet the screen lets it through. The refusal
        // comes only from the server, after the confirmation.
        click(mPoint.findViewById(R.id.btnSubmit));
        TalletorActivity pay = follow(TalletorActivity.class);
        click(pay.findViewById(R.id.confirmSubmit));
        waitUntil("refusal", () -> dialogText().equals("The mPoint amount must be between \u20b9100.00 and \u20b910000.00."));
    }

    /** startAsGuest(), keeping home's controller so that it can be paused and resumed. */
    private static ActivityController<HomeActivity> guestHome() {
        // The splash screen leads to the tutorial, and skipping the tutorial starts home. Home is
        // then built from that next intent through Robolectric, which hands back its controller.
        launch(SplashScreen.class, new Intent());
        click(follow(TutorialActivity.class).findViewById(R.id.tvSkip));
        return Robolectric.buildActivity(HomeActivity.class, nextOf(HomeActivity.class)).setup();
    }

    /** Taps home's mPoint tile and waits for the configuration from the server. */
    private static MPointActivity openMPoint(HomeActivity home) {
        click(home.findViewById(R.id.llMPointDetails));
        MPointActivity mPoint = follow(MPointActivity.class);
        // Polls until this test's fetch sets the minimum that freshConfig cleared.
        waitUntil("mPoint configuration", () -> MPointConstants.MIN_AMOUNT != null);
        // The messages and the clamp in amountChecks are measured against this asserted range.
        assertEquals(100.0, MPointConstants.MIN_AMOUNT, 0);
        assertEquals(10000.0, MPointConstants.MAX_AMOUNT, 0);
        return mPoint;
    }

    private static String popupText() {
        // Reads the message view of the dialog that opened last, so callers must read it before
        // another dialog appears.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }
}
