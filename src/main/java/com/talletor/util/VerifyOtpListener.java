/*
 * Checks the OTP when verify is tapped. Empty input or fewer than six characters sets a field
 * error; otherwise the code goes to the activation view.
 */
package com.talletor.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bobrewardz.R;
import com.talletor.user.callback.ActivationView;

final class VerifyOtpListener implements View.OnClickListener {

	private EditText otpField;
	private Context context;
	private ActivationView otpListener;

	VerifyOtpListener(EditText otpField, Context context,
			ActivationView otpListener) {
		super();
		this.otpField = otpField;
		this.context = context;
		this.otpListener = otpListener;
	}

	@Override
	public void onClick(View arg0) {

		// The text is trimmed first, so input made only of spaces is treated as empty.
		if (otpField.getText().toString().trim().equalsIgnoreCase(""))
			otpField.setError(context.getString(R.string.otp_number_empty));
		else if (otpField.getText().toString().trim().length() < 6)
			otpField.setError(context.getString(R.string.otp_number_invalid));
		else {
			// The flag is set before sending so that later edits in OtpTextWatcher do not send the
			// code again.
			AppUtils.otpSubmitted = true;
			otpListener
					.showMessageDialog(otpField.getText().toString(), AppUtils.otpDialog);
		}

	}

}
