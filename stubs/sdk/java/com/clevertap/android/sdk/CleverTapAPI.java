/*
 * Stand-in for the CleverTap analytics SDK (its pre-4 API), which this build cannot have. It sends
 * nothing anywhere: events, profile updates, the push token and the notifications handed to it are
 * kept in memory, where a test can read them.
 */
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    private static CleverTapAPI instance;

    /** The level last given to setDebugLevel. */
    public static int debugLevel;

    /** Every bundle handed to createNotification, in order. */
    public static final List<Bundle> createdNotifications = Collections.synchronizedList(new ArrayList<Bundle>());

    public final EventHandler event = new EventHandler();
    public final ProfileHandler profile = new ProfileHandler();
    public final DataHandler data = new DataHandler();

    /**
     * One instance per process. The stand-in needs no account metadata or permission, so it never
     * throws the two exceptions the real SDK declares here.
     */
    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    /** A push payload counts as CleverTap's when one of its keys carries the "wzrk_" prefix. */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        boolean fromCleverTap = false;
        if (extras != null) {
            for (String key : extras.keySet()) {
                fromCleverTap |= key.startsWith("wzrk_");
            }
        }
        return new NotificationInfo(fromCleverTap);
    }

    /** Records the payload; the stand-in posts no notification. */
    public static void createNotification(Context context, Bundle extras) {
        createdNotifications.add(extras);
    }

    /** One recorded event: its name and its properties (empty when none were given). */
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    public static final class EventHandler {
        public final List<Event> pushed = Collections.synchronizedList(new ArrayList<Event>());

        public void push(String eventName) {
            pushed.add(new Event(eventName, new HashMap<String, Object>()));
        }

        public void push(String eventName, Map<String, Object> properties) {
            pushed.add(new Event(eventName, new HashMap<String, Object>(properties)));
        }
    }

    public static final class ProfileHandler {
        public final List<Map<String, Object>> pushed = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

        public void push(Map<String, Object> profile) {
            pushed.add(new HashMap<String, Object>(profile));
        }
    }

    public static final class DataHandler {
        /** The last FCM token handed over, null until then. */
        public String fcmRegistrationId;

        public void pushFcmRegistrationId(String token, boolean register) {
            fcmRegistrationId = register ? token : null;
        }
    }
}
