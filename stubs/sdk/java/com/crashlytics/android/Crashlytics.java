/*
 * Stand-in for the Crashlytics crash reporter, which the registry does not serve. It installs no
 * crash handler and sends no report: crashes go to the platform as they would without it.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
