/*
 * Static wrapper over one private SharedPreferences file named by AppConstants.preferencesName.
 * getInstance or getPreferences must run once with a context before any getter or setter. Those
 * read the static preferences field and throw a NullPointerException while it is null. Writes use
 * apply, so in-memory values change at once and the disk write follows asynchronously. Encrypted
 * strings use a key derived from device build properties.
 */
package com.talletor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public final class PrefsManager {

	private static PrefsManager instance = new PrefsManager();

	private static SharedPreferences preferences;

	public static PrefsManager getInstance(Context context) {

		// Only the first call binds the file; later contexts are ignored because the field is
		// already set.
		if (preferences == null) {
			preferences = context.getSharedPreferences(AppConstants.preferencesName, Context.MODE_PRIVATE);
		}

		return instance;
	}

	public static SharedPreferences getPreferences(Context context) {

		if(preferences != null) return preferences;

		preferences = context.getSharedPreferences(AppConstants.preferencesName, Context.MODE_PRIVATE);

		return preferences;
	}

	public static int getInt(String key) {
		// Missing keys read as 0 here, as "" in getString and as false in getBoolean.
		return preferences.getInt(key, 0);
	}

	public static String getString(String key) {
		return preferences.getString(key, "");
	}

	public static double getDouble(String key) {
		// Parses the stored string. For example, "12.5" gives 12.5, while a missing key ("") or
		// text such as "abc" throws NumberFormatException and yields 0.0.
		String val = getString(key);
		double value;
		try {
			value = Double.parseDouble(val);
		} catch (NumberFormatException e) {
			value = 0.00;
		}
		return value;
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void clearAll() {
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in the file, including the auth key and the application data
		// AppSession saves.
		editor.clear();
		editor.apply();
	}

	/**
	 * If the AppHelpers.encrypt call throws, the raw value is stored instead, so the key may hold either form.
	 */
	public static void putEncryptedString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// getEncryptedString derives the id again, so a value written here reads back only
			// while generateDeviceId gives the same result.
			editor.putString(key, AppHelpers.encrypt(generateDeviceId(), value));
			editor.apply();
		} catch (Exception e) {
			editor.putString(key, value);
			editor.apply();
		}
	}

	public static String getEncryptedString(String key) {
		String value = "";
		try {

			// An empty or missing key returns "" without calling AppHelpers.decrypt. Any exception also yields
			// "".
			if (!TextUtils.isEmpty(preferences.getString(key, ""))) {
				value = AppHelpers.decrypt(generateDeviceId(), preferences
						.getString(key, ""));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Builds "uco" plus seven digits, each the length of one Build property modulo 10; for
	 * example, a MODEL of 12 characters adds the digit 2. The UUID pairs that string's hash with
	 * the serial's hash.
	 */
	private static String generateDeviceId() {
		// each build property contributes one digit to the device string
		StringBuilder devIDShort = new StringBuilder("uco")
				.append(Build.BOARD.length() % 10)
				.append(Build.BRAND.length() % 10)
				.append(Build.CPU_ABI.length() % 10)
				.append(Build.DEVICE.length() % 10)
				.append(Build.MANUFACTURER.length() % 10)
				.append(Build.MODEL.length() % 10)
				.append(Build.PRODUCT.length() % 10);

		String serial = null;
		try {
			// SERIAL is read by reflection; if the lookup throws or the value is null, the catch
			// substitutes the literal "serial" and the UUID is built below.
			serial = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(devIDShort.toString().hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			serial = "serial";
		}

		return new UUID(devIDShort.toString().hashCode(), serial.hashCode()).toString();
	}

}
