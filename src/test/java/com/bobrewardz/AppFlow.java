package com.bobrewardz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;



import com.talletor.HomeActivity;
import com.talletor.SplashScreen;
import com.talletor.TutorialActivity;
import com.talletor.networking.CommonController;
import com.talletor.user.activity.UserActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the app as a user does: the stub server in-process on 127.0.0.1, the app pointed at it
 * through the API changer's saved URL, then the real activities under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // Statics that hold another test's preferences or settings start afresh.
        clearStatic(Class.forName("com.brarenex.UrlPrefs"), "prefs");
        clearStatic(Class.forName("com.talletor.util.PrefsManager"), "preferences");
        clearStatic(Class.forName("mpoint.com.mpointintegration.networking.CommonPreference"), "preferences");
        clearStatic(Class.forName("com.talletor.util.AppSession"), "prefs");
        com.talletor.util.AppUtils.active = false;
        CommonController.APP_URL = "";
        app().getSharedPreferences("URL_PREF", 0).edit()
                .putString("URL", "http://127.0.0.1:" + server.getPort() + "/API").commit();
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and its clock on while the app waits for the server. */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the app to start an activity of the given class and returns its intent (the
     * latest starts are looked at first; permission requests and other classes are passed over).
     */
    protected static Intent nextOf(Class<?> type) {
        Intent[] next = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Waits for the app to start an activity of the given class, then brings it up. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, nextOf(type));
    }

    /** Launcher, tutorial skipped, home as a guest. */
    protected static HomeActivity startAsGuest() {
        launch(SplashScreen.class, new Intent());
        TutorialActivity tutorial = follow(TutorialActivity.class);
        click(tutorial.findViewById(R.id.tvSkip));
        return follow(HomeActivity.class);
    }

    /** From home, Sign In with the given user id and password; returns the screen that follows. */
    protected static UserActivity openSignIn(HomeActivity home) {
        click(home.findViewById(R.id.sign_in));
        return follow(UserActivity.class);
    }

    protected static void submitSignIn(Activity screen, String userId, String password) {
        ((EditText) screen.findViewById(R.id.edit_login_id)).setText(userId);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        click(screen.findViewById(R.id.btn_sign_in));
    }

    /** Launcher to home, signed in as a seed member of the stub server. */
    protected static HomeActivity startSignedIn(String userId, String password) {
        submitSignIn(openSignIn(startAsGuest()), userId, password);
        return follow(HomeActivity.class);
    }

    protected static void click(View view) {
        assertTrue("enabled " + view, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the root, in screen order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
