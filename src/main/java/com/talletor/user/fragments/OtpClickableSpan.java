/*
 * Inline link in the OTP fragment that resends the OTP when tapped, drawn in the link colour with
 * no underline.
 */
package com.talletor.user.fragments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class OtpClickableSpan extends ClickableSpan {

    private OTPFragment otpFragment;

    OtpClickableSpan(OTPFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        // Set to false before resendOtp runs, so that call sees the flag cleared.
        otpFragment.homeRedirected = false;
        otpFragment.resendOtp();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
