/*
 * Stand-in for the CleverTap exception that getInstance declares (see CleverTapAPI).
 */
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
