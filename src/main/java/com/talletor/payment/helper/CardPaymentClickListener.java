/*
 * Handles the close view's click by returning CardPaymentHelper from the new-card form via
 * setNewCardSelected(false).
 */
package com.talletor.payment.helper;

import android.view.View;

final class CardPaymentClickListener implements View.OnClickListener {
    private CardPaymentHelper cardPayment;

    CardPaymentClickListener(CardPaymentHelper cardPayment) {
        this.cardPayment = cardPayment;
    }

    @Override
    public final void onClick(View v) {
        this.cardPayment.setNewCardSelected(false);
    }
}
