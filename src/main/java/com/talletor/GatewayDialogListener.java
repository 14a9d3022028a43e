/*
 * Bridges the payment gateway dialog's callback to the activity: a failure shows a generic error
 * alert, and a success passes the activity's stored paymentToken to sendPaymentToken.
 */
package com.talletor;

import com.bobrewardz.R;
import com.talletor.payment.helper.GatewayDialog;
import com.talletor.util.AppUtils;

final class GatewayDialogListener implements GatewayDialog.PaymentCallback {
	private TalletorActivity activity;

	GatewayDialogListener(TalletorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError() {
		AppUtils.showAlertDialog(activity.getString(R.string.error_text), this.activity);
	}

	@Override
	public final void onSuccess() {
		this.activity.sendPaymentToken(this.activity.paymentToken);
	}
}
