/*
 * Sends an OTP request and routes its reply. requestOtp stores the login type, then posts the JSON
 * to the send-OTP endpoint with this object as both callbacks; the reply is parsed as a
 * CommonJsonObjectModel holding a SendOTPModal. If the OTP was sent (succeeded 1 with flag 1) or
 * had already been sent (flag 2), the message is toasted and the stored fragment is shown with the
 * login type added to its member data. Otherwise the session is cleared, except for login type 6.
 */
package com.talletor.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class OtpRequestListener implements Response.Listener, Response.ErrorListener {

    private Fragment fragment;
    private OtpSessionActivity activity;
    /**
     * Only requestOtp sets this, and both reply handlers read it, so requestOtp must run before
     * any reply.
     */
    private int loginType;
    private int containerId;

    @Override
    public final void onResponse(Object response) {

        CommonJsonObjectModel jsonModel = (CommonJsonObjectModel) response;

        try {
            // Flag 2 is checked without looking at succeeded, so a reply with flag 2 opens the
            // next screen whatever its succeeded value.
            if (jsonModel.getSucceeded() == 1 && ((SendOTPModal) jsonModel.getData()).getFlag() == 1) {

                activity.showToast(((SendOTPModal) jsonModel.getData()).getMessage());

                // launching next screen and updating status on verify screen
                SendOTPModal otpModel = (SendOTPModal) jsonModel.getData();
                openNextScreen();
            } else if (((SendOTPModal) jsonModel.getData()).getFlag() == 2) {

                // if otp already sent before
                activity.showToast(((SendOTPModal) jsonModel.getData()).getMessage());

                // launching next screen
                SendOTPModal otpModel = (SendOTPModal) jsonModel.getData();
                openNextScreen();
            } else {

                // A plain failure clears the session without a toast, unlike the exception and
                // network-error paths.
                if (loginType != 6) {
                    clearSession(activity);
                }
            }
        } catch (Exception e) {
            // if any exception
            if (loginType != 6) {
                clearSession(activity);
            }
            // Example: a reply with null data and succeeded 0 throws NullPointerException in the
            // flag 2 check and lands here. The session is cleared unless the login type is 6, then
            // the generic error toast is shown.
            activity.showToast(activity.getStringRes(R.string.error_text));
        }
    }

    public OtpRequestListener(final OtpSessionActivity activity, Fragment fragment, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragment = fragment;
    }

    public final void requestOtp(final JSONObject jsonObject, int loginType) {

        this.loginType = loginType;

        Type type = new OtpResponseType().getType();

        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.sendOtpPath, type, jsonObject, this, activity);

    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        if (loginType != 6) {
            clearSession(activity);
        }
        activity.showToast(activity.getStringRes(R.string.error_text));
    }

    /**
     * getInstance(context) comes before the static clearSession call, the same order
     * ActivationController uses before its static saves.
     */
    private static void clearSession(Context context) {
        AppSession
                .getInstance(context);
        AppSession.clearSession();
    }

    private void openNextScreen() {

        // The fragment's arguments must already hold a ValidateMemberModal under memberDataTag;
        // otherwise a null bundle or model throws, and from onResponse that ends in its catch.
        Bundle bundle = fragment.getArguments();
        ValidateMemberModal validateMemberModal = (ValidateMemberModal) bundle.getSerializable(ActivationSession.memberDataTag);
        validateMemberModal.setLoginType(loginType);
        // The updated member data, now carrying the login type, travels to the next screen in the
        // fragment's arguments.
        bundle.putSerializable(ActivationSession.memberDataTag, validateMemberModal);
        fragment.setArguments(bundle);
        activity.replaceFragment(fragment, containerId);
    }
}
