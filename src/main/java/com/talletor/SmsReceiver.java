/*
 * Pulls an OTP out of an incoming SMS broadcast and passes it to AppUtils.setOtpText, but only
 * when its length is 6. It acts only when READ_SMS is granted, the program is BOB and a user is
 * logged in. OtpSessionActivity.lastSmsOtp holds the previous code, so that when the same code
 * arrives twice in a row the second copy is dropped.
 */
package com.talletor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.talletor.networking.CommonController;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

final class SmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without READ_SMS the broadcast is ignored.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            if (CommonController.PROGRAM_ID == CommonController.BOB) {
                AppSession.getInstance(context);
                if (AppSession.loadApplicationData().isLogedin()) {
                    String otp = AppUtils.extractOtpFromSms(intent.getExtras());
                    // Example: 123456 arrives and is stored and filled in. A second 123456
                    // matches, clears lastSmsOtp and returns. A third 123456 is then treated as
                    // new and filled in again.
                    if (OtpSessionActivity.lastSmsOtp
                            .equalsIgnoreCase("")) {
                        OtpSessionActivity.lastSmsOtp = otp;
                    } else if (OtpSessionActivity.lastSmsOtp
                            .equalsIgnoreCase(otp)) {
                        OtpSessionActivity.lastSmsOtp = "";
                        return;
                    } else {
                        OtpSessionActivity.lastSmsOtp = otp;
                    }
                    // Only a 6-character code is filled in. Any other text is still kept in
                    // lastSmsOtp.
                    if (otp != null && !otp.equalsIgnoreCase("") && otp.length() == 6) {
                        AppUtils.setOtpText(otp);
                    }
                }
            }
        }
    }
}
