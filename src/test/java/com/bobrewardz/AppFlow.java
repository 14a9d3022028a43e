package com.bobrewardz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletor.HomeActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.SplashScreen;
import com.talletor.TutorialActivity;
import com.talletor.networking.CommonController;
import com.talletor.sliders.LeftSliderDataModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.fragments.OTPFragment;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Runs the app as a user does: the stub server in-process on 127.0.0.1, the app pointed at it
 * through the API changer's saved URL, then the real activities under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected static StubServer server;
    /** An API address on this machine where nothing listens: requests to it fail to connect. */
    protected static final String UNREACHABLE_URL = "http://127.0.0.1:1/API";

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
        useServer(server);
    }

    /** Points the app at the given server through the API changer's saved URL. */
    protected static void useServer(StubServer target) {
        CommonController.APP_URL = "";
        app().getSharedPreferences("URL_PREF", 0).edit()
                .putString("URL", "http://127.0.0.1:" + target.getPort() + "/API").commit();
    }

    /** For tests that change members: a fresh server from the seed, the app pointed at it. */
    protected void restartServer() throws Exception {
        server.stop();
        server = StubServer.start(0);
        pointAppAtServer();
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
        long end = System.currentTimeMillis() + 30000;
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

    /** From home, Sign In: returns the sign-in screen. */
    protected static UserActivity openSignIn(HomeActivity home) {
        click(home.findViewById(R.id.sign_in));
        return follow(UserActivity.class);
    }

    /** Enters the user id and password on a sign-in screen and taps Sign In. */
    protected static void submitSignIn(Activity screen, String userId, String password) {
        type(screen, R.id.edit_login_id, userId);
        type(screen, R.id.edit_password, password);
        click(screen.findViewById(R.id.btn_sign_in));
    }

    /** Launcher to home, signed in as a seed member of the stub server. */
    protected static HomeActivity startSignedIn(String userId, String password) {
        submitSignIn(openSignIn(startAsGuest()), userId, password);
        return follow(HomeActivity.class);
    }

    /** Home's drawer: taps the item with the given menu id. */
    protected static void tapDrawerItem(HomeActivity home, int menuId) {
        ListView list = home.findViewById(R.id.recipe_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftSliderDataModel) list.getAdapter().getItem(i)).getMenuId() == menuId) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + menuId);
    }

    /** Home's drawer: the screen that the item with the given menu id opens. */
    protected static LeftSliderActivity openDrawerItem(HomeActivity home, int menuId) {
        tapDrawerItem(home, menuId);
        return follow(LeftSliderActivity.class);
    }

    /** Waits for the sign-in/sign-up screen to show a fragment of the given class, with its view. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T waitForFragment(UserActivity user, Class<T> type) {
        Fragment[] now = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> {
            now[0] = user.getSupportFragmentManager().findFragmentById(R.id.container_user_fragment);
            return type.isInstance(now[0]) && now[0].getView() != null;
        });
        return (T) now[0];
    }

    /** Waits for the OTP fragment of the sign-in/sign-up screen, enters the code and verifies it. */
    protected static void verifyOtp(UserActivity user, String code) {
        waitForFragment(user, OTPFragment.class);
        type(user, R.id.edtOTP, code);
        click(user.findViewById(R.id.btn_verify_otp));
    }

    /** Waits for the OTP fragment, then enters the code the server sent last and verifies it. */
    protected static void verifySentOtp(UserActivity user) {
        waitForFragment(user, OTPFragment.class);
        verifyOtp(user, server.lastOtp());
    }

    /** The visible fragment of the given simple class name on a screen, or null. */
    protected static Fragment visibleFragment(FragmentActivity screen, String name) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible() && f.getClass().getSimpleName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The message of the app's message dialog on screen, or "". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alert_text);
        return text == null ? "" : text.getText().toString();
    }

    /** Taps the row at the given place in the list dialog on top. */
    protected static void pickRow(int row) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row with the given text in the list dialog on top; returns all its rows, joined by "|". */
    protected static String pickItem(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = rows(list);
        assertTrue(text + " in " + rows, rows.contains(text));
        list.performItemClick(null, rows.indexOf(text), rows.indexOf(text));
        shadowOf(Looper.getMainLooper()).idle();
        return String.join("|", rows);
    }

    /** The HTML a receipt screen shows, once loaded. */
    protected static String receiptHtml(Activity receipt) {
        WebView web = receipt.findViewById(R.id.receiptView);
        waitUntil("receipt", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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

    /** Each row of a list's adapter, as its texts joined by spaces. */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** The visible text view under the root that shows exactly the given text, or null. */
    protected static TextView viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
