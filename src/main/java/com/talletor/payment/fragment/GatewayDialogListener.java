/*
 * Routes the gateway dialog's result back into the card fragment: success submits the fragment's
 * stored token, while an error calls submitTokenBooking instead.
 */
package com.talletor.payment.fragment;

import com.talletor.payment.helper.GatewayDialog;

final class GatewayDialogListener implements GatewayDialog.PaymentCallback {
    private OrderConfirmWithCard card;

    GatewayDialogListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onError() {
        card.submitTokenBooking();
    }

    @Override
    public final void onSuccess() {
        card.submitToken(card.token);
    }
}
