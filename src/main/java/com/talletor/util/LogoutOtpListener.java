/*
 * Handles the logout button of the OTP dialog by closing the shared AppUtils.otpDialog and then
 * letting the activation view hide its progress.
 */
package com.talletor.util;

import android.content.Context;
import android.view.View;

import com.talletor.user.callback.ActivationView;

final class LogoutOtpListener implements View.OnClickListener {

	private ActivationView otpListener;
	private Context context;

	LogoutOtpListener(ActivationView otpListener, Context context) {
		super();
		this.otpListener = otpListener;
		this.context = context;
	}

	@Override
	public void onClick(View arg0) {
		AppUtils.otpDialog.dismiss();
		otpListener.hideProgress(context);
	}

}
