/*
 * Static, mutable configuration: API endpoints, feature flags, the channel name and named Integer
 * program ids, all public and non-final, so any code can change them at run time.
 */
package mpoint.com.mpointintegration.networking;

public class CommonController {

    public static String QA_API = "http://203.0.113.70/service/Dev_v7/api";
public static String BASE_URL = "";

    public static String LIVE_API = "https://service.example/v1/api";

    /**
     * Null until assigned.
     */
    public static Integer PROGRAM_ID;

    public static boolean enableMpoint = true;
    public static boolean enableLog = true;
    public static String CHANNEL_NAME = "Android";
    public static boolean enableLive = false;
    public static boolean showUpdateDialog = true;
    public static boolean showProgramDialog = false;
    public static String selectedProgramType = "";

    public static Integer LVB = 52;
    public static Integer Union_Bank = 25;
    public static Integer Bank_of_Maharashtra = 43;
    public static Integer TMB = 55;
    public static Integer Dena = 56;
    public static Integer IOB = 32;
    public static Integer CBOI_CC = 12;
    public static Integer CBOI_DC = 18;
    public static Integer CANARA = 40;
    public static Integer KVB = 20;
    public static Integer YES = 37;
    public static Integer SIB = 44;
    public static Integer IDBI = 42;
    public static Integer BOI = 14;
    public static Integer BOB = 45;
    /**
     * Evaluated once at class initialisation while enableLive is false, so it holds QA_API;
     * setting enableLive later does not update it.
     */
    public static String API_URL = enableLive ? LIVE_API : QA_API;

}
