/*
 * Does the same as the first sign-up listener and calls getBarcodeData on the sign-up fragment
 * held by the response handler.
 */
package com.talletor.user.fragments;

import android.view.View;

final class SignUpSecondClickListener implements View.OnClickListener {

    private SignUpFragment.SignUpResponseHandler signUpHolder;

    SignUpSecondClickListener(SignUpFragment.SignUpResponseHandler holder) {
        signUpHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        signUpHolder.signUpFragment.getBarcodeData();
    }
}
