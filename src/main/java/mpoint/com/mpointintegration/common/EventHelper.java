/*
 * Defines the names of analytics events and builds the attribute maps sent with them. Static
 * mutable fields such as MEMBERID, UUID, LATINUM and POINTS_AVAILABLE act as shared session state:
 * other code assigns them, and getHashMap or getHashMapSignup copies them into every map they are
 * given. The builder methods each write a fixed set of keys into the caller's map and return that
 * same map, so one map can be filled through several builders before it is sent. The add…Event and
 * send methods merge the shared state into a map and pass it, with an event name, to
 * UsageTracker.trackEvent, while updateProfile pushes identity and location to the CleverTap
 * profile. The shared fields must be set before an event is sent, or their defaults (empty
 * strings, "0.0" points) go out instead.
 */
package mpoint.com.mpointintegration.common;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds only static members, so every method works on the static fields and its own arguments; no
 * instance is needed.
 */
public class EventHelper {
    /**
     * Latitude as text. It gates location attributes: getHashMap and getHashMapSignup add location
     * only when it is non-null and non-empty, so leaving it "" suppresses them. updateProfile
     * sends it as-is.
     */
    public static String LATINUM ="";
    /**
     * Sent under the "UUID" key by both getHashMap and getHashMapSignup on every call, even while
     * still empty.
     */
    public static String UUID = "";
    /**
     * Longitude as text; read only together with LATINUM and written to event maps only when
     * LATINUM is non-empty, so setting this alone adds nothing to event maps.
     */
    public static String LONGNUM = "";
    /**
     * Sent as "Points_Available" by getHashMap on every call; kept as a string, so "0.0" is what
     * goes out until other code assigns a balance.
     */
    public static String POINTS_AVAILABLE = "0.0";
    /**
     * MEMBERID is read with length() without a null check in getHashMap and getHashMapSignup, so
     * it must hold a string, empty when unknown. PROGRAMID is only joined with MEMBERID into the
     * "Unique ID" attribute, e.g. "P1" and "1001" give "P1|1001".
     */
    public static String MEMBERID = "", PROGRAMID = "";
    /**
     * Read only by getHashMapSignup. PROFILEMOBILE decides whether both are sent and is
     * dereferenced without a null check, so it must stay a string; PROFILEEMAIL is sent whenever
     * the mobile is non-empty, even if the email itself is empty.
     */
    public static String PROFILEMOBILE = "", PROFILEEMAIL = "";
    public static String MOBILE = "";
    /**
     * Added to sign-up maps as "AAID" only when non-null and non-empty, so unlike MEMBERID it may
     * be null.
     */
    public static String AAID = "";
    /**
     * Prefix joined at class initialisation to many event names, e.g. SIGN_IN_VIEWED becomes
     * "V2_App_Sign_In_Viewed"; changing it renames every prefixed event at once, while the
     * unprefixed constants below keep their plain values.
     */
    public static final String VERSION = "V2_App_";

    /**
     * Values for the "Status" attribute; addVerifyPasswordEvent always sends STATUS_SUCCESS.
     */
    public static final String STATUS_SUCCESS = "Success";
    public static final String STATUS_FAILURE = "Failure";

    /**
     * Sign-in funnel events; SIGN_IN_VIEWED and SIGN_IN_CONFIRMED are the tracked names used by
     * addSignInViewedEvent and addSignInConfirmedEvent below.
     */
    public static final String SIGN_IN_VIEWED = VERSION + "Sign_In_Viewed";
    public static final String SIGN_IN_INITIATED = VERSION + "Sign_In_Initiated";
    public static final String SIGN_IN_CONFIRMED = VERSION + "Sign_In_Confirmed";

    /**
     * Numbered sign-up steps; steps 1, 3 and 4 are the tracked names used by
     * addSignUpProceedEvent, addVerifyPasswordEvent and addActivateMemberEvent below.
     */
    public static final String SIGN_UP_VIEWED = VERSION + "Sign_Up_Viewed";
    public static final String SIGN_UP_STEP_1_PROCEED = VERSION + "Sign_Up_Step_1_Proceed";
    public static final String SIGN_UP_STEP_2_VERIFY = VERSION + "Sign_Up_Step_2_Verify";
    public static final String SIGN_UP_STEP_3_SAVE = VERSION + "Sign_Up_Step_3_Save";
    public static final String SIGN_UP_STEP_4_ACTIVATE = VERSION + "Sign_Up_Step_4_Activate";

    /**
     * Forgot-password events with the VERSION prefix; any of them can be given as the eventName of
     * addOtpVerifyEvent, which accepts an arbitrary name.
     */
    public static final String FORGOT_VIEWED = VERSION + "Forgot_Viewed";
    public static final String FORGOT_PROCEED_CLICK = VERSION + "Forgot_Proceed_Click";
    public static final String FORGOT_PASSWORD_OTP_VIEWED = VERSION + "Forgot_Password_Otp_Viewed";
    public static final String FORGOT_PASSWORD_OTP_VERIFY = VERSION + "Forgot_Password_Otp_Verify";
    public static final String FORGOT_PASSWORD_RESET_CLICK = VERSION + "Forgot_Password_Reset_Click";


    /**
     * Prefixed names; unlike the unprefixed constants further down, these values change whenever
     * VERSION changes.
     */
    public static final String PAGE_VIEWED = VERSION + "Page_Viewed";

    public static final String RECHARGE_MOBILE_INITIATED = VERSION + "Recharge_Mobile_Initiated";
    public static final String RECHARGE_MOBILE_SUBMIT = VERSION + "Recharge_Mobile_Submit";

    public static final String RECHARGE_DTH_INITIATED = VERSION + "Recharge_Dth_Initiated";
    public static final String RECHARGE_DTH_SUBMIT = VERSION + "Recharge_Dth_Submit";

    public static final String Recharge_Mobile = "Recharge_Mobile";
    public static final String Recharge_DTH = "Recharge_DTH";

    public static final String MISSING_QUEUE_VIEWED = VERSION + "Missing_Queue_Viewed";
    public static final String MISSING_QUEUE_PROCEED = VERSION + "Missing_Queue_Proceed";

    /**
     * From here most constants are plain strings without the VERSION prefix, so their values stay
     * fixed whatever VERSION holds.
     */
    public static final String EditPoints_Click = "EditPoints_Click";
    public static final String Insufficient_Points = "Insufficient_Points";
    public static final String Click_Proceed_Recharge = "Click_Proceed_Recharge";
    public static final String Signout_Click = "Signout_Click";

    public static final String Click_Product = "Click_DTH";
    public static final String Click_Category = "Click_Category";
    public static final String Click_AddtoCart = "Click_AddtoCart";
    public static final String Click_ViewCart = "Click_ViewCart";
    public static final String Click_Checkout = "Click_Checkout";

    public static final String Payment_Review = "Payment_Review";
    public static final String Recharge_Select_Plans = "Recharge_Select_Plans";
    public static final String Payment_Review_click = "Payment_Review_Click";
    public static final String PayByCard = "PayByCard";
    public static final String Recharge_Voucher_Redemption = "Recharge_Voucher_Redemption";
    public static final String Recharge_PartialPoint_Payment = "Recharge_PartialPoint_Payment";
    public static final String Recharge_Reward_Wallet = "Recharge_Reward Wallet";
    public static final String Receipt_Generated = "Receipt_Generated";
    public static final String Recharge_Payment_Card = "Recharge_Payment_Card Wallet";
    public static final String SaveCard_Click = "SaveCard_Click";
    public static String Confirm_Click_Response = "Confirm_Click_Response";
    public static final String Confirm_Click = "Confirm_Click";
    public static final String PointCheckBox_Click = "PointCheckBox_Click";
    public static final String PayNow_Click = "Pay_Now_Click";
    public static final String MaestroCard_Click = "MaestroCard_Click";
    public static final String CardType_Click = "CardType_Click";
    public static final String OtherCard_Click = "OtherCard_Click";
    public static final String PaymentStatus = "Pay_Now_Status";
    public static final String Payment_Confirm_Response = "Payment_Confirm_Status";
    public static final String Signout_Status = "Signout_Status";
    public static final String Recharge_Save_Card = "Recharge_Save_Card";
    public static final String Payment_Confirm_With_CardOrCash_Response = "Payment_Confirm_With_CardOrCash_Status";
    public static final String Payment_Confirm_With_CardOrCash_PaymentStatus_Response = "Payment_Confirm_With_CardOrCash_Payment_Status";
    public static final String Payment_Confirm_With_CardOrCash_Click = "Payment_Confirm_With_CardOrCash_Click";
    public static final String Payment_Confirm_With_CardOrCash_Cancel_Click = "Payment_Confirm_With_CardOrCash_Cancel_Click";
    public static final String Points_Balance = "Points_Balance";
    public static final String Missing_Queue_ok_click = "Missing_Queue_ok_click";
    public static final String Missing_queue_ok_status = "Missing_queue_ok_status";
    public static final String SignIn_Initiated = "SignIn_Initiated";
    public static final String Recharge_Icon_Click = "Recharge_Icon_Click";
    public static final String Notification_Recharge_Icon_Click = "Notification_Recharge_Icon_Click";
    public static final String Notification_Dth_Icon_Click = "Notification_Dth_Icon_Click";
    public static final String Notification_Movie_Icon_Click = "Notification_Movie_Icon_Click";
    public static final String Notification_Sale_Icon_Click = "Notification_Sale_Icon_Click";
    public static final String Notification_Category_Icon_Click = "Notification_Category_Icon_Click";
    public static final String Merchandise_Icon_Click = "Merchandise_Icon_Click";
    public static final String Merchandise_Category = "Merchandise_Category";
    public static final String Movie_Icon_Click = "Movie_Icon_Click";
    public static final String MOVIE_SEARCH_INITIATED = VERSION + "Movie_Search_Initiated";
    public static final String MOVIE_CONFIRMED = VERSION + "Movie_Confirmed";
    public static final String MOVIE_CONFIRMED_VIEWED = VERSION + "Movie_Confirm_Viewed";
    public static final String MERCHANDISE_CONFIRMED = VERSION + "Merchandise_Confirmed";
    public static final String SIGNUP_SUCCESS = "Signup_Successful";
    public static final String mPoint_Initiated = "mPoint_Initiated";
    public static final String OTP_Correct = "OTP_Correct";
    public static final String OTP_Incorrect = "OTP_Incorrect";
    public static final String OTP_Resend = "OTP_Resend";
    public static final String receipt_Generated = "receipt_Generated";
    public static final String mPoint_Generated = "mPoint_generated";
    public static final String Enter_Geofence = "Enter_Geofence";
    public static final String Exit_Geofence = "Exit_Geofence Cart";


    public static final String ForgotPassword_Initiated = "ForgotPassword_Initiated";
    public static final String Operator_Click = "Operator_Click";
    public static final String Region_Click = "Region_Click";
    public static final String Operator_Status = "Operator_Status";
    public static final String Plan_Click = "Plan_Click";
    public static final String Plan_Selected = "Plan_Selected";


    public static final String Region_Status = "Region_Status";
    public static final String Plan_Status = "Plan_Status";
    public static final String PageLoad_Payment = "PageLoad_Payment";
    public static final String Username_Continue_Click = "Username_Continue_Click";
    public static final String Username_Continue_Status = "Username_Continue_Status";
    public static final String Verify_continue_click = "Verify_continue_click";
    public static final String Verify_continue_status = "Verify_continue_status";
    public static final String OTP_Continue_Click = "OTP_Continue_Click";
    public static final String OTP_Continue_Status = "OTP_Continue_Status";
    public static final String Set_Password_Continue_Click = "Set_Password_Continue_Click";
    public static final String Set_Password_Continue_Status = "Set_Password_Continue_Status";
    public static final String Security_Continue_Click = "Security_Continue_Click";
    public static final String Security_Continue_Status = "Security_Continue_Status";
    public static final String Card_detail_continue_click = "Card_detail_continue_click";
    public static final String Card_detail_continue_status = "Card_detail_continue_status";
    public static final String Signup_Initiated = "Signup_Initiated";
    public static final String Signup_initiated = "Signup_initiated";
    public static final String BOOKING_STATUS = "Booking_Status";
    public static final String Booking_Status = "Booking_Status";
    public static final String PGStatus = "PG_Status";
    public static final String Proceed_Click = "Proceed_Click";
    public static final String Proceed_Click_Status = "Proceed_Click_Status";
    public static final String Booking_initiated = "Booking_initiated";
    public static final String Login_initiated = "Login_initiated";
    public static final String SignIn_Successful = "SignIn_Successful";
    public static final String PasswordChange_Successful = "PasswordChange_Successful";
    public static final String OTP_Submit_Click = "OTP_Submit_Click";
    public static final String OTP_Resend_Click = "OTP_Resend_Click";
    public static final String Password_OTP_Correct = "Password_OTP_Correct";
    public static final String Select_Movie = "Select_Movie";
    public static final String EnterAmount_Click = "EnterAmount_Click";
    public static final String Movie_Region_Select = "Movie_Region_Select";
    public static final String Movie_Venue_Selected = "Movie_Venue_Selected";
    public static final String Movie_Selected = "Movie_Selected";
    /**
     * Several names from here on, including this one, are not final; any code can reassign them,
     * and every later reader, including the builders that use such fields as keys, then sees the
     * new string.
     */
    public static String Movie_Theater_Selected = "Movie_Theater_Selected";
    public static String Number_Of_Seats_Click = "Number_Of_Seats_Click";
    public static String Show_Time_Click = "Show_Time_Click";
    public static String Book_Show_Button_Click = "Book_Show_Button_Click";
    /**
     * VERSION-prefixed names for the charge, cart and checkout steps; Charged_Event below holds
     * the unprefixed "Charged".
     */
    public static final String CHARGED = VERSION + "Charged";
    public static final String CART_VIEWED = VERSION + "Cart_Viewed";
    public static final String CHECKOUT_CLICKED = VERSION + "Checkout_Clicked";
    /**
     * Private and non-final; used as an attribute key by movieProceedClick and the movieBookShow
     * and movieSaveBooking builders, so those maps carry the key "Total_Amount", the same literal
     * key other builders write directly.
     */
    private static String Total_Amount = "Total_Amount";
    public static final String Movie_Initiated = "Movie_Initiated";
    public static final String Merchandise_Initiated = "Merchandise_Initiated";
    public static final String Merchandise_Sale = "Merchandise_Sale";
    public static String Movie_Date_Click = "Movie_Date_Click";
    public static String Theater_Time_Click = "Theater_Time_Click";
    public static String Seat_Type_Click = "Seat_Type_Click ";
    public static String Book_Click = "Book_Click";
    public static String Book_Click_Status = "Book_Click_Status";
    public static String Book_Show_Button_Click_Response = "Book_Show_Button_Click_Status";
    public static String Seat_Layout_Status = "Seat_Layout_Status";
    public static String Add_To_Cart_Click = "Add_To_Cart_Click";
    public static String Add_To_Cart_Response = "Add_To_Cart_Status";
    public static String Moview_Venue_Response = "Movie_Venue_Status";
    public static String Number_Of_Tickets_Click = "Number_Of_Tickets_Click";
    public static String Distance_Click = "Distance_Click";
    public static String Search_Item_Status = "Search_Item_Status";
    public static String Category_Image_Click = "Category_Image_Click";
    public static String Search_item_click = "Search_item_click";
    public static String Delete_Click = "Delete_Click";
    public static String Delete_Click_Status = "Delete_Click_Status";
    public static String Update_Click = "Update_Click";
    public static String Update_Click_Status = "Update_Click_Status";
    public static String Shop_More_Click = "Shop_More_Click";
    public static String Movie_List_Response = "Movie_List_Status";
    public static String Movie_Region_Click = "Movie_Region_Click";
    public static final String Reciept_Generate_Request = "Reciept_Generate_Request";
    public static final String Reciept_Generate_Response = "Reciept_Generate_Status";
    public static final String Track_Search_Keywords = "Track_Search_Keywords";
    public static final String Click_DTH = "Click_DTH";
    public static final String Click_MOBILE = "Click_MOBILE";
    public static final String Click_MovieSearch = "Click_MovieSearch";
    public static String Cart_Click = "Cart_Click";
    public static String Cart_Click_Status = "Cart_Click_Status";
    public static final String Booking_Confirm_Response = "Booking_Confirm_Status";
    public static String Sub_Category_Click = "Sub_Category_Click";
    public static final String Movie_Description = "Movie_Description";

    public static final String Event_Removefrom_Cart = "Event_Removefrom_Cart";
    public static final String Product_Click = "Product_Click";
    public static final String Abandon_Cart = "Abandon Cart";
    public static final String Add_Shipping_Address = "Add_Shipping_Address";
    public static final String Edit_Shipping_Address = "Edit_Shipping_Address";
    /**
     * Non-final event names; their values can be replaced at run time by any code in the program.
     */
    public static String Charged_Event = "Charged";
    public static String Checkout_Click = "Checkout_Click";
    public static final String Click_Change_Show = "Click_Change_Show";
    public static final String Click_Recharge_Amount = "Click_Recharge_Amount";
    public static final String Click_Select_Operator = "Click_Select_Operator";
    public static final String Click_Movie_ChangeDate = "Click_Movie_ChangeDate";
    public static final String Error_Invalid_Number = "Error_Invalid_Number";
    public static final String Error_Invalid_DTHNumber = "Error_Invalid_DTHNumber";
    public static final String Confirm_Click_Status = "Confirm_Click_Status";
    public static final String back_App_launch_screen = "back_App_launch_screen";
    public static final String back_User_ID_selection_screen = "back_User_ID_selection_screen";
    public static final String back_Verify_Your_Account_Page = "back_Verify_Your_Account_Page";
    public static final String back_OTP_Screen = "back_OTP_Screen";
    public static final String back_Set_Password = "back_Set_Password";
    public static final String back_Security_Question = "back_Security_Question";
    public static final String back_fav_Category = "back_fav_Category";
    public static final String back_Customer_Details_Page = "back_Customer_Details_Page";
    /**
     * Seat_Number and the Date_Time, No_Of_Seats_and_Type, Venue_Name_Id, Movie_Name_Id and
     * Region_Name_Id fields below double as attribute keys: the movie builders near the end call
     * put(Seat_Number, …) and so on, so the key written is whatever string the field holds when
     * the builder runs.
     */
    public static String Seat_Number = "Seat_Number";

    public static String Points = "Points";

    public static String Date_Time = "Date_Time";
    public static String Date_Click = "Date_Click";
    public static String No_Of_Seats_and_Type = "No_Of_Seats_and_Type";
    public static String Venue_Name_Id = "Venue_Name_Id";

    public static String Movie_Name_Id = "Movie_Name_Id";
    public static String Region_Name_Id = "Region_Name_Id";
    /**
     * Private key for the service-provider attribute in movieProceedClick and the movieBookShow
     * and movieSaveBooking builders; it holds the same text as the literal key
     * movieTypeOfSeatClick writes.
     */
    private static String Service_Provider = "Service_Provider";
    public static String Category_Click = "Category_Click";
    public static String Trailer_Click = "Trailer_Click";


    /**
     * Adds the shared session attributes to the caller's map and returns that same map. "UUID" and
     * "Points_Available" are always written, replacing any earlier values under those keys;
     * location and member keys depend on the checks below. The map must not be null, since put is
     * called on it directly.
     */
    public static HashMap<String, Object> getHashMap(HashMap<String, Object> hashMap, Context context) {
        Calendar calendar = Calendar.getInstance();
        hashMap.put("UUID", UUID);
        hashMap.put("Points_Available", POINTS_AVAILABLE);
        // With a non-empty latitude, the member id and longitude are written alongside it even
        // when they are empty; e.g. LATINUM "12.97", LONGNUM "" and MEMBERID "" give Latitude
        // "12.97", Longitude "" and Member_id "".
        if (LATINUM != null && LATINUM.length() > 0) {
            hashMap.put("Latitude", LATINUM);
            hashMap.put("Member_id", MEMBERID);
            hashMap.put("Longitude", LONGNUM);
        }
        // Writes Member_id whenever it is known, so a member id reaches the map even without
        // location; when both conditions hold the second put stores the same value. Throws
        // NullPointerException if MEMBERID is null.
        if (MEMBERID.length() > 0) {
            hashMap.put("Member_id", MEMBERID);
        }

        return hashMap;
    }

    /**
     * Tags a map with the payment type and event name, logs its full contents at debug level and
     * returns the same map; earlier values under either key are replaced.
     */
    public static HashMap<String, Object> paymentType(HashMap<String, Object> hashMap, String Payment_Type, String EVENT) {
        hashMap.put("Payment_Type", Payment_Type);
        hashMap.put("Event_Name", EVENT);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Sign-up variant of getHashMap with different key names (MemberID, Lat_Long, ProfileMobile).
     * It adds a timestamp, profile contact data, a combined program/member id and AAID, but no
     * Points_Available, and returns the caller's map after writing into it.
     */
    public static HashMap<String, Object> getHashMapSignup(HashMap<String, Object> hashMap, Context context) {
        Calendar calendar = Calendar.getInstance();
        hashMap.put("UUID", UUID);
        // Location goes out only as the combined Lat_Long value; there are no separate Latitude
        // and Longitude keys here.
        if (LATINUM != null && LATINUM.length() > 0) {
            // Latitude and longitude are joined with "|", e.g. "12.97" and "77.59" give
            // "12.97|77.59"; an empty longitude gives "12.97|".
            hashMap.put("Lat_Long", LATINUM + "|" + LONGNUM);
        }

        // Mobile and email are written as a pair, gated only on the mobile: a profile with an
        // email but no mobile sends neither key.
        if (PROFILEMOBILE.length() > 0) {
            hashMap.put("ProfileMobile", PROFILEMOBILE);
            hashMap.put("ProfileEmail", PROFILEEMAIL);


        }
        // Stores the current time as a java.util.Date object rather than a string, taken from the
        // Calendar created at the start of this call, so each call stamps its own moment.
        hashMap.put("DateTime", calendar.getTime());
        // "Unique ID" joins program and member id with "|"; an empty PROGRAMID and member "1001"
        // give "|1001".
        if (MEMBERID.length() > 0) {
            hashMap.put("MemberID", MEMBERID);
            hashMap.put("Unique ID", PROGRAMID + "|" + MEMBERID);
        }
        // AAID is checked for null before length(), so a null or empty AAID simply leaves the key
        // out.
        if (AAID != null && AAID.length() > 0) {
            hashMap.put("AAID", AAID);
        }

        return hashMap;
    }

    /**
     * Sends a payment event. A null map is replaced with a fresh one so the shared attributes can
     * still be added; a non-null map is itself changed. The tracked event name comes from the
     * map's "BookingType" value, while eventtype is only stored under "Event_Name".
     */
    public static void addPaymentEvent(Context context, String eventtype, HashMap<String, Object> hashMap) {

        HashMap<String, Object> eventDetails;
        if (hashMap != null) {
            eventDetails = getHashMap(hashMap, context);
        } else {
            hashMap = new HashMap<>();
            eventDetails = getHashMap(hashMap, context);
        }

        // Put after getHashMap, so it overrides any Event_Name the caller left in the map.
        eventDetails.put("Event_Name", eventtype);
        // Any BookingType containing "MPointBooking" (e.g. "MPointBookingRecharge") is tracked as
        // "mPoint"; any other value is tracked unchanged. The map must already hold "BookingType":
        // when it is absent, get returns null and toString throws NullPointerException, which is
        // what happens when a null map was passed, since getHashMap never adds that key. The key
        // is "BookingType", not the "Booking_Type" that paymentReview and related builders write.
        String eventname = eventDetails.get("BookingType").toString().contains("MPointBooking") ? "mPoint" : eventDetails.get("BookingType").toString();
        UsageTracker.trackEvent(context, eventname, eventDetails);
    }

    /**
     * Same null handling as addPaymentEvent, but merges the sign-up attribute set from
     * getHashMapSignup and always tracks under the fixed name "Sign Up", with eventtype stored as
     * "Event_Name".
     */
    public static void addSignUpEvent(Context context, String eventtype, HashMap<String, Object> hashMap) {

        HashMap<String, Object> eventDetails;
        if (hashMap != null) {
            eventDetails = getHashMapSignup(hashMap, context);
        } else {
            hashMap = new HashMap<>();
            eventDetails = getHashMapSignup(hashMap, context);
        }

        eventDetails.put("Event_Name", eventtype);
        UsageTracker.trackEvent(context, "Sign Up", eventDetails);
    }

    /**
     * Sends the shared attributes under the fixed event "Test For ID"; any extra entries in the
     * passed map go along.
     */
    public static void sendTestEvent(Context context, HashMap<String, Object> hashMap) {

        HashMap<String, Object> eventDetails;
        if (hashMap != null) {
            eventDetails = getHashMap(hashMap, context);
        } else {
            hashMap = new HashMap<>();
            eventDetails = getHashMap(hashMap, context);
        }
        // The fixed value "TestForId" overwrites any Event_Name the caller put.
        eventDetails.put("Event_Name", "TestForId");
        UsageTracker.trackEvent(context, "Test For ID", eventDetails);
    }

    /**
     * Tracks under the fixed name "Slide Menu" with the caller's eventtype as "Event_Name", after
     * the same null replacement and getHashMap merge as the other senders.
     */
    public static void addSignOutEvent(Context context, String eventtype, HashMap<String, Object> hashMap) {
        HashMap<String, Object> eventDetails;
        if (hashMap != null) {
            eventDetails = getHashMap(hashMap, context);
        } else {
            hashMap = new HashMap<>();
            eventDetails = getHashMap(hashMap, context);
        }

        eventDetails.put("Event_Name", eventtype);
        UsageTracker.trackEvent(context, "Slide Menu", eventDetails);
    }

    /**
     * Mobile recharge proceed attributes: number, amount, circle and plan go under Recharge_… and
     * Plan keys, status and message give the outcome, and the whole map is logged at debug level
     * before return. eventType comes last here but second in rechargeMobileProceedStatus, so
     * callers must match each by position.
     */
    public static HashMap<String, Object> rechargeMobileProceed(HashMap<String, Object> hashMap, String mobileNumber, String operatorCity, String operatorName
            , String planName, String amount, String status, String message, String eventType) {
        hashMap.put("Operator", operatorName);
        hashMap.put("Recharge_Number", mobileNumber);
        hashMap.put("Recharge_Amount", amount);
        hashMap.put("Recharge_Circle", operatorCity);
        hashMap.put("Plan", planName);
        hashMap.put("Event_Name", eventType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }


    /**
     * Result variant for a mobile recharge: adds the request number and writes the same data under
     * other keys than rechargeMobileProceed (Mobile_Number, Circle, RechargePlan, Total_Amount),
     * so reports must read the key set that matches the event. Nothing is logged here.
     */
    public static HashMap<String, Object> rechargeMobileProceedStatus(HashMap<String, Object> hashMap, String eventType, String requestId
            , String status, String message, String mobileNumber, String circle, String operatorName, String planName, String amount) {

        hashMap.put("Event_Name", eventType);
        hashMap.put("Request_No", requestId);
        hashMap.put("Mobile_Number", mobileNumber);
        hashMap.put("Circle", circle);
        hashMap.put("Operator", operatorName);
        hashMap.put("RechargePlan", planName);
        hashMap.put("Total_Amount", amount);
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    /**
     * DTH counterpart of rechargeMobileProceedStatus. The subscriber id is written under
     * "Subsscriber_Id", while rechargeDthProceed and dthPlanStatus write "Subscriber_Id"; a report
     * joining these events must read both keys.
     */
    public static HashMap<String, Object> rechargeDthProceedStatus(HashMap<String, Object> hashMap, String eventType, String requestId
            , String status, String message, String mobileNumber, String subcriberid, String operatorName, String planName, String amount) {

        hashMap.put("Event_Name", eventType);
        hashMap.put("Request_No", requestId);
        hashMap.put("Mobile_Number", mobileNumber);
        hashMap.put("Subsscriber_Id", subcriberid);
        hashMap.put("Operator", operatorName);
        hashMap.put("RechargePlan", planName);
        hashMap.put("Total_Amount", amount);
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    /**
     * DTH counterpart of rechargeMobileProceed: the same keys except that Subscriber_Id takes the
     * place of Recharge_Circle; logged at debug level and returned.
     */
    public static HashMap<String, Object> rechargeDthProceed(HashMap<String, Object> hashMap, String mobileNumber, String subscriberId, String operatorName, String planName
            , String amount, String status, String message, String eventType) {
        hashMap.put("Operator", operatorName);
        hashMap.put("Recharge_Number", mobileNumber);
        hashMap.put("Recharge_Amount", amount);
        hashMap.put("Subscriber_Id", subscriberId);
        hashMap.put("Plan", planName);
        hashMap.put("Event_Name", eventType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Region selection result for a recharge; the five values replace any earlier ones under these
     * keys, and the map is logged before return.
     */
    public static HashMap<String, Object> rechargeMobileRegionSelected(HashMap<String, Object> hashMap, String eventType, String region, String regionId, String status, String message) {
        hashMap.put("Region_Name", region);
        hashMap.put("Region_Id", regionId);
        hashMap.put("Event_Name", eventType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Operator selection counterpart of rechargeMobileRegionSelected, with Operator_Name and
     * Operator_Id in place of the region keys.
     */
    public static HashMap<String, Object> rechargeMobileOperatorSelected(HashMap<String, Object> hashMap, String eventType, String operator, String operatorId, String status, String message) {
        hashMap.put("Operator_Name", operator);
        hashMap.put("Operator_Id", operatorId);
        hashMap.put("Event_Name", eventType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Plan selection attributes. The amount goes under "Recharge_Amount" as in
     * rechargeMobileProceed, but the plan goes under "Plan_Name" rather than "Plan". Message comes
     * before status in the parameter list, the reverse of the region and operator builders, so
     * callers must pass them by position accordingly.
     */
    public static HashMap<String, Object> rechargeMobilePlanClick(HashMap<String, Object> hashMap, String eventType, String plan, String amount, String mobileNumber, String message, String status, String operatorName) {
        hashMap.put("Plan_Name", plan);
        hashMap.put("Recharge_Amount", amount);
        hashMap.put("Event_Name", eventType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Mobile_Number", mobileNumber);
        hashMap.put("Operator_Name", operatorName);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * operatorClick, regionClick and planClick only set "Event_Name", replacing any earlier value,
     * and return the same map.
     */
    public static HashMap<String, Object> operatorClick(HashMap<String, Object> hashMap, String operatorEvent) {
        hashMap.put("Event_Name", operatorEvent);
        return hashMap;
    }

    public static HashMap<String, Object> regionClick(HashMap<String, Object> hashMap, String regionEvent) {
        hashMap.put("Event_Name", regionEvent);
        return hashMap;
    }

    /**
     * Records a failure for lack of points. Event_Name is not written here, so the map keeps
     * whatever value, if any, an earlier call stored.
     */
    public static HashMap<String, Object> transactionFailureDuetoInsufficientPoint(HashMap<String, Object> hashMap, String insufficientPoint, String status, String message, String booking_type) {
        hashMap.put("Insufficient_Point", insufficientPoint);
        hashMap.put("Booking_Type", booking_type);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Review-screen attributes; every value is a string passed through unchanged. orderConfirm and
     * paymentReceipt below write the same keys plus Booking_ID.
     */
    public static HashMap<String, Object> paymentReview(HashMap<String, Object> hashMap, String availablePoint, String pointsToBePaid, String cashToBePaid, String booking_type, String status, String message, String eventName, String pointsemount) {
        hashMap.put("Available_Point", availablePoint);
        hashMap.put("Points_To_be_Paid", pointsToBePaid);
        hashMap.put("Cash_To_Be_Paid", cashToBePaid);
        hashMap.put("Booking_Type", booking_type);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Points_Amount", pointsemount);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Same keys as paymentReview plus "Booking_ID"; nothing is computed, so point and cash figures
     * are sent exactly as the caller formatted them.
     */
    public static HashMap<String, Object> orderConfirm(HashMap<String, Object> hashMap, String availablePoint, String pointsToBePaid, String cashToBePaid, String booking_type,
                                                       String status, String message, String eventName, String pointsemount, String bookingId) {
        hashMap.put("Available_Point", availablePoint);
        hashMap.put("Points_To_be_Paid", pointsToBePaid);
        hashMap.put("Cash_To_Be_Paid", cashToBePaid);
        hashMap.put("Booking_Type", booking_type);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Points_Amount", pointsemount);
        hashMap.put("Booking_ID", bookingId);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Writes exactly the same keys as orderConfirm, from parameters in the same order.
     */
    public static HashMap<String, Object> paymentReceipt(HashMap<String, Object> hashMap, String availablePoint, String pointsToBePaid, String cashToBePaid, String booking_type, String status, String message, String eventName, String pointsemount, String bookingId) {
        hashMap.put("Available_Point", availablePoint);
        hashMap.put("Points_To_be_Paid", pointsToBePaid);
        hashMap.put("Cash_To_Be_Paid", cashToBePaid);
        hashMap.put("Booking_Type", booking_type);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Points_Amount", pointsemount);
        hashMap.put("Booking_ID", bookingId);
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }

    /**
     * Like paymentReview, but adds "Percentage_Point_To_card", the points amount divided by the
     * cash amount. The value is a plain ratio, not multiplied by 100: "300" over "1200" gives
     * 0.25, sent as "0.25".
     */
    public static HashMap<String, Object> paymentReviewCashOrPoint(HashMap<String, Object> hashMap, String availablePoint, String pointsToBePaid, String cashToBePaid, String booking_type, String status, String message, String eventName, String pointeamount) {

        // Default kept when parsing fails, so an unreadable amount yields "0.0" instead of
        // aborting the event.
        double pointPercentage = 0.0;
        try {
            // Double.parseDouble throws for null or non-numeric text, which the catch absorbs. A
            // cash amount of "0" does not throw: floating-point division gives Infinity for a
            // non-zero numerator ("300" over "0" sends "Infinity") and NaN for "0" over "0".
            pointPercentage = Double.parseDouble(pointeamount) / Double.parseDouble(cashToBePaid);
        } catch (Exception e) {
            // unparsable amounts leave the percentage at zero
        }
        hashMap.put("Available_Point", availablePoint);
        hashMap.put("Points_To_be_Paid", pointsToBePaid);
        hashMap.put("Cash_To_Be_Paid", cashToBePaid);
        hashMap.put("Booking_Type", booking_type);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Points_Amount", pointeamount);
        // Stored as text via String.valueOf, so 0.25 becomes "0.25" and the default becomes "0.0".
        hashMap.put("Percentage_Point_To_card", String.valueOf(pointPercentage));
        Log.d("Clevertap_KK", hashMap.toString());
        return hashMap;
    }


    /**
     * Movie city selection; region values go under City_Id and City_Name, the keys movieEventList,
     * movieVenueList and movieClick also use, while movieDateClick and later builders use Region_
     * keys.
     */
    public static HashMap<String, Object> movieRegion(HashMap<String, Object> hashMap, String regionId, String regionName, String movieRegionSelect) {
        hashMap.put("City_Id", regionId);
        hashMap.put("City_Name", regionName);
        hashMap.put("Event_Name", movieRegionSelect);
        return hashMap;
    }

    /**
     * DTH plan fetch result; unlike the recharge builders above, nothing is logged.
     */
    public static HashMap<String, Object> dthPlanStatus(HashMap<String, Object> hashMap, String eventname, String operatorName, String subscriberId, String mobileNumber, String status, String message) {
        hashMap.put("Event_Name", eventname);
        hashMap.put("Operator_Name", operatorName);
        hashMap.put("Subscriber_Id", subscriberId);
        hashMap.put("Mobile_Number", mobileNumber);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }

    /**
     * Movie list result for a city; the count arrives as a string and is stored unchanged under
     * "Number_Movies".
     */
    public static HashMap<String, Object> movieEventList(HashMap<String, Object> hashMap, String regionId, String regionName, String eventName, String message, String status, String numberOfMovies) {

        hashMap.put("City_Id", regionId);
        hashMap.put("City_Name", regionName);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Message", message);
        hashMap.put("Status", status);
        hashMap.put("Number_Movies", numberOfMovies);
        return hashMap;
    }

    /**
     * Venue list counterpart of movieEventList; the venue count goes under "Number_Of_Venues".
     */
    public static HashMap<String, Object> movieVenueList(HashMap<String, Object> hashMap, String regionId, String regionName, String eventName, String message, String status, String numberOfVenues) {
        hashMap.put("City_Id", regionId);
        hashMap.put("City_Name", regionName);
        hashMap.put("Event_Name", eventName);
        hashMap.put("Number_Of_Venues", numberOfVenues);
        hashMap.put("Message", message);
        hashMap.put("Status", status);
        return hashMap;
    }

    /**
     * Movie tap attributes; the City_Id and City_Name keys match movieEventList, so a movie tap
     * can be tied to the list event for the same city.
     */
    public static HashMap<String, Object> movieClick(HashMap<String, Object> hashMap, String movieCode, String movieName, String regionId, String regionName, String status, String message, String eventName) {

        hashMap.put("Movie_Code", movieCode);
        hashMap.put("Movie_Name", movieName);
        hashMap.put("City_Id", regionId);
        hashMap.put("City_Name", regionName);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        hashMap.put("Event_Name", eventName);
        return hashMap;
    }

    /**
     * Movie detail attributes; the event goes under "Event_Type" rather than "Event_Name", and the
     * rating goes under "Sensor_Rating".
     */
    public static HashMap<String, Object> movieResult(HashMap<String, Object> hashMap, String movieId, String movieName, String language, String duration, String sensorating, String eventType) {

        hashMap.put("Movie_Name", movieName);
        hashMap.put("Movie_Id", movieId);
        hashMap.put("Movie_Language", language);
        hashMap.put("Movie_Duration", duration);
        hashMap.put("Sensor_Rating", sensorating);
        hashMap.put("Event_Type", eventType);
        return hashMap;
    }

    /**
     * Date selection for a movie; region values go under Region_Code and Region_Name here, not the
     * City_ keys of the listing builders.
     */
    public static HashMap<String, Object> movieDateClick(HashMap<String, Object> hashMap, String movieDateClick, String date, String movieCode, String movieName, String regionCode, String regionName) {

        hashMap.put("Event_Name", movieDateClick);
        hashMap.put("Selected_Date", date);
        hashMap.put("Movie_Code", movieCode);
        hashMap.put("Movie_Name", movieName);
        hashMap.put("Region_Code", regionCode);
        hashMap.put("Region_Name", regionName);
        return hashMap;
    }

    /**
     * Show time selection; date and time are separate strings here, whereas movieShowSelect sends
     * one combined Date_Time value.
     */
    public static HashMap<String, Object> movieDateandTimeClick(HashMap<String, Object> hashMap, String movieDateAndTimeClick, String date, String time, String movieId, String movieName, String regionId, String regionName, String venueId, String venueName) {

        hashMap.put("Event_Name", movieDateAndTimeClick);
        hashMap.put("Date", date);
        hashMap.put("Time", time);
        hashMap.put("Movie_Id", movieId);
        hashMap.put("Movie_Name", movieName);
        hashMap.put("Region_Id", regionId);
        hashMap.put("Region_Name", regionName);
        hashMap.put("Venue_Id", venueId);
        hashMap.put("Venue_Name", venueName);
        return hashMap;
    }

    /**
     * Seat type and count selection before booking; thirteen values are stored one-to-one under
     * literal keys, including Service_Provider and Session_Id. The total amount is taken as
     * passed, not computed from the seat count.
     */
    public static HashMap<String, Object> movieTypeOfSeatClick(HashMap<String, Object> hashMap, String movieBookTickretBtnClick, String seatType, String noOfSeats, String totalAmount, String getShowTime, String venueCode, String venueName,
                                                               String movieCode, String movieName, String regionCode, String regionName, String serviceProvider, String sessionId) {

        hashMap.put("Event_Name", movieBookTickretBtnClick);
        hashMap.put("Seat_Type", seatType);
        hashMap.put("No_Of_Seats", noOfSeats);
        hashMap.put("Total_Amount", totalAmount);

        hashMap.put("Get_Show_Time", getShowTime);
        hashMap.put("Venue_Code", venueCode);
        hashMap.put("Venue_Name", venueName);
        hashMap.put("Movie_Code", movieCode);

        hashMap.put("Movie_Name", movieName);
        hashMap.put("Region_Code", regionCode);
        hashMap.put("Region_Name", regionName);
        hashMap.put("Service_Provider", serviceProvider);
        hashMap.put("Session_Id", sessionId);

        return hashMap;
    }


    /**
     * Book-show click attributes: seat totals and numbers, price card, seat class, amount, venue,
     * provider and outcome under literal keys.
     */
    public static HashMap<String, Object> movieBookShowClick(HashMap<String, Object> hashMap, String movieBookShowBtnClick, String totalSeats, String seatNumbers, String movieCode
            , String movieName, String regionName, String showTime, String priceCardCode, String seatClassDesc, String totalAmount, String venueName, String providerName, String status, String message) {

        hashMap.put("Event_Name", movieBookShowBtnClick);
        hashMap.put("Total_Seats", totalSeats);
        hashMap.put("Seat_Numbers", seatNumbers);
        hashMap.put("Price_Card_Code", priceCardCode);
        hashMap.put("Seat_Class_Desc", seatClassDesc);
        hashMap.put("Total_Amount", totalAmount);
        hashMap.put("Venue_Name", venueName);
        hashMap.put("Provider_Name", providerName);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }

    /**
     * Booking confirmation; seat count and seat numbers go under Seat_Count and Seat_Number, not
     * the Total_Seats and Seat_Numbers keys of movieBookShowClick.
     */
    public static HashMap<String, Object> movieBookShowConfirm(HashMap<String, Object> hashMap, String movieBookShowBtnCon, String movieCode, String movieName, String regionName, String screenName
            , String seatCount, String seatNumber, String serviceName, String date, String time, String totalAmount, String venueName, String status, String message) {

        hashMap.put("Event_Name", movieBookShowBtnCon);
        hashMap.put("Movie_Code", movieCode);
        hashMap.put("Movie_Name", movieName);
        hashMap.put("Region_Name", regionName);
        hashMap.put("Screen_Name", screenName);
        hashMap.put("Seat_Count", seatCount);
        hashMap.put("Seat_Number", seatNumber);
        hashMap.put("Service_Name", serviceName);
        hashMap.put("Date", date);
        hashMap.put("Time", time);
        hashMap.put("Total_Amount", totalAmount);
        hashMap.put("Venue_Name", venueName);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }


    // Merchandise Category Click
    public static HashMap<String, Object> merchandiseCategoryImageClick(HashMap<String, Object> hashMap, String Eventname, String Catname
    ) {

        // Writes only the category name and event name into the caller's map.
        hashMap.put("Category_Name", Catname);
        hashMap.put("Event_Name", Eventname);
        return hashMap;
    }


    // Category Child Click
    public static HashMap<String, Object> merchandiseCategoryChildClick(HashMap<String, Object> hashMap, String Eventname, String CatName, String CatID,
                                                                        String SubCatID, String SubCatName) {
        // Category and sub-category ids and names are stored as passed, so an empty id reaches the
        // event as "".
        hashMap.put("Category_Name", CatName);
        hashMap.put("Category_Id", CatID);
        hashMap.put("Sub_Category_Id", SubCatID);
        hashMap.put("Sub_Category_Name", SubCatName);
        hashMap.put("Event_Name", Eventname);
        return hashMap;
    }


    // Grid For Category
    public static HashMap<String, Object> merchandiseGroupClick(HashMap<String, Object> hashMap, String eventName, String catName, String catId) {
        // Same keys as merchandiseCategoryChildClick without the sub-category pair.
        hashMap.put("Category_Name", catName);
        hashMap.put("Category_Id", catId);
        hashMap.put("Event_Name", eventName);
        return hashMap;
    }

    // Product Click
    public static HashMap<String, Object> merchandiseProductClick(HashMap<String, Object> hashMap, String eventName, String productId,
                                                                  String productName, String amount, String numberInListing, String viewType, boolean isFiltered, boolean isSorted,
                                                                  String search, String status, String message) {

        // Product tap attributes; the listing position stays a string, while the filter and sort
        // flags are stored as Boolean objects, the only values besides getHashMapSignup's DateTime
        // that are not strings.
        hashMap.put("Event_Name", eventName);
        hashMap.put("Product_Id", productId);
        hashMap.put("Product_Name", productName);
        hashMap.put("Product_Amount", amount);
        hashMap.put("Number_In_Listing", numberInListing);
        hashMap.put("Grid_Or_List_View", viewType);
        // put autoboxes each boolean to a Boolean, so the event carries true/false values rather
        // than "true"/"false" text.
        hashMap.put("IsFilter", isFiltered);
        hashMap.put("IsSorted", isSorted);
        hashMap.put("Search", search);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }

    // Product Added to Cart
    public static HashMap<String, Object> merchandiseAddToCartClick(HashMap<String, Object> hashMap, String eventName, String productId,
                                                                    String productName, String amount, String status, String message) {
        // Add-to-cart result; the same product keys as merchandiseProductClick, without the
        // listing details.
        hashMap.put("Event_Name", eventName);
        hashMap.put("Product_Id", productId);
        hashMap.put("Product_Name", productName);
        hashMap.put("Product_Amount", amount);
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    //View Merchandise Cart
    public static HashMap<String, Object> cartClick(HashMap<String, Object> hashMap, String status, String message) {
        // Stores only status and message; no Event_Name is set, so the map keeps any earlier one.
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    //Cart
    public static HashMap<String, Object> cartStatus(HashMap<String, Object> hashMap, String event, String quantity, String status, String message) {
        // Cart result; the quantity string is stored under "No_Of_Items".
        hashMap.put("Event_Name", event);
        hashMap.put("Status", status);
        hashMap.put("No_Of_Items", quantity);
        hashMap.put("Message", message);

        return hashMap;
    }

    /**
     * Checkout attributes: item list, item names, total and available points. The points value
     * here comes from the caller, and a later getHashMap call on the same map would overwrite
     * Points_Available with POINTS_AVAILABLE.
     */
    public static HashMap<String, Object> checkoutClick(HashMap<String, Object> hashMap, String items, String delveryPartner, String productName,
                                                        String productCategory, String totalAmount, String availablePoints) {

        hashMap.put("Items", items);
        hashMap.put("Name_Of_Items", productName);
        hashMap.put("Total_Amount", totalAmount);
        hashMap.put("Points_Available", availablePoints);
        return hashMap;
    }

    /**
     * Removal of a cart item: product details plus the status and message of the removal.
     */
    public static HashMap<String, Object> deleteClick(HashMap<String, Object> hashMap, String event_name, String product_id, String productName,
                                                      String productAmount, String productQuantity, String status, String message) {

        hashMap.put("Event_Name", event_name);
        hashMap.put("Product_Id", product_id);
        hashMap.put("Product_Name", productName);
        hashMap.put("Product_Amount", productAmount);
        hashMap.put("Product_Quantity", productQuantity);
        hashMap.put("Status", status);
        hashMap.put("Message",message);

        return hashMap;
    }

    /**
     * Balance result; the points string goes under the literal key "Points".
     */
    public static HashMap<String, Object> pointsBalance(HashMap<String, Object> hashMap, String points, String status, String message) {

        hashMap.put("Points", points);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }

    public static HashMap<String, Object> planClick(HashMap<String, Object> hashMap, String planEvent) {

        hashMap.put("Event_Name", planEvent);
        return hashMap;
    }

    /**
     * Region list result; the regionReturn string is stored under "No_Of_Regions_Returns".
     */
    public static HashMap<String, Object> regionStatus(HashMap<String, Object> hashMap, String eventName, String regionReturn, String status, String message) {
        hashMap.put("Event_Name", eventName);
        hashMap.put("No_Of_Regions_Returns", regionReturn);
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    /**
     * The keys after Event_Name come from the static fields Date_Time, Movie_Name_Id and
     * Region_Name_Id, so their current values decide the key names; with the initial values they
     * are "Date_Time", "Movie_Name_Id" and "Region_Name_Id".
     */
    public static HashMap<String, Object> movieDateSelect(HashMap<String, Object> hashMap, String movieDateSelected, String date_time, String movieNameId, String regiionNameId) {
        hashMap.put("Event_Name", movieDateSelected);
        hashMap.put(Date_Time, date_time);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Region_Name_Id, regiionNameId);
        return hashMap;
    }

    /**
     * Adds Venue_Name_Id to the movieDateSelect keys; date and time arrive combined in one string.
     */
    public static HashMap<String, Object> movieShowSelect(HashMap<String, Object> hashMap, String movieTimeSelect, String dateTime, String movieNameId,
                                                          String regiionNameId, String venueNameId) {
        hashMap.put("Event_Name", movieTimeSelect);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Region_Name_Id, regiionNameId);
        hashMap.put(Venue_Name_Id, venueNameId);
        return hashMap;
    }

    /**
     * Proceed step of a movie booking; the Service_Provider and Total_Amount keys come from
     * private fields, the others from the public field keys.
     */
    public static HashMap<String, Object> movieProceedClick(HashMap<String, Object> hashMap, String movieBookNowClick, String dateTime,
                                                            String noOfSeatsAndType, String movieNameId, String venueNamId, String regionNameId,
                                                            String serviceProvider, String totalAmount) {
        hashMap.put("Event_Name", movieBookNowClick);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(No_Of_Seats_and_Type, noOfSeatsAndType);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Venue_Name_Id, venueNamId);
        hashMap.put(Region_Name_Id, regionNameId);
        hashMap.put(Service_Provider, serviceProvider);
        hashMap.put(Total_Amount, totalAmount);
        return hashMap;
    }

    /**
     * Book-show step; seat numbers go under the Seat_Number field's key, and unlike
     * movieProceedClick no region key is written.
     */
    public static HashMap<String, Object> movieBookShow(HashMap<String, Object> hashMap, String movieBookShowClick, String dateTime,
                                                        String seatNumber, String movieNameId, String venukNameId,
                                                        String serviceProvider, String totalAmount, String noOfSeatsAndType) {
        hashMap.put("Event_Name", movieBookShowClick);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(Seat_Number, seatNumber);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Venue_Name_Id, venukNameId);
        hashMap.put(Total_Amount, totalAmount);
        hashMap.put(Service_Provider, serviceProvider);
        hashMap.put(No_Of_Seats_and_Type, noOfSeatsAndType);

        return hashMap;
    }

    /**
     * Result of the book-show step: the movieBookShow keys plus Status and Message.
     */
    public static HashMap<String, Object> movieBookShowStatus(HashMap<String, Object> hashMap, String movieBookShow, String dateTime, String seatNumber,
                                                              String movieNameId, String venuName, String serviceProvider, String totalAmount,
                                                              String noOfSeatsAndType, String status, String message) {
        hashMap.put("Event_Name", movieBookShow);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(Seat_Number, seatNumber);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Venue_Name_Id, venuName);
        hashMap.put(Total_Amount, totalAmount);
        hashMap.put(Service_Provider, serviceProvider);
        hashMap.put(No_Of_Seats_and_Type, noOfSeatsAndType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);

        return hashMap;
    }

    /**
     * Save-booking click; the same key set as movieBookShow.
     */
    public static HashMap<String, Object> movieSaveBookingClick(HashMap<String, Object> hashMap, String saveBooking, String dateTime, String seatNumber,
                                                                String movieNameId, String venuName, String serviceProvider, String totalAmount,
                                                                String noOfSeatsAndType) {
        hashMap.put("Event_Name", saveBooking);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(Seat_Number, seatNumber);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Venue_Name_Id, venuName);
        hashMap.put(Total_Amount, totalAmount);
        hashMap.put(Service_Provider, serviceProvider);
        hashMap.put(No_Of_Seats_and_Type, noOfSeatsAndType);
        return hashMap;
    }

    /**
     * Save-booking result: the movieSaveBookingClick keys plus Status and Message.
     */
    public static HashMap<String, Object> movieSaveBookingClickStatus(HashMap<String, Object> hashMap, String saveBookingStatus, String dateTime, String seatNumber,
                                                                      String movieNameId, String venuName, String serviceProvider, String totalAmount,
                                                                      String noOfSeatsAndType, String status, String message) {
        hashMap.put("Event_Name", saveBookingStatus);
        hashMap.put(Date_Time, dateTime);
        hashMap.put(Seat_Number, seatNumber);
        hashMap.put(Movie_Name_Id, movieNameId);
        hashMap.put(Venue_Name_Id, venuName);
        hashMap.put(Total_Amount, totalAmount);
        hashMap.put(Service_Provider, serviceProvider);
        hashMap.put(No_Of_Seats_and_Type, noOfSeatsAndType);
        hashMap.put("Status", status);
        hashMap.put("Message", message);
        return hashMap;
    }

    /**
     * Sends SIGN_IN_VIEWED with the previous screen merged with the shared session attributes. The
     * map is an anonymous HashMap subclass whose initializer block runs put; source is final so
     * that block can read it.
     */
    public static void addSignInViewedEvent(Context context, final String source) {
        // Previous_Screen is put before getHashMap runs and no shared key has that name, so it
        // survives the merge.
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Previous_Screen", source);
        }}, context);
        UsageTracker.trackEvent(context, SIGN_IN_VIEWED, eventDetail);
    }

    /**
     * Status and message go in first, then getHashMap adds UUID, points and member/location data
     * before tracking under SIGN_IN_CONFIRMED.
     */
    public static void addSignInConfirmedEvent(Context context, final String status, final String message) {
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Status", status);
            put("Message", message);
        }}, context);
        UsageTracker.trackEvent(context, SIGN_IN_CONFIRMED, eventDetail);
    }

    /**
     * Tracks sign-up step 1 with the given status and message, built the same way as
     * addSignInConfirmedEvent.
     */
    public static void addSignUpProceedEvent(Context context, final String status, final String message) {
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Status", status);
            put("Message", message);
        }}, context);
        UsageTracker.trackEvent(context, SIGN_UP_STEP_1_PROCEED, eventDetail);
    }

    /**
     * The tracked name comes from the caller, so this one method serves any OTP check event; only
     * status and message are added besides the shared attributes.
     */
    public static void addOtpVerifyEvent(Context context, final String eventName, final String status, final String message) {
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Status", status);
            put("Message", message);
        }}, context);
        UsageTracker.trackEvent(context, eventName, eventDetail);
    }

    /**
     * Always reports success with an empty message under SIGN_UP_STEP_3_SAVE; this method has no
     * failure path.
     */
    public static void addVerifyPasswordEvent(Context context) {
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Status", STATUS_SUCCESS);
            put("Message", "");
        }}, context);
        UsageTracker.trackEvent(context, SIGN_UP_STEP_3_SAVE, eventDetail);
    }


    /**
     * Tracks sign-up step 4 with the caller's status and message plus the shared attributes.
     */
    public static void addActivateMemberEvent(Context context, final String status, final String message) {
        final HashMap<String, Object> eventDetail = getHashMap(new HashMap<String, Object>() {{
            put("Status", status);
            put("Message", message);
        }}, context);
        UsageTracker.trackEvent(context, SIGN_UP_STEP_4_ACTIVATE, eventDetail);
    }

    // Pushes the member identity and location to the CleverTap profile
    public static void updateProfile(Context context) {
        // Identity is the member id and location comes from LATINUM and LONGNUM, all sent even
        // when empty; unlike getHashMap there is no check that latitude is set.
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Identity", MEMBERID);
        profileUpdate.put("Latitude", LATINUM);
        profileUpdate.put("Longitude", LONGNUM);

        // The call inside can throw the two checked exceptions caught below; each is printed and
        // swallowed, so a failed lookup skips the profile push without the caller seeing an error.
        try {
            com.clevertap.android.sdk.CleverTapAPI.getInstance(context).profile.push(profileUpdate);
        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied e) {
            e.printStackTrace();
        }
    }
}
