package mpoint.com.mpointintegration.common;

import android.util.Log;

import com.talletor.util.AppConstants;
import com.talletor.util.PrefKeys;

/**
 * Values shared by the mPoint screens. The limits, fees, modes and texts start empty and are
 * overwritten by MPointMainFragment.GetGeneralConfiguration when /MPoint/GetMPointConfig succeeds.
 */
public class MPointConstants {

    public static final Integer SUCCEEDED = 1;

    /** Log levels for MPointUtils.addLog, the same as android.util.Log's. */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;

    /** The app's own preferences file and key, so that both read one stored ApplicationData. */
    public static final String PREF_NAME = AppConstants.preferencesName;
    public static final String APPLICATION_DATA = PrefKeys.applicationDataKey;

    /** Null until the configuration arrives; a null bound is not checked. */
    public static Double MIN_AMOUNT;
    public static Double MAX_AMOUNT;

    /** No fee until the configuration gives one. */
    public static Double MEMBER_POINT_SERVICE_CHARGE = 0.0;
    public static Double MEMBER_CASH_SERVICE_CHARGE = 0.0;

    /** Rupees per point for the booking amounts; no source gives it, so one point is one rupee. */
    public static Double POINT_RATIO = 1.0;

    public static boolean PayByPoint;
    public static boolean PayByCard;

    public static String DESCRIPTION = "";
    public static String FEE_MESSAGE = "";
}
