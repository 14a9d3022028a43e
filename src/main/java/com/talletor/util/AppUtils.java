package com.talletor.util;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.account.models.PreferedCategoryModel;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.networking.CommonController;
import com.talletor.user.callback.ActivationView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mpoint.com.mpointintegration.networking.CommonApplication;

/**
 * Utility class for commonly used methods
 */

@SuppressWarnings("all")
public final class AppUtils {

	/**
	 * Static fields
	 */
	public static String dateFormatNumeric = "dd-MM-yyyy";
	public static String dateFormatAlpha = "dd-MMM-yyyy";
	/**
	 * Points at the field of the latest OTP dialog so setOtpText can fill it; null until
	 * showOtpDialog has run.
	 */
	private static EditText otpField;
	private static boolean enabled = true;
	static Dialog otpDialog;
	public static boolean active = false;
	private static String maskPattern = "(?<!^.?)[^@\\.](?!.?$)";
	/**
	 * Set by the verify button so the text watcher does not submit the same code again; cleared by
	 * showOtpDialog and by resend.
	 */
	static boolean otpSubmitted;

	/**
	 * @param text
	 *            The text to be displayed to Toas message
	 * @param context
	 *            The context passed from {@link Activity}.
	 */
	public static void showToast(String text, Context context) {
		// Centred rather than at the default bottom position.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * @return A Formatted double value based on the pattern passed.
	 * @param decimal
	 *            A double value that needs to be formatted.
	 * @param pattern
	 *            The decimal format pattern to be applied.
	 * @see java.text.DecimalFormat
	 */
	public static String formatDecimal(double decimal, String pattern) {
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(decimal);

	}

	/**
	 * @return a boolean value for valid string.
	 * @param value
	 *            The String to be checked for null or length.
	 */
	public static boolean isValidString(String value) {

		// Null, empty and the text "null" in any case are all invalid; a whitespace-only string
		// passes.
		return value != null && !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
	}

	/**
	 * @return a boolean value for valid email.
	 * @param target
	 *            The String to be checked for valid email syntax.
	 */
	public static boolean isValidEmail(String target) {
		target = target.trim();
		final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
				+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);

		return pattern.matcher(target).matches();
	}

	/**
	 * @return a boolean value upon matching valid mobile format.
	 * @param mobile
	 *            The String to be checked for valid mobile pattern.
	 */
	public static boolean isValidMobile(String mobile) {
		// Only the last 10 characters are checked, so "+919876543210" is tested as "9876543210",
		// which must start with 7, 8 or 9.
		mobile = mobile.trim();
		if (mobile.length() > 10)
			mobile = mobile.substring(mobile.length() - 10, mobile.length());

		final String PHONE_PATTERN = "^[789]\\d{9}$";
		Pattern pattern = Pattern.compile(PHONE_PATTERN);
		return pattern.matcher(mobile).matches();
	}

	/**
	 * @return a boolean value upon matching valid phone pattern.
	 * @param phone
	 *            The String to be checked for valid phone number pattern.
	 */
	public static boolean isValidPhoneNumber(String phone) {
		phone = phone.trim();
		// Accepts 10 or 11 plain digits, or a 3 to 5 digit prefix, optional dashes or spaces, then
		// six digits, as in "022 123456".
		String phonePattern = "^((\\d{10,11})|(\\d{3,5}([- ]*)\\d{6}))$";
		Pattern ph = Pattern.compile(phonePattern);
		return ph.matcher(phone).matches();
	}

	/**
	 * @return a boolean value upon non empty string.
	 * @param value
	 *            The String to be checked.
	 */
	public static boolean isBlank(String value) {
		// Null and whitespace-only strings both count as blank.
		if (value != null)
			return "".equals(value.trim());

		return true;
	}

	/**
	 * @param view
	 *            The view upon which the keyboard should disappear
	 * @param activity
	 *            The activity providing the input method service
	 */
	public static void hideKeyboard(EditText view, Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hide the software keyboard
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * @param activity
	 *            The activity to show soft input
	 * @param text
	 *            The EditText upon which the keyboard should appear
	 */
	public static void showKeyboard(Activity activity, EditText text) {

		// Focus first so the forced soft input attaches to this field.
		text.requestFocus();
		((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.showSoftInput(text, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * @return a boolean value upon matching valid password pattern.
	 * @param password
	 *            The String to be checked for valid password pattern.
	 */
	public static boolean isValidPassword(String password, int type) {
		// Type 1 accepts 8 to 40 characters with lower, upper and digit, but rejects one that also
		// holds one of @#$%^&+= and no whitespace. Type 2 needs all four classes and no
		// whitespace. Type 3 is type 1 without that rejection. Any other type leaves an empty
		// pattern, which matches only an empty password.
		String PASSWORD_PATTERN = "";
		String compPass = "";
		switch (type) {
		case 1:
			PASSWORD_PATTERN = "((?=.*[a-z])(?=.*\\d)(?=.*[A-Z]).{8,40})";
			compPass = "(?=.*[@#$%^&+=])";
			break;
		case 2:
			PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";
			break;
		case 3:
			PASSWORD_PATTERN = "((?=.*[a-z])(?=.*\\d)(?=.*[A-Z]).{8,40})";
			break;
		default:
			break;
		}
		String trimmedPassword = password.trim();
		Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
		// The base pattern runs on the untrimmed password; only the strong check below uses the
		// trimmed copy.
		Matcher matcher = pattern.matcher(password);

		if (!"".equalsIgnoreCase(compPass)) {
			if (matcher.matches()) {
				String strongPassPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";
				Pattern pattern2 = Pattern.compile(strongPassPattern);
				matcher = pattern2.matcher(trimmedPassword);
				return !matcher.matches();
			} else
				return matcher.matches();
		} else {
			return matcher.matches();
		}
	}

	/**
	 * @return A String value for formatted date.
	 * @param formatTo
	 *            The format to which the input string should be formatted.
	 * @param formatFrom
	 *            The date string that needs to be formatted.
	 */
	public static String formatServerDate(String formatTo, String formatFrom) {

		SimpleDateFormat formatter;
		String formattedDate = "";
		// Null or empty input gives "". A parse failure also gives "". parse() ignores trailing
		// text after the seconds, such as fractions or a zone.
		if (formatFrom == null || formatFrom.isEmpty() || formatFrom.length() <= 0) {
			return "";
		}
		try {
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			formattedDate = new SimpleDateFormat(formatTo).format(formatter.parse(formatFrom));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formattedDate;

	}

	/**
	 * @return A String value for formatted date.
	 * @param formatTo
	 *            The format with which the input string should be parsed.
	 * @param formatFrom
	 *            The date string that needs to be parsed.
	 */
	public static String parseServerDate(String formatTo, String formatFrom) {

		SimpleDateFormat formatter;
		String formattedDate = "";
		if (formatFrom == null || formatFrom.isEmpty() || formatFrom.length() <= 0) {
			return "";
		}
		try {
			// Reverse of formatServerDate: reads with formatTo and writes the server pattern, with
			// the same empty and failure results.
			formatter = new SimpleDateFormat(formatTo);
			formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(formatter.parse(formatFrom));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formattedDate;

	}

	/**
	 * @return The IMEI of the device, or the Android ID when the phone state
	 *         permission is not granted.
	 * @param context
	 *            The {@link Activity} context from which the value is
	 *            obtained.
	 * @see TelephonyManager
	 */
	public static String getDeviceId(Context context) {
		// With READ_PHONE_STATE granted this returns the telephony id, or "" when that is null;
		// otherwise it returns the secure Android ID.
		String deviceId = "";
		int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE);

		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (telephonyManager.getDeviceId() != null)
				deviceId = telephonyManager.getDeviceId();
		} else {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		}
		return deviceId;
	}

	/**
	 * Show a Dialog with list view as single choice.
	 * 
	 * @param activity
	 *            The context in which the dialog should be displayed.
	 * @param title
	 *            The list of strings to be displayed.
	 * @param listener
	 *            The listener for the selected item.
	 */
	public static void showSingleChoiceDialog(Activity activity, ArrayList<String> title,
			DialogInterface.OnClickListener listener) {

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_singlechoice, title);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);

		builder.setAdapter(dataAdapter, listener);
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Show a Dialog with list view as single choice with preselected value from
	 * aplhanumeric list.
	 * 
	 * @param selectedOption
	 *            The option that needs to be preselected in the int
	 * 
	 * @param activity
	 *            The context in which the dialog should be displayed.
	 * @param title
	 *            The list of strings to be displayed.
	 * @param listener
	 *            The listener for the selected item.
	 */
	public static void showPreselectedChoiceDialog(String selectedOption, Activity activity, ArrayList<String> title,
			DialogInterface.OnClickListener listener) {

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_singlechoice, title);
		// Falls back to the first item when no entry matches case-insensitively.
		int selected = 0;

		for (int i = 0; i < title.size(); i++) {
			if (title.get(i).equalsIgnoreCase(selectedOption)) {
				selected = i;
				break;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setSingleChoiceItems(dataAdapter, selected, listener);
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Show a Dialog listing the given options; the chosen index is passed to
	 * the callback.
	 * 
	 * @param context
	 *            The context in which the dialog should be displayed.
	 * @param callback
	 *            The callback receiving the request code and chosen index.
	 * @param requestCode
	 *            The code passed back to the callback.
	 * @param optionsList
	 *            The objects whose strings are displayed.
	 */
	public static <T> void showListDialog(Context context, RangeCallback callback, Integer requestCode,
			List<T> optionsList) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		// Null objects stay null in the displayed array.
		List<String> stringsList = new ArrayList<String>(optionsList.size());
		for (T object : optionsList) {
			stringsList.add(object != null ? object.toString() : null);
		}
		String[] options = new String[stringsList.size()];
		options = stringsList.toArray(options);
		stringsList.toArray(options);

		builder.setItems(options, new ListChoiceListener(callback, requestCode));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Show a Dialog listing the given options; the chosen index is passed to
	 * the callback.
	 * 
	 * @param context
	 *            The context in which the dialog should be displayed.
	 * @param callback
	 *            The callback receiving the request code and chosen index.
	 * @param requestCode
	 *            The code passed back to the callback.
	 * @param optionsList
	 *            The strings to be displayed.
	 */
	public static <T> void showArrayDialog(Context context, RangeCallback callback, Integer requestCode,
			String[] optionsList) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setItems(optionsList, new ArrayChoiceListener(callback, requestCode));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Show a Dialog listing the given options; the chosen index is passed to
	 * the callback.
	 * 
	 * @param context
	 *            The context in which the dialog should be displayed.
	 * @param callback
	 *            The callback receiving the request code and chosen index.
	 * @param requestCode
	 *            The code passed back to the callback.
	 * @param optionsList
	 *            The strings to be displayed.
	 */
	public static <T> void showOptionDialog(Context context, RangeCallback callback, Integer requestCode,
			String[] optionsList) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setItems(optionsList, new OptionChoiceListener(callback, requestCode));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Converts a list of objects to an array of their strings; null entries
	 * stay null.
	 * 
	 * @param optionsList
	 *            The objects to be converted.
	 */
	public static <T> String[] toStringArray(List<T> optionsList) {
		String[] returnArray = new String[optionsList.size()];
		for (int i = 0; i < optionsList.size(); i++) {
			returnArray[i] = optionsList.get(i) != null ? optionsList.get(i).toString() : null;
		}
		return returnArray;
	}

	/**
	 * Only one OTP dialog lives at a time: an earlier one is dismissed and replaced, and the
	 * submitted flag is reset.
	 */
	public static void showOtpDialog(Context context, final ActivationView otpListener) {

		otpSubmitted = false;

		if (otpDialog == null) {
			otpDialog = new Dialog(context);
		} else {
			otpDialog.dismiss();
			otpDialog = null;
			otpDialog = new Dialog(context);
		}
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.getWindow().setDimAmount(0.85f);
		otpDialog.setContentView(R.layout.opt_dialog);
		otpDialog.setCanceledOnTouchOutside(false);
		otpDialog.setCancelable(false);

		otpDialog.show();

		TextView tvMSG = (TextView) otpDialog.findViewById(R.id.tvMSG);
		TextView tvResend = (TextView) otpDialog.findViewById(R.id.tvResend);
		Button btnVerify = (Button) otpDialog.findViewById(R.id.btnVerify);
		Button btnLogout = (Button) otpDialog.findViewById(R.id.btnLogout);
		final EditText edtOTP = (EditText) otpDialog.findViewById(R.id.edtOTP);
		// Kept so setOtpText can fill in a code read from an SMS.
		otpField = edtOTP;

		tvResend.setOnClickListener(new ResendOtpListener(edtOTP, otpListener));

		int color = context.getResources().getColor(R.color.normal_button_textColorHighlight);

		AppSession.getInstance(context);
		// Mobile and email are shown masked, keeping two characters at each end plus '@' and '.'.
		String mobile = AppSession.loadApplicationData().getMobile().replaceAll(maskPattern, "x");

		int colorP = context.getResources().getColor(R.color.normal_button_textColorHighlight);

		AppSession.getInstance(context);
		String emailID = AppSession.loadApplicationData().getEmailID().replaceAll(maskPattern, "x");

		String sColor = "For your account security, we are sending you an OTP on <font color='" + color + "'>"
				+ mobile + "</font>" + " and <font color='" + colorP + "'>" + emailID + "</font>";

		tvMSG.setText(Html.fromHtml(sColor));
		btnVerify.setOnClickListener(new VerifyOtpListener(edtOTP, context, otpListener));

		btnLogout.setOnClickListener(new LogoutOtpListener(otpListener, context));

		// Reaching six characters submits on its own through OtpTextWatcher.
		edtOTP.addTextChangedListener(new OtpTextWatcher(otpListener, edtOTP));
	}

	/**
	 * Null or empty codes are ignored; showOtpDialog must have run first so that otpField is set.
	 */
	public static void setOtpText(String otpString) {
		if (otpString != null && !otpString.equalsIgnoreCase("")) {
			otpField.setText(otpString);
		}
	}

	/**
	 * Reads only the first PDU. Returns "" unless the sender contains the expected tag and the
	 * body holds the fixed phrase; then it takes the first six consecutive digits. Any exception
	 * also yields "".
	 */
	public static String extractOtpFromSms(Bundle bundle) {
		String msg = "";
		String otpSubString = "";
		try {
			if (bundle != null) {
				// ---retrieve the SMS message received---
				Object[] pdus = (Object[]) bundle.get("pdus");
				if (pdus.length > 0) {
					// ---check the originating number---
					SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
					String sender = smsMessage.getDisplayOriginatingAddress();
					if (sender.contains("BOBRWD")) {
						msg = smsMessage.getDisplayMessageBody();
						String otpString = "Dear customer, your one time password is";
						if (msg.contains(otpString)) {
							Pattern p = Pattern.compile("(\\d{6})");
							Matcher m = p.matcher(msg);
							if (m.find()) {
								otpSubString = m.group(0);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Unreadable message: no OTP
		}
		return otpSubString;
	}

	public static void showAlertDialog(String msg, final Activity activity) {

		// Not cancellable; the only way out is OK, which returns to HomeActivity and finishes this
		// activity.
		final Dialog alertDialog = new Dialog(activity);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_layout);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);

		TextView alertMSG = (TextView) alertDialog.findViewById(R.id.alert_text);

		alertMSG.setText(msg);

		Button okButton = (Button) alertDialog.findViewById(R.id.alert_ok);
		okButton.setText("OK");

		okButton.setOnClickListener(new AlertOkListener(alertDialog, activity));
		alertDialog.show();

	}

	public static void showDatePicker(Context context, ResultCallback callback, Integer requestCode, String formatFrom,
			Integer minMaxDate) {

		final Calendar myCalendar = Calendar.getInstance();

		DatePickerDialog.OnDateSetListener date = new DateSetListener(myCalendar, formatFrom, callback, requestCode);
		DatePickerDialog dpDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR),
				myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

		// A null minMaxDate throws on unboxing. Any value other than 0 or 1 leaves the range open.
		switch (minMaxDate) {
		case 0:
			// 24 * 60 * 60 * 1000 = 86,400,000 ms fits in an int; the latest pickable moment is
			// one day ago, so today is excluded.
			dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
			break;
		case 1:
			// Only dates from now on can be picked.
			dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			break;
		default:
			break;
		}

		dpDialog.show();

	}

	private static PreferedCategoryModel buildCategoryModel(String type, int id) {
		PreferedCategoryModel model = new PreferedCategoryModel();
		model.setID(id);
		model.setType(type);
		return model;
	}

	/**
	 * IDs are not contiguous (1, 3, 6, 7, 9) and each is paired with its type name.
	 */
	public static ArrayList<PreferedCategoryModel> getPreferedCategories() {
		ArrayList<PreferedCategoryModel> list = new ArrayList<PreferedCategoryModel>();
		list.add(buildCategoryModel("APPAREL", 1));
		list.add(buildCategoryModel("FOOD & BEVERAGE", 3));
		list.add(buildCategoryModel("LIFESTYLE", 6));
		list.add(buildCategoryModel("RETAIL", 7));
		list.add(buildCategoryModel("TRAVEL", 9));
		return list;
	}

	/**
	 * ".##" drops the leading zero and trailing zeros: 0.5 gives ".5", 12.0 gives "12", 3.456
	 * gives "3.46".
	 */
	public static String formatPoints(double value) {
		DecimalFormat format = new DecimalFormat(".##");
		return format.format(value);
	}

	/**
	 * "14:05" becomes "02:05 PM"; the AM/PM text follows the default locale. A value that is not
	 * HH:mm is returned as it is.
	 */
	public static String formatTime12Hour(String value) {
		Date time = null;
		SimpleDateFormat format = null;
		try {
			SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
			format = new SimpleDateFormat("hh:mm a");
			time = inputFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
			return value;
		}
		return format.format(time);
	}

	/**
	 * The token is the text after the last '/'. split drops trailing empty strings, so "x/y/"
	 * gives "y".
	 */
	public static Bundle buildTokenBundle(String link) {
		String splits[] = link.split("/");
		String token = splits[splits.length - 1];
		Bundle bundle = new Bundle();
		bundle.putString("token", token);
		return bundle;
	}

	/**
	 * number is parsed as an int, so non-numeric or oversized input throws. Results: "4..." gives
	 * 1, 51 to 55 gives 2, 50 or 56 to 69 gives 3, anything else gives -1; "52" gives 2 and "37"
	 * gives -1.
	 */
	public static int getCardNetworkType(String number) {
		// Card network types:
		// 1 - VISA
		// 2 - MASTERCARD
		// 3 - MAESTRO

		int netType = -1;

		int numParse = Integer.parseInt(number);

		// The leading-4 test runs before the numeric ranges.
		if (number.startsWith("4"))
			netType = 1;
		else if (numParse > 50 && numParse < 56)
			netType = 2;
		else if (numParse == 50 || (numParse > 55 && numParse < 70))
			netType = 3;

		return netType;

	}

	/**
	 * Checks the parent, then the grandparent, and otherwise casts the great-grandparent.
	 */
	public static TextInputLayout getTextInputLayout(EditText editText) {

		TextInputLayout inputLayout = null;

		try {
			if (editText.getParent() instanceof TextInputLayout) {
				inputLayout = (TextInputLayout) editText.getParent();
			} else {
				if (editText.getParent().getParent() instanceof TextInputLayout) {
					inputLayout = (TextInputLayout) editText.getParent().getParent();
				} else {
					inputLayout = (TextInputLayout) editText.getParent().getParent().getParent();
				}
			}
		} catch (Exception e) {
			inputLayout = (TextInputLayout) editText.getParent();
		}

		return inputLayout;
	}

	// Returns 3 for a strong, 2 for a medium and 1 for an invalid password
	public static int getPasswordStrength(String pass) {

		String PASSWORD_PATTERN = "";
		int passStrength;

		if ((CommonController.PROGRAM_ID == CommonController.CBOI_CC)
				|| (CommonController.PROGRAM_ID == CommonController.CBOI_DC)
				|| (CommonController.PROGRAM_ID == CommonController.YES)) {
			PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";
			Pattern pattern = Pattern.compile(PASSWORD_PATTERN);

			if (pattern.matcher(pass).matches()) {
				passStrength = 3;
			} else {
				passStrength = 1;
			}
		} else {
			String strongPassPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";
			String medimPassPattern = "((?=.*[a-z])(?=.*\\d)(?=.*[A-Z]).{2,40})";
			Pattern pattern2 = Pattern.compile(strongPassPattern);

			if (pattern2.matcher(pass).matches()) {
				passStrength = 3;
			} else {
				Pattern pattern3 = Pattern.compile(medimPassPattern);

				if (pattern3.matcher(pass).matches()) {
					passStrength = 2;
				} else {
					passStrength = 1;
				}
			}
		}

		return passStrength;
	}

	/**
	 * Only the first character is uppercased, in the default locale. Strings of length 0 or 1 come
	 * back unchanged, so "a" stays lowercase. Null throws.
	 */
	public static String capitalize(String value) {
		String capString;
		if (value.length() > 1) {
			capString = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase(Locale.ENGLISH);
		} else {
			capString = value;
		}
		return capString;
	}
	 
	/**
	 * The first non-whitespace character of each word is titlecased and the rest lowercased:
	 * "hELLO wORLD" gives "Hello World".
	 */
	public static String toTitleCase(String string) {

		String titleString = string;

		if ( string == null) {
			return null;
		}

		boolean whiteSpace = true;
		StringBuilder builder = new StringBuilder(titleString); // String builder to store string
		final int builderLength = builder.length();

		// Loop through builder
		for (int i = 0; i < builderLength; ++i) {
			char c = builder.charAt(i); // Get character at builders position
			if (whiteSpace) {
				// Check to see if there is whitespace
				if (!Character.isWhitespace(c)) {
					// First character of a word becomes titlecase
					builder.setCharAt(i, Character.toTitleCase(c)); // Set character to titlecase
					whiteSpace = false;
				}
			} else if (Character.isWhitespace(c)) {
				whiteSpace = true; // Set the check to true of the character position is whitespace
			} else {
				builder.setCharAt(i, Character.toLowerCase(c)); // Set character to lowercase
			}
		}

		return builder.toString(); // Return builders text
	}

	/**
	 * Keeps the last 10 characters. The trim happens only when the helper accepts the number, so
	 * trailing spaces can otherwise count toward the 10.
	 */
	public static String getLast10Digits(String mobileNumber) {
		if (TextUtils.isEmpty(mobileNumber))
			return "";
		if (com.talletor.common.helper.AppUtils.isValidPhone(mobileNumber)) {
			mobileNumber = mobileNumber.trim();
		}
		if (mobileNumber != null && mobileNumber.length() > 10) {
			mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
		}
		
		return mobileNumber;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns "0.0" when logged out; logged in, "#.##" turns 0.0 into "0" and 1234.5 into
	 * "1234.5".
	 */
	public static String getFormattedPoints() {
		String fPoints = "0.0";
		AppSession.getInstance(CommonApplication.getInstance());
		ApplicationDataModel loadApplicationData = AppSession.loadApplicationData();
		if (!loadApplicationData.isLogedin())
			return fPoints;
		else
			return formatDecimal(loadApplicationData.getAvailablePoints(), "#.##");
	}

	/**
	 * Codes match getCardNetworkType; any other value gets the generic icon.
	 */
	public static int getCardIcon(int cardType){
		if (cardType == 1) {
			return R.drawable.visa_icon;
		} else if (cardType == 2) {
			return R.drawable.master_icon;
		} else if (cardType == 3) {
			return R.drawable.maestro_icon;
		} else {
			return R.drawable.card_type_icon;
		}
	}

}
