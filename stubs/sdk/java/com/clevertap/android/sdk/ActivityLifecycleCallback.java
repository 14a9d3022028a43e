/*
 * Stand-in for CleverTap's lifecycle hook (see CleverTapAPI). The stand-in tracks no sessions, so
 * it only records the application it was registered with.
 */
package com.clevertap.android.sdk;

import android.app.Application;

public final class ActivityLifecycleCallback {

    public static Application registeredApplication;

    public static synchronized void register(Application application) {
        registeredApplication = application;
    }
}
