/*
 * Watches the OTP field and sends the code by itself as soon as six characters are typed, unless
 * the code was already submitted.
 */
package com.talletor.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talletor.user.callback.ActivationView;

final class OtpTextWatcher implements TextWatcher {

	private ActivationView otpListener;
	private EditText otpField;

	OtpTextWatcher(ActivationView otpListener, EditText otpField) {
		super();
		this.otpListener = otpListener;
		this.otpField = otpField;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only trimmed text counts. Once the verify button has set otpSubmitted, typing no longer
		// sends the code until a resend or a new dialog clears the flag.
		if (s.toString().trim().length() == 6 && !AppUtils.otpSubmitted) {
			otpListener.showMessageDialog(otpField.getText().toString().trim(),
					AppUtils.otpDialog);
		}

	}

}
