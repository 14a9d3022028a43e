/*
 * Sends named analytics events through the CleverTap SDK, either bare or with an attribute map.
 * Missing CleverTap metadata or unmet permissions are printed as stack traces and swallowed, so
 * callers never see those exceptions. Each call fetches the CleverTap instance for the given
 * context.
 */
package mpoint.com.mpointintegration.common;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;

public class UsageTracker {


    public static void trackEvent(Context context, String eventName, HashMap<String,Object> hashMap) {
        try {
            CleverTapAPI cleverpoint = CleverTapAPI.getInstance(context);
            if ( hashMap !=  null ) {
                Log.d("kk","trackEvent: " + eventName + " Attributes:" + hashMap.toString());
            } else {
                Log.d("kk","trackEvent: " + eventName );
            }

            // A null map falls back to pushing the event name alone, so callers may pass null
            // instead of an empty map.
            if ( hashMap != null) {
                cleverpoint.event.push(eventName, hashMap);
            } else {
                cleverpoint.event.push(eventName);
            }

        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied cleverTapPermissionsNotSatisfied) {
            cleverTapPermissionsNotSatisfied.printStackTrace();
        }
    }

    /**
     * Behaves like the map overload called with null, but without the debug log line.
     */
    public static void trackEvent(Context context, String eventName) {
        try {
            CleverTapAPI cleverpoint = CleverTapAPI.getInstance(context);
            cleverpoint.event.push(eventName);


        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied cleverTapPermissionsNotSatisfied) {
            cleverTapPermissionsNotSatisfied.printStackTrace();
        }
    }
}
