/*
 * Click handler reached through the sign-up response handler that asks that handler's sign-up
 * fragment for barcode data.
 */
package com.talletor.user.fragments;

import android.view.View;

final class SignUpFirstClickListener implements View.OnClickListener {

    private SignUpFragment.SignUpResponseHandler signUpHolder;

    SignUpFirstClickListener(SignUpFragment.SignUpResponseHandler holder) {
        signUpHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        signUpHolder.signUpFragment.getBarcodeData();
    }
}
