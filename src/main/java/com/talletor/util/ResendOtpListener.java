/*
 * Handles the resend link in the OTP dialog by emptying the field and asking the activation view
 * to show progress.
 */
package com.talletor.util;

import android.view.View;
import android.widget.EditText;

import com.talletor.user.callback.ActivationView;

final class ResendOtpListener implements View.OnClickListener {

	private EditText otpField;
	private ActivationView otpListener;

	ResendOtpListener(EditText otpField, ActivationView otpListener) {
		super();
		this.otpField = otpField;
		this.otpListener = otpListener;
	}

	@Override
	public void onClick(View arg0) {
		otpField.setText("");
		// The flag is cleared so the next six-digit code typed is sent automatically.
		AppUtils.otpSubmitted = false;
		otpListener.showProgress(AppUtils.otpDialog.getContext());
	}

}
