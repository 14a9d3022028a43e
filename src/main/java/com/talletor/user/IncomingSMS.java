/*
 * Broadcast receiver that reads incoming SMS messages. It passes a message body to an OTPFragment
 * for auto-fill when the sender address contains the R.string.otp_mask text and READ_SMS is
 * granted. Each PDU in the "pdus" extra is decoded on its own. All exceptions are caught and
 * ignored. With the no-argument constructor otpFragment stays null, so a matching message throws
 * inside the inner catch and nothing is filled.
 */
package com.talletor.user;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;

import com.bobrewardz.R;
import com.talletor.user.fragments.OTPFragment;

public class IncomingSMS extends BroadcastReceiver {

    private OTPFragment otpFragment;

    public IncomingSMS() {
    }

    /**
     * The code is filled into this fragment, which registers the receiver while it is started.
     */
    public IncomingSMS(OTPFragment otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null)
        {
            try {
                // Each array entry is one raw PDU byte array. A multi-part SMS arrives as several
                // entries, and each is passed on as a separate body.
                Object[] sms = (Object[]) intentExtras.get("pdus");
                for (int i = 0; i < sms.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
                    String phoneNumber = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    // This inner catch is per message, so a failure on one PDU skips only that PDU
                    // and the loop goes on.
                    try {
                        // This is a substring match on the sender address as displayed.
                        if (phoneNumber.contains(context.getString(R.string.otp_mask))) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
                                otpFragment.autoFillOtp(message);
                        }
                    } catch (Exception ex) {
                    }
                }

            } catch (Exception e) {
            }
        }
    }
}
