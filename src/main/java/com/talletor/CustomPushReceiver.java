/*
 * Receives Firebase Cloud Messaging data messages and copies their key/value pairs into a Bundle.
 * It hands that Bundle to CleverTap to build a notification, but only when CleverTap marks the
 * payload as its own. Before that, a non-empty "wzrk_dl" deep link that starts with the app's
 * scheme string gets an https copy stored under "branch" in the same Bundle. Errors are logged
 * instead of being thrown out of the service callback.
 */
package com.talletor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bobrewardz.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.NotificationInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CustomPushReceiver extends FirebaseMessagingService
{

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage)
    {
        try
        {
            Map<String, String> data = remoteMessage.getData();
            // Messages with an empty data map are ignored entirely, so no notification is built
            // for them.
            if (data.size() > 0)
            {
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : data.entrySet())
                {
                    // Every value is stored as a String, and keys cannot repeat because they come
                    // from a Map.
                    extras.putString(entry.getKey(), entry.getValue());
                }

                // Built from the extras before "branch" is added; only its fromCleverTap flag is
                // read below.
                NotificationInfo pf = CleverTapAPI.getNotificationInfo(extras);
                try
                {
                    if (extras.containsKey("wzrk_dl"))
                    {
                        if (!TextUtils.isEmpty(extras.getString("wzrk_dl")))
                        {
                            final String link = extras.getString("wzrk_dl");
                            Log.i("kk", "original Link::" + link);
                            if (!TextUtils.isEmpty(link))
                            {
                                if (link.startsWith(getString(R.string.scheme)))
                                {
                                    // Turn the app's custom-scheme deep link into an https link under "branch"
                                    final String customScheme = getString(R.string.scheme) + "://";
                                    final String convertedLink = link.replace(customScheme, "https://");
                                    Log.i("kk", "Link convertion::" + convertedLink);
                                    extras.putString("branch", convertedLink);
                                }
                            }
                        }
                    }
                }
                catch(Exception e)
                {
                    // A failure in the link rewrite is only printed, so the notification step
                    // below still runs.
                    e.printStackTrace();
                }

                // Payloads not recognised as CleverTap's are dropped without a notification.
                if (pf.fromCleverTap)
                {
                    // The extras passed here include "branch" whenever the rewrite above ran.
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                }
            }
        }
        catch (Throwable t)
        {
            // Catching Throwable means any error, including one from CleverTap, is logged rather
            // than crashing the service.
            Log.d("KK", "Error parsing FCM message", t);
        }
    }

}
