package com.talletor.user.fragments;

import android.view.View;

final class OtpClickListener implements View.OnClickListener {

    private OTPFragment.CardValidationListener otpHolder;

    OtpClickListener(OTPFragment.CardValidationListener holder) {
        otpHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Starts OTP validation on the fragment held by the listener.
        otpHolder.otpFragment.validateOTP();
    }
}
