package com.bobrewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** Jobs 33 (mPoint: amount, sign-in, payment, QR code and expiry) and 34 (what is mPoint). */
public class MPointTest extends AppFlow {

    @Before
    public void freshConfig() throws Exception {
        // A new app process holds no session statics and has fetched no mPoint configuration yet.
        clearStatic(Class.forName("com.talletor.util.AppSession"), "prefs");
        MPointConstants.MIN_AMOUNT = null;
        MPointConstants.MAX_AMOUNT = null;
        MPointConstants.DESCRIPTION = null;
    }

    @Test
    public void memberPaysAndGetsCodeThatExpires() {
        HomeActivity home = signedIn("asha", "Asha@1234");
        MPointActivity mPoint = openMPoint(home);
        assertTrue(texts(mPoint.findViewById(R.id.llBalance)).contains("\u20b93125.0"));
        ((EditText) mPoint.findViewById(R.id.etMPointAmount)).setText("500");
        click(mPoint.findViewById(R.id.btnSubmit));

        // Points-only confirmation: 500 rupees are 2000 points at 0.25.
        TalletorActivity pay = next(TalletorActivity.class);
        assertTrue(texts(pay.findViewById(R.id.talletorReuseLayout)).contains("2000.00 Pts"));
        click(pay.findViewById(R.id.confirmSubmit));

        GeneratePointActivity code = next(GeneratePointActivity.class);
        waitUntil("mPoint details", () -> ((TextView) code.findViewById(R.id.tv_referenceNo)).getText().length() > 0);
        assertTrue(((TextView) code.findViewById(R.id.tv_referenceNo)).getText().toString().matches("MP\\d+"));
        assertTrue(texts(code.getWindow().getDecorView()).contains("\u20b9500.0"));
        assertTrue(((TextView) code.findViewById(R.id.tv_timeLeft)).getText().toString().matches("(29:\\d\\d|30:00) minutes to expire"));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_QRCode)).getDrawable();
        assertTrue(qr.getBitmap().getWidth() > 0);

        // After its 30 minutes the code is shown expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("0 minutes to expire", ((TextView) code.findViewById(R.id.tv_timeLeft)).getText().toString());
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("mPoint is expired!", ((TextView) expired.findViewById(R.id.alert_text)).getText().toString());
        click(expired.findViewById(R.id.alert_ok));
        assertTrue(code.isFinishing());

        // The server took the 2000 points.
        click(home.findViewById(R.id.imgBtnRefreshPoints));
        waitUntil("points after paying", () -> "10500Pts.".equals(((TextView) home.findViewById(R.id.textUserPoints)).getText().toString()));
    }

    @Test
    public void guestSignsInAndTheMPointGoesOn() {
        ActivityController<HomeActivity> homeScreen = guestHome();
        MPointActivity mPoint = openMPoint(homeScreen.get());
        assertEquals(View.GONE, mPoint.findViewById(R.id.llBalance).getVisibility());
        EditText amount = mPoint.findViewById(R.id.etMPointAmount);
        // A guest's amount is held at 9973, with a message.
        amount.setText("20000");
        assertEquals("9973", amount.getText().toString());
        assertEquals("Please enter amount equal to or less than \u20b99973", popupText());
        amount.setText("300");
        click(mPoint.findViewById(R.id.btnSubmit));

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Please sign in or sign up to use mPoint."));
        click(withText(ask.getWindow().getDecorView(), "Sign In"));
        assertTrue(mPoint.isFinishing());

        // Back on home, sign-in opens; once signed in the 300 is carried into the payment.
        homeScreen.pause().resume();
        submitSignIn(next(UserActivity.class), "vikram", "Vikram@1234");
        next(HomeActivity.class);
        MPointActivity resumed = next(MPointActivity.class);
        assertEquals("300", ((EditText) resumed.findViewById(R.id.etMPointAmount)).getText().toString());
        TalletorActivity pay = next(TalletorActivity.class);
        assertTrue(texts(pay.findViewById(R.id.talletorReuseLayout)).contains("1200.00 Pts"));
        click(pay.findViewById(R.id.confirmSubmit));
        GeneratePointActivity code = next(GeneratePointActivity.class);
        waitUntil("mPoint details", () -> "\u20b9300.0".equals(((TextView) code.findViewById(R.id.tv_amount)).getText().toString()));
    }

    @Test
    public void whatIsMPointShowsTheDescription() {
        MPointActivity mPoint = openMPoint(guestHome().get());
        click(mPoint.findViewById(R.id.imInfo));
        assertEquals("mPoint turns your reward points into a one-time payment code. Show the QR code at a partner outlet before it expires.",
                popupText());
    }

    @Test
    public void amountChecks() {
        HomeActivity home = signedIn("asha", "Asha@1234");
        MPointActivity mPoint = openMPoint(home);
        EditText amount = mPoint.findViewById(R.id.etMPointAmount);

        // No amount.
        click(mPoint.findViewById(R.id.btnSubmit));
        assertEquals("Please enter an amount.", popupText());

        // Over the maximum: the field is held at the configured 10000.
        amount.setText("25000");
        assertEquals("10000", amount.getText().toString());

        // Under the minimum: the server refuses it and the payment screen shows why.
        amount.setText("50");
        click(mPoint.findViewById(R.id.btnSubmit));
        TalletorActivity pay = next(TalletorActivity.class);
        click(pay.findViewById(R.id.confirmSubmit));
        waitUntil("refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)).getText().toString()
                .equals("The mPoint amount must be between \u20b9100.00 and \u20b910000.00."));
    }

    /** startAsGuest(), keeping home's controller so that it can be paused and resumed. */
    private static ActivityController<HomeActivity> guestHome() {
        launch(SplashScreen.class, new Intent());
        click(next(TutorialActivity.class).findViewById(R.id.tvSkip));
        return controller(HomeActivity.class);
    }

    /** startSignedIn(), passing over the permission request that home starts. */
    private static HomeActivity signedIn(String userId, String password) {
        click(guestHome().get().findViewById(R.id.sign_in));
        submitSignIn(next(UserActivity.class), userId, password);
        return next(HomeActivity.class);
    }

    /** Taps home's mPoint tile and waits for the configuration from the server. */
    private static MPointActivity openMPoint(HomeActivity home) {
        click(home.findViewById(R.id.llMPointDetails));
        MPointActivity mPoint = next(MPointActivity.class);
        waitUntil("mPoint configuration", () -> MPointConstants.MIN_AMOUNT != null);
        assertEquals(100.0, MPointConstants.MIN_AMOUNT, 0);
        assertEquals(10000.0, MPointConstants.MAX_AMOUNT, 0);
        return mPoint;
    }

    private static String popupText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** follow(), passing over intents without a component (the permission request). */
    private static <T extends Activity> T next(Class<T> type) {
        return launch(type, nextIntent(type));
    }

    /** Like next(), but keeps the controller so that the screen can be paused and resumed. */
    private static <T extends Activity> ActivityController<T> controller(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup();
    }

    private static Intent nextIntent(Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
