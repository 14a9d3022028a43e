/*
 * Global values read by GsonRequest headers and MPointAPIRequestHelper URLs; PROGRAM_ID and
 * APP_API_URL start null.
 */
package mpoint.com.mpointintegration.networking;

public class MPointCommonCotroller {
    public static boolean enableLog = true;
    public static String CBOI_PROGRAM_ID = "CBOI_ProgramID";
    public static String CHANNEL_NAME = "Android";
    public static Integer PROGRAM_ID;
    public static String APP_API_URL;
}
