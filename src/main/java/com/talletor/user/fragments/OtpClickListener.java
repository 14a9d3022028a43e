package com.talletor.user.fragments;

import android.view.View;

final class OtpClickListener implements View.OnClickListener {

    private OTPFragment.CardValidationListener otpHolder;

    OtpClickListener(OTPFragment.CardValidationListener holder) {
        otpHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // OK on the transfer result ends the flow and closes the screens that started it.
        otpHolder.otpFragment.getActivity().finish();
    }
}
