/*
 * Button handler for the dialog shown after a payment-confirmation reply. On a successful reply it
 * opens the receipt screen with the redemption request ID and finishes the current activity. In
 * every case the dialog is then dismissed.
 */
package com.talletor.pointstransfer.fragment;

import android.content.Intent;
import android.view.View;

import com.talletor.common.model.CCPaymentConfirmationModel;
import com.talletor.customviews.ConfirmDialog;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.BaseReceiptActivity;

final class ReceiptClickListener implements View.OnClickListener {

    private CreditCardPaymentConfirmation.ConfirmationResponseListener parent;
    private CommonJsonObjectModel model;
    private ConfirmDialog dialog;

    ReceiptClickListener(CreditCardPaymentConfirmation.ConfirmationResponseListener responseListener, CommonJsonObjectModel commonJsonObjectModel, ConfirmDialog errorDialog) {
        parent = responseListener;
        model = commonJsonObjectModel;
        dialog = errorDialog;
    }

    @Override
    public final void onClick(View v) {

        // The receipt opens only when there is a data payload and the code is 100; any other reply
        // only closes the dialog.
        if (null != model.getData() && model.getCode() == 100) {
            Intent receiptIntent = new Intent(parent.fragment.getContext(), BaseReceiptActivity.class);
            receiptIntent.putExtra("BookingType", "paymentReceipt");

            CCPaymentConfirmationModel paymentConfirmationModel = (CCPaymentConfirmationModel) model.getData();
            // Prefixing "" turns the request ID into a String extra.
            receiptIntent.putExtra("BookingId", "" + paymentConfirmationModel.getRedemptionRequestId());

            parent.fragment.startActivity(receiptIntent);
            // The receipt activity is started before this one finishes, so the receipt replaces
            // the confirmation screen.
            parent.fragment.activity.finish();
        }

        // Runs on both paths, including after finish() on success.
        dialog.dismiss();

    }
}
