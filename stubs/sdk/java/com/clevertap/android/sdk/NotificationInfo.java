/*
 * Stand-in for CleverTap's NotificationInfo (see CleverTapAPI): tells whether a push payload is
 * CleverTap's.
 */
package com.clevertap.android.sdk;

public final class NotificationInfo {

    public final boolean fromCleverTap;

    NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }
}
