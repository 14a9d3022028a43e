/*
 * Links the OTP dialog opened by AppUtils.showOtpDialog back to OtpSessionActivity through the
 * three ActivationView callbacks, going by what their bodies do. showProgress sends the OTP again.
 * showMessageDialog posts the entered code to the validate-OTP endpoint, with a
 * VerifyOtpResponseListener bound to the dialog. hideProgress clears the session and returns to
 * the home screen.
 */
package com.talletor;

import android.app.Dialog;
import android.content.Context;

import com.bobrewardz.R;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.user.callback.ActivationView;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;

import org.json.JSONObject;

final class OtpDialogCallback implements ActivationView {
    private OtpSessionActivity activity;

    OtpDialogCallback(OtpSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showProgress(Context context) {
        activity.sendOtp(activity.buildSendOtpRequest(), context);
    }

    @Override
    public final void showMessageDialog(String otp, Dialog dialog) {
        activity.hideKeyboard();
        JSONObject jsonObject = new JSONObject();
        try {
            // The AppSession singleton is initialized with the activity before loadApplicationData
            // reads from it. That initialize-then-call pair repeats wherever AppSession is used.
            AppSession.getInstance(activity);
            jsonObject.put("MemberID_Encrypted",
                    AppSession.loadApplicationData().getMemberID_Encrypted());
            jsonObject.put("OTP", otp);
            jsonObject.put("Type", 5);
            jsonObject.put("ValidityMinutes", 0);
            Type verifyType = new VerifyOtpResponseType().getType();
            OtpSessionActivity.VerifyOtpResponseListener listener =
                    activity.new VerifyOtpResponseListener(dialog);
            String validateOtpPath = ApiEndpoints.validateOtpPath;
            CommonAPIRequestHelper.callPostRequest(
                    validateOtpPath,
                    verifyType,
                    jsonObject,
                    listener,
                    dialog.getContext());
        } catch (Exception ex) {
            // A JSONException from put, or any failure while starting the request, shows the
            // generic error toast and leaves the dialog open.
            activity.showToast(activity.getString(R.string.error_text));
        }
    }

    @Override
    public final void hideProgress(Context context) {
        activity.goToHome();
    }
}
