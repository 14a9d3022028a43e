package com.talletor.common.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.dropdown.DropdownHost;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonRequest;
import com.talletor.payment.fragment.OrderConfirmWithCard;
import com.talletor.payment.fragment.OrderConfirmWithPoint;
import com.talletor.payment.helper.PaymentConstants;
import com.talletor.recharge.model.GetMemberAvailablePointsResponse;
import com.talletor.util.AppConstants;
import com.talletor.util.AppSession;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import mpoint.com.mpointintegration.mpoint.model.GeneralRequestModel;

public final class AppUtils {

    /**
     * Email address pattern
     */
    private static Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+");

    static {
        Pattern.compile("[a-zA-Z]+");
    }

    /**
     * Letters of any script plus space, dot, apostrophe and hyphen. At least one character is
     * needed, so "" fails.
     */
    private static Pattern namePattern = Pattern.compile("^[\\p{L} .'-]+$");
    public static double amountThreshold = 1000 ;



    /**
     * Overwritten on every navigateToPayment call and shared by all callers.
     */
    public static boolean bookingTypeFlag;
    public static String defaultValue="";


 public static boolean isValidEmail(String eMail) {
      eMail = eMail.trim();
      return emailPattern.matcher(eMail).matches();
  }

    /**
     * Check for Network availability
     *
     * @param context of activity
     * @return true if network available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null;
    }

  /**
   * Hide InputMethod KeyBoard
   *
   * @param context of activity
   */
  public static void hideKeyboard(FragmentActivity context) {
    // Does nothing if no view has focus. Any failure is ignored.
    try {
      if (context.getCurrentFocus() != null) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
            Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
            0);
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Checks for empty string.
   *
   * @param input the input
   * @return returns true if non null and non empty
   */
  public static boolean isNonEmpty(String input) {
    // False for null, empty, whitespace-only or the literal "null" in any case. The "null" check
    // is not trimmed, so " null " passes.
    if (input == null)
      return false;
    String trimmed = input.trim();
    return input.length() != 0 && input != null
        && !input.equalsIgnoreCase("null")
        && input.length() != 0 && trimmed != null
        && !trimmed.equalsIgnoreCase("");
  }

  /**
   * Return if name is valid
   *
   * @param name the input name
   * @return true if Name is valid
   */
  public static boolean isValidName(String name) {
    return namePattern.matcher(name).matches();
  }

  /**
   * Returns if pincode is valid
   *
   * @param pinCode the input pinCode
   * @return true if pinCode is valid pinCode
   */
  public static boolean isValidPinCode(String pinCode) {
    // Exactly six digits, not all zero. For example, 400001 passes and 000000 fails.
    return (pinCode.matches("^[0-9]{6}$") && !pinCode.equals("000000"));
  }

  /**
   * Set BackgroundColor to View
   *
   * @param colorId the input colorId
   * @param context Context
   * @param view the view
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void setBackgroundColorRes(Integer colorId, Context context, View view) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    view.setBackgroundColor(context.getResources().getColor(colorId));
    else
    view.setBackgroundColor(context.getResources().getColor(colorId));
  }

  /**
   * Show common toast
   *
   * @param message the input message
   * @param context Context
   */
  public static void showToast(String message, FragmentActivity context) {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

  /**
   * Returns true if input phone Number is valid
   *
   * @param number the input phone number
   */
    public static boolean isValidPhone(String number){

        // Input longer than 10 characters keeps only its last 10, e.g. 919876543210 becomes
        // 9876543210. The number must start with 6 to 9 and be 10 digits.
        if (TextUtils.isEmpty(number))
            return false;

        if (number != null && number.length() > 10) {
            number = number.substring(Math.max(number.length() - 10, 0));
        }

        switch(number.charAt(0)) {

            case '0':case '1':case '2':case '3':case '4':case '5':
                return false;

            default:
                return number.matches("^[0-9]{10}$");
        }


    }

    /**
     * Show Error Toast
     *
     * @param error the input error
     * @param activity activity
     */
    public static void showErrorToast(String error, Activity activity) {
        String msg;
        try {
            msg = error;
            // Null or empty text falls back to a generic message.
            if (msg == null || msg.length() <= 0) {
                msg = "Some Error occoured";
            }
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Get Popup width
     *
     * @param context the input context
     */
    public static float getPopupWidthPx(Context context){
        // 200 dp in pixels for this screen, e.g. 400 px at density 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200,context.getResources().getDisplayMetrics());
    }

    /**
     * Fetch General Request Id
     *
     * @param context the input context
     */
    public static void fetchGeneralRequest(Context context) {
        CommonRequest<GeneralRequestModel> request = new CommonRequest<>(new GeneralRequestModel());
        request.getObject();
    }

    /**
     * Round numbers to two decimal precision
     *
     * @param value the input double
     */
    public static double roundTwoDecimals(double value) {
        // Keeps at most two decimals, e.g. 12.3456 becomes 12.35.
        DecimalFormat twoDForm = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        String amount = String.valueOf(value).toString().replace(",", ".");
        return Double.valueOf(twoDForm.format(Double.parseDouble(amount)));
    }

    /**
     * Attach views to editText to listen the changes and hide or show the clear button
     *
     * @param editField editText field
     * @param clearButton ImageView button of clear
     */
    public static void bindClearButton(EditText editField, ImageView clearButton){
        // The watcher shows the button only while text is present. Tapping the button empties the
        // field.
        editField.addTextChangedListener(new ClearButtonWatcher(clearButton));
        clearButton.setOnClickListener(new ClearTextClickListener(editField));
    }

    /**
     * Returns integer resource
     *
     * @param resourceId integer resource id
     * @param context context
     */
    public static Integer getIntegerResource(Integer resourceId, Context context){
        return context.getResources().getInteger(resourceId);
    }

    /**
     * Fetch Phone no from the contact
     *
     * @param contactData Uri of contact
     * @param activity activity
     */
    public static String getPhoneFromContact(Uri contactData, Activity activity){
        Cursor c = null;
        String number = null;

        if (contactData != null){
            try {
                String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE };
                c =
                        activity.getContentResolver().query(contactData, projection, null,null,null);

                if (c != null && c.moveToFirst()) {

                    // Removes hyphens, plus signs and spaces, then keeps the last 10 characters:
                    // +91 98765-43210 becomes 9876543210. Returns null for a null Uri or no row.
                    number = (c.getString(0)).replace("-", "").replace("+", "").replace(" ", "");
                    number = number.substring(Math.max(number.length() - 10, 0));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return number;
    }


    public static void enableCursorOnClick(AutoCompleteTextView textView){
        textView.setCursorVisible(true);
        // The cursor is shown at once and shown again on every click.
        textView.setOnClickListener(new CursorClickListener(textView));
    }

    public static Double toDouble(String string){
        // Throws NumberFormatException for non-numeric text and NullPointerException for null.
        return Double.parseDouble(string);
    }



    /**
     * Check Fullcash enabled or not
     *
     * @param activity of app
     * @return true if full cash is enabled.
     */
    public static boolean isFullCashEnabled(Activity activity){
        // Boolean resource, fixed per build.
        return activity.getResources().getBoolean(R.bool.is_full_cash);
    }



    /**
     * Check if MpointPartial is enabled  or not
     *
     * @param activity of app
     * @return true if mPoint partial is enabled.
     */
    public static boolean isMpointPartial(Activity activity){
        return activity.getResources().getBoolean(R.bool.is_mpoint_partial);
    }

    /**
     * Check if MpointFullCash is enabled  or not
     *
     * @param activity of app
     * @return true if mPoint full cash is enabled.
     */
    public static boolean isMpointFullCash(Activity activity){
        return activity.getResources().getBoolean(R.bool.is_mpoint_fullcash);
    }

    /**
     * Check if MpointFullPoint is enabled  or not
     *
     * @param activity of app
     * @return true if mPoint full point is enabled.
     */
    public static boolean isMpointFullPoint(Activity activity){
        return activity.getResources().getBoolean(R.bool.is_mpoint_fullpoint);
    }


    /**
     * Creates and Returns List popup window
     *
     * @param dropdown DropdownHost
     */

    public static <T> ListPopupWindow createPopupWindow(DropdownHost<T> dropdown){
        ListPopupWindow popupWindow = new ListPopupWindow(dropdown.getHostActivity());
        popupWindow.setAdapter(dropdown.getAdapter());
        popupWindow.setAnchorView(dropdown.getDropdown());
        popupWindow.setModal(true);
        popupWindow.setWidth((int) getPopupWidthPx(dropdown.getHostActivity()));

        // Item clicks go back to the host together with this popup.
        popupWindow.setOnItemClickListener(new PopupItemClickListener(dropdown,popupWindow));

        return popupWindow;
    }



    /**
     * Convert Amount to Points
     *
     * @param amount Points in Amount
     * @param activity activity
     */

    public static Double amountToPoints(Double amount,Activity activity) {

        // Returns 0.0 on any failure, including a missing session, a wrong activity type or an
        // unparsable result.
        double returnPointAmount = 0.0;

        try {

            AppSession.getInstance(((FragmentActivity) activity).getApplicationContext());
            ApplicationDataModel applicationDataModel =
                    AppSession.loadApplicationData();

            // Amount divided by the point rate, e.g. 100 / 0.25 = 400 points. A zero rate gives
            // infinity, which fails to parse, so 0.0 is returned.
            Double pointAmount = amount/applicationDataModel.getMemberPointInfo().getPointRate();
            returnPointAmount = Double.parseDouble(new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)).format(pointAmount));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnPointAmount;
    }


    /**
     * Convert Points To Amount
     *
     * @param pointAmount Points in Amount
     * @param activity activity
     */

    public static Double pointsToAmount(Double pointAmount,Activity activity) {

        double returnAmount = 0.0;
        try {
            AppSession.getInstance(((FragmentActivity) activity).getApplicationContext());
            ApplicationDataModel applicationDataModel =
                    AppSession.loadApplicationData();

            // Points times the point rate, e.g. 400 × 0.25 = 100.0.
            Double amtP = pointAmount * applicationDataModel.getMemberPointInfo().getPointRate();
            returnAmount = Double.parseDouble(new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)).format(amtP));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnAmount;
    }


    /**
     * Get App Data From AppSession
     *
     * @param activity activity
     * @return appData
     */

    public static ApplicationDataModel getAppData(Activity activity){

        // activity must be a FragmentActivity. Nothing is caught here.
        AppSession.getInstance(((FragmentActivity) activity).getApplicationContext());
        ApplicationDataModel applicationDataModel = AppSession.loadApplicationData();
        return applicationDataModel;
    }


    /**
     * Navigate To Payment Screen According to Conditions Satisfied
     *
     * @param rewardTotal  Amount paid by Member
     * @param activity activity
     */

    public static void navigateToPayment(double rewardTotal, FragmentActivity activity,Bundle bundle,int containerId) {
        double amountLeftPoints=0;

        ApplicationDataModel applicationDataModel = getAppData(activity);
        GetMemberAvailablePointsResponse getMemberAvailablePointsResponse = applicationDataModel.getMemberPointInfo();

        // A non-empty bundle must hold BookingType. A missing key makes this throw outside the try
        // below.
        if (bundle != null && !bundle.isEmpty() && (bundle.getString("BookingType").equalsIgnoreCase(AppConstants.mPointBookingCategory))) {
            bookingTypeFlag =   true;
        } else {
            bookingTypeFlag = false;
        }


        try {
            // A null member point info throws here. It is caught, and no screen is opened.
            amountLeftPoints = getMemberAvailablePointsResponse.getPoints();

            // Mode POINTS confirms with points and CARD with card. Anything else shows the balance
            // error, which needs an OtpSessionActivity and a bundle.
            int paymentMode=resolvePaymentMode(rewardTotal,amountLeftPoints,activity,bookingTypeFlag);

          if(paymentMode== PaymentConstants.PAYMENT_MODE_POINTS){

                OrderConfirmWithPoint orderConfirmWithPoint = new OrderConfirmWithPoint();
                orderConfirmWithPoint.setArguments(bundle);
                orderConfirmWithPoint.setContainerId(containerId);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
                ft.addToBackStack(null);
                ft.replace(containerId, orderConfirmWithPoint);
                // commitAllowingStateLoss lets the switch run even after state is saved, though it
                // may be lost if the activity is restored.
                ft.commitAllowingStateLoss();


            }else if(paymentMode == PaymentConstants.PAYMENT_MODE_CARD){


                    OrderConfirmWithCard orderConfirmWithCard = new OrderConfirmWithCard();
                    orderConfirmWithCard.setArguments(bundle);
                    orderConfirmWithCard.setContainerId(containerId);
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
                    ft.addToBackStack(null);
                    ft.replace(containerId, orderConfirmWithCard);
                    ft.commitAllowingStateLoss();

            }else{
              ((OtpSessionActivity) activity).showInsufficientBalanceError(bundle.getString("BookingType"), amountLeftPoints, rewardTotal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Returns 0 when no mode applies or on any exception. For example, a non-mPoint booking
     * without partial payment, a total of 500 and 600 points gives ONE. With 300 points it gives
     * 0.
     */
    public static int resolvePaymentMode(double rewardTotal,double amountLeftPoints,Activity activity,boolean bookingTypeFlag){
        try{

            boolean isPartial        = activity.getResources().getBoolean(R.bool.is_partial);
            boolean isFullCash       = isFullCashEnabled(activity);
            boolean mPointPartial    = isMpointPartial(activity);
            boolean mPointFullCash   = isMpointFullCash(activity);
            boolean mPointFullPoint  = isMpointFullPoint(activity);

            // With the full-point flag set, an mPoint booking needs points covering the whole
            // total.
            if (bookingTypeFlag) {

                if(mPointFullPoint){
                    if(rewardTotal > amountLeftPoints)
                        return 0;
                    else
                        return PaymentConstants.PAYMENT_MODE_POINTS;
                } else {

                    // Any positive balance allows the card flow. A zero balance allows it only
                    // when full cash is enabled.
                    if (amountLeftPoints > 0) {
                        return PaymentConstants.PAYMENT_MODE_CARD;
                    } else if (mPointFullCash) {
                        return PaymentConstants.PAYMENT_MODE_CARD;
                    }else {
                        return 0;
                    }
                }

            } else {



                // Partial mode ignores the total. Only the balance and the full-cash flag decide.
                if (isPartial) {
                    if (amountLeftPoints > 0) {
                        return PaymentConstants.PAYMENT_MODE_CARD;
                    } else if (isFullCash) {
                        return PaymentConstants.PAYMENT_MODE_CARD;
                    }else {
                        return 0;
                    }

                } else {


                    if (rewardTotal <= amountLeftPoints) {
                        return PaymentConstants.PAYMENT_MODE_POINTS;

                    } else {
                        return 0;
                    }

                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return 0;
    }




    public static boolean isAboveBankLimit(double amount) {
        // Only for this one program id. The limit is exclusive: 1000.0 gives false and 1000.01
        // gives true.
        if(CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra){
            return amount > 1000.0;
        }
        return false;
    }


    public static String formatNumber(double number, String pattern){
        // An invalid pattern throws IllegalArgumentException. Output uses the default locale's
        // symbols.
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(number);
    }

    /**
     * Force hide the soft key board
     *
     * @param activity current activity
     */
    public static void forceHideKeyboard(Activity activity) {
        // Unlike hideKeyboard, exceptions are not caught here.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (null == v) {

            v = new View(activity);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Sets the list's height to fit every row, so it needs no scrolling of its own.
     */
    public static void fixListViewHeight(ListView listView){
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // size, not one constrained by the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Generate a random uuid
     *
     * @return uuid
     */
    public static String generateUuid() {
        // A new random UUID on every call.
        return UUID.randomUUID().toString();
    }

  /**
   * Get a unique Id for the device
   *
   * @return DeviceId
   */
  public static String getDeviceId() {

    //  Concatenating several strings related to the device
    String m_szDevIDShort = "FR" +
            Build.BOARD.length() % 10 +
            Build.BRAND.length() % 10 +
            Build.CPU_ABI.length() % 10 +
            Build.DEVICE.length() % 10 +
            Build.MANUFACTURER.length() % 10 +
            Build.MODEL.length() % 10 +
            Build.PRODUCT.length() % 10;

    //  Setting the hardware serial number
    String m_szSerial = "serial";

    //  Gets the hardware serial number
    try {
      // Reads Build.SERIAL by reflection. On failure the text "serial" is kept.
      Field serial = Build.class.getField("SERIAL");

      // A static field, so get takes null.
      m_szSerial = serial.get(null).toString();
    } catch (Exception ignored) {
    }

    //  Returning a Universal unique identifier built from the device values
    return new UUID(
        m_szDevIDShort.hashCode(),
        m_szSerial.hashCode()).toString();
  }

  /**
     * Force show soft edittext
     *
     * @param editText Edittext
     */

    public static void showSoftInput(EditText editText, Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
    }

}
