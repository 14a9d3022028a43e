/*
 * Connects the OTP dialog's ActivationView callbacks to the GsonRequest that opened it, reached
 * through the SendOtpResponseListener. showProgress requests a new OTP of type 5,
 * showMessageDialog submits the typed OTP together with its dialog for verification, and
 * hideProgress clears the session and restarts at HomeActivity.
 */
package com.talletor.networking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.talletor.HomeActivity;
import com.talletor.user.callback.ActivationView;
import com.talletor.util.AppSession;

final class OtpCallbacks
        implements ActivationView {
    private GsonRequest.SendOtpResponseListener sendOtpListener;

    OtpCallbacks(GsonRequest.SendOtpResponseListener listener) {
        sendOtpListener = listener;
    }

    @Override
    public final void showProgress(Context context) {
        sendOtpListener.gsonRequest.callSendOTPAPI(sendOtpListener.gsonRequest.RequestOTP(5, sendOtpListener.context), context);
    }

    @Override
    public final void showMessageDialog(String otp, Dialog dialog) {
        sendOtpListener.gsonRequest.callVerifyOTPAPI(otp, dialog, sendOtpListener.context);
    }

    @Override
    public final void hideProgress(Context context) {
        AppSession.getInstance(context);
        AppSession.clearSession();

        Intent i = new Intent(context, HomeActivity.class);
        // Starting a new task and clearing the old one removes every earlier activity, so back
        // cannot return to the lapsed session.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
