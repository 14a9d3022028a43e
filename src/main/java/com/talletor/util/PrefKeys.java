/*
 * Key names under which AppSession stores the app configuration JSON and the auth key.
 */
package com.talletor.util;

public final class PrefKeys {


	public static String applicationDataKey = "ApplicationData";

	public static String authKeyName = "AuthKey";

}
