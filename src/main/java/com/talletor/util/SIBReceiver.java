/*
 * Reacts to any received broadcast, whatever its action, by wiping stored preferences, showing a
 * session-expired toast and opening HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.talletor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talletor.HomeActivity;

public class SIBReceiver extends BroadcastReceiver {
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Binds AppSession to this context first, so clearSession has preferences to clear.
        AppSession.getInstance(this.context);
        AppSession.clearSession();
        Toast.makeText(context, "Your session is expired Kindly Relogin!", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this.context, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(i);
    }
}
