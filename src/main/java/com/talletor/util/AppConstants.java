/*
 * Shared values: two boxed codes, the preferences file name PrefsManager opens, a conversion rate
 * and a booking category.
 */
package com.talletor.util;

public final class AppConstants {

	public static final Integer codeTwo = 2;
	public static final Integer codeFive = 5;

	public static String preferencesName = "Common";

	public static double conversionRate = 0.25;

	public static String mPointBookingCategory = "MPointBooking";
}
