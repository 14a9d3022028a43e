/*
 * Runs a 30-second countdown in the OTP fragment. While it ticks it blocks retry and shows the
 * seconds left; when it finishes it allows retry and swaps the countdown text for the resend view.
 */
package com.talletor.user.fragments;

import android.os.CountDownTimer;
import android.view.View;

final class OtpCountDownTimer extends CountDownTimer {

    private OTPFragment otpFragment;

    OtpCountDownTimer(OTPFragment fragment) {
        super(30000, 1000);
        otpFragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        otpFragment.shouldRetry = false;
        otpFragment.countDownView.setVisibility(View.VISIBLE);
        otpFragment.resendView.setVisibility(View.GONE);
        // Integer division shows whole seconds, so 29500 ms left reads as 29.
        otpFragment.countDownView.setText("Resend OTP can appear after: "
                + millisUntilFinished / 1000
                + " Seconds.");
    }

    @Override
    public final void onFinish() {
        otpFragment.shouldRetry = true;
        otpFragment.countDownView.setVisibility(View.GONE);
        otpFragment.resendView.setVisibility(View.VISIBLE);
    }
}
