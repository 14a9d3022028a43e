/*
 * Click handler that starts the send-OTP step on the sign-up fragment, which it reaches through
 * the response handler.
 */
package com.talletor.user.fragments;

import android.view.View;

final class SignUpThirdClickListener implements View.OnClickListener {

    private SignUpFragment.SignUpResponseHandler signUpHolder;

    SignUpThirdClickListener(SignUpFragment.SignUpResponseHandler holder) {
        signUpHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        signUpHolder.signUpFragment.onSendOTPClicked();
    }
}
