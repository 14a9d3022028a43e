/*
 * Static helpers used across the integration: date and mm:ss formatting, conversions between
 * amount and points, logging gated by a controller flag, keyboard, toast, network and QR-code
 * utilities, and the launching of MPointActivity. Both launch methods store the caller's context
 * and intent in public static fields before starting MPointActivity, so those fields always hold
 * the values of the most recent launch. The conversions between points and amount read the member
 * point rate from SessionManager's application data and round to two decimals using US symbols.
 */
package mpoint.com.mpointintegration.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;
import mpoint.com.mpointintegration.mpoint.fragment.MPointCustomFragment;
import mpoint.com.mpointintegration.networking.CommonPreference;
import mpoint.com.mpointintegration.networking.MPointCommonCotroller;
import mpoint.com.mpointintegration.networking.SessionManager;
import com.talletor.common.model.ApplicationDataModel;

public class MPointUtils {

    /**
     * Written by both callMPoint and callMPointActivity; each call overwrites the previous values.
     */
    public static Context contextz;
    public static Intent nextIntentz;
    /**
     * Set only by callMPointActivity; callMPoint leaves them unchanged.
     */
    public static Double availablePointz, availableAmountz;

    /**
     * Parses old_date with pattern yyyy-MM-dd'T'HH:mm:ss, with no zone, and reformats it using
     * date_format. Both formatters use the default locale and time zone. Unparsable input prints a
     * stack trace and returns an empty string, but an invalid date_format throws, because that
     * formatter is built outside the try.
     */
    public static String getDate(String date_format, String old_date) {
        String date_received = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);
        try {
            Date mDate = df.parse(old_date);
            date_received = sdf.format(mDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return date_received;
    }

    /**
     * Renders millis as mm:ss and drops whole hours. For example, 3725000 ms is 3725 s, which is
     * 62 minutes, and 62 % 60 = 2; with 5 seconds left this gives 02:05. Each part below 10 gets a
     * leading zero.
     */
    public static String formatTime(long millis) {
        String output = "";
        try {
            long seconds = millis / 1000;
            long minutes = seconds / 60;
            seconds = seconds % 60;
            minutes = minutes % 60;

            String secondsD = String.valueOf(seconds);
            String minutesD = String.valueOf(minutes);
            Log.e("minutes ", String.valueOf(minutes));

            if (seconds < 10) {
                secondsD = "0" + seconds;
            }
            if (minutes < 10) {
                minutesD = "0" + minutes;
            }

            output = minutesD + ":" + secondsD;
        } catch (Exception ignored) {
        }

        return output;
    }

    /**
     * Shows msg in an MPointCustomFragment dialog, with isFinish set to true in its arguments and
     * an empty fragment tag.
     */
    public static void showErrorMPointFinish(String msg, final FragmentActivity mContext, final String screen) {
        MPointCustomFragment customFragment = new MPointCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putBoolean("isFinish", true);
        customFragment.setArguments(bundle);
        customFragment.show(mContext.getSupportFragmentManager(), "");
    }


    /**
     * Keeps the text before the last dot, so 125.50 becomes 125. Null, empty or dot-free input
     * returns an empty string, not the input itself.
     */
    public static String getAmountWithoutPoint(String availableAmount) {
        String amt = "";
        if (availableAmount != null && availableAmount.length() > 0) {
            int index = availableAmount.lastIndexOf(".");
            if (index != -1) {
                amt = availableAmount.substring(0, index);
            }
        }
        return amt;
    }


    /**
     * Starts MPointActivity with a new intent that has no extras; the caller's intent is only kept
     * in the static field.
     */
    public static void callMPoint(Intent intent, Context context) {
        MPointUtils.nextIntentz = intent;
        MPointUtils.contextz = context;
        context.startActivity(new Intent(context, MPointActivity.class));
    }

    /**
     * Converts a value in dp to pixels.
     */
    public static float dpToPx(Context context, float valueInDp) {
        // applyDimension multiplies by the display density, so 16 dp at density 2.0 gives 32 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Returns at once unless MPointCommonCotroller.enableLog is true. Otherwise type chooses the
     * matching android.util.Log level, and a type that matches no constant logs nothing.
     */
    public static void addLog(Integer type, String className, String log) {
        if (!MPointCommonCotroller.enableLog) {
            return;
        }
        if (MPointConstants.VERBOSE == type) {
            Log.v(className, log);
        } else if (MPointConstants.DEBUG == type) {
            Log.d(className, log);
        } else if (MPointConstants.INFO == type) {
            Log.i(className, log);
        } else if (MPointConstants.WARN == type) {
            Log.w(className, log);
        } else if (MPointConstants.ERROR == type) {
            Log.e(className, log);

        } else if (MPointConstants.ASSERT == type) {
            Log.wtf(className, log);
        }
    }

    /**
     * Reads the ANDROID_ID secure setting for this device.
     */
    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * True only for text that is non-null, non-empty and not the word null in any letter case, so
     * "NULL" counts as blank. Whitespace-only text counts as not blank.
     */
    public static boolean isNotblank(String key) {
        return null != key && !TextUtils.isEmpty(key) && !key.equalsIgnoreCase("null");
    }

    /**
     * Uses the focused view's window token. If nothing has focus nothing happens, and any
     * exception is swallowed.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats with ###.## using DecimalFormat's default HALF_EVEN rounding and parses the result
     * back, so 3.14159 becomes 3.14 and 2.5 stays 2.5. US symbols keep the dot as the separator,
     * which lets Double.valueOf parse the text on any locale.
     */
    public static double RoundTo2Decimals(double val) {
        DecimalFormat df2 = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df2.format(val));
    }

    /**
     * Wraps str, plus a trailing space, in a font tag whose color is the resource's int written in
     * decimal. For example, opaque red 0xFFFF0000 appears as -65536.
     */
    public static String setColorForText(int id, String str, Context context) {
        return "<font color='" + context.getResources().getColor(id) + "'>" + str + " </font>";
    }

    //  return true,if network is connected
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Any non-null active network counts; its connection state is not inspected.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /*
    * Create QR Code
    * */
    public static Bitmap createQrCode(String data, Context context) {
        Bitmap bitmap = null;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        }
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        // The side length is three quarters of the screen's shorter dimension, so 1080x1920 gives
        // 1080*3/4 = 810 pixels. Below API 13 getSize is skipped, the point stays 0x0 and the size
        // becomes 0.
        smallerDimension = smallerDimension * 3 / 4;

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        // On a WriterException the stack trace is printed and null is returned.
        try {
            bitmap = qrCodeEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Formats the amount with the given DecimalFormat pattern.
     *
     * @param amount
     * @return Formatted string
     */
    public static String formatDecimal(double amount, String patter) {
        // Uses the default locale's symbols, unlike the US-symbol helpers here, so pattern 0.00
        // can yield 12,50 rather than 12.50.
        DecimalFormat df = new DecimalFormat(patter);
        String formatted = df.format(amount);
        return formatted;
    }

    /*
    * Call MPoint
    * */
    public static void callMPointActivity(Double availablePoint, Double availableAmount, Context con, Activity act, SharedPreferences session, Intent getIntent) {
        // The new intent carries AvailablePoint plus build_app_url, isLogin and programID copied
        // from getIntent. availableAmount is kept only in the static field.
        Intent intent = new Intent(con, MPointActivity.class);
        intent.putExtra("AvailablePoint", availablePoint);
        intent.putExtra("build_app_url", getIntent.getStringExtra("build_app_url"));
        intent.putExtra("isLogin", getIntent.getStringExtra("isLogin"));
        intent.putExtra("programID", getIntent.getStringExtra("programID"));
        // Goes through addLog at ERROR level, so it appears only when logging is enabled.
        addLog(MPointConstants.ERROR, "Starting  MPointActivity class ", availablePoint + " availablePoints");
        MPointUtils.contextz = con;
        MPointUtils.nextIntentz = getIntent;
        MPointUtils.availablePointz = availablePoint;
        MPointUtils.availableAmountz = availableAmount;
        act.startActivity(intent);
        // The session preferences are handed to CommonPreference in the same call, right after the
        // launch is requested.
        CommonPreference.setInctance(session);
    }

    /**
     * Removes the "class " prefix that Class.toString adds, so String's type gives
     * java.lang.String. Interface types keep their "interface " prefix, and parameterized types
     * come back unchanged.
     */
    public static String getClassName(Type type) {
        String finalResult;
        String classNameWithPackageName = type.toString();
        if (classNameWithPackageName.startsWith("class ")) {
            finalResult = classNameWithPackageName.substring("class ".length());
        } else {
            finalResult = classNameWithPackageName;
        }
        return finalResult;
    }

    /**
     * Looks for a TextInputLayout as the direct parent, then the grandparent, and otherwise casts
     * the great-grandparent. If that throws, for example on a null parent, it casts the direct
     * parent instead, which throws ClassCastException if that parent is not a TextInputLayout.
     */
    public static TextInputLayout getParentLayout(EditText edt) {
        try {
            if (edt.getParent() instanceof TextInputLayout) {
                return (TextInputLayout) edt.getParent();
            } else if (edt.getParent().getParent() instanceof TextInputLayout) {
                return (TextInputLayout) edt.getParent().getParent();
            } else {
                return (TextInputLayout) edt.getParent().getParent().getParent();
            }
        } catch (Exception e) {
            return (TextInputLayout) edt.getParent();
        }
    }

    /**
     * Divides the amount by the member point rate and rounds to two decimals, so 100 at rate 4
     * gives 25 and 10 at rate 3 gives 3.33. It returns 0 when there is no application context, and
     * activity must be a FragmentActivity or the cast throws.
     */
    public static Double getPointForAmount(Double mAmount, Activity activity) {
        if (((FragmentActivity) activity).getApplicationContext() == null) {
            return (double) 0;
        }
        SessionManager manager = SessionManager.getInstance(((FragmentActivity) activity).getApplicationContext());
        ApplicationDataModel model = manager.getApplicationData();
        Double point = mAmount / model.getMemberPointInfo().getPointRate();
        DecimalFormat format = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        mAmount = Double.parseDouble(format.format(point));
        return mAmount;
    }


    /**
     * Multiplies points by the rate, with no context check. Pattern .## has no minimum integer
     * digit, so 0.5 points at rate 0.5 formats as ".25", which parses to 0.25, while 25 at rate 4
     * gives 100.
     */
    public static Double getAmountForPoint(Double mAmount, Activity activity) {
        SessionManager manager = SessionManager.getInstance(((FragmentActivity) activity).getApplicationContext());
        ApplicationDataModel model = manager.getApplicationData();
        Double point = mAmount * model.getMemberPointInfo().getPointRate();
        DecimalFormat format = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        mAmount = Double.parseDouble(format.format(point));
        return mAmount;
    }
}
