/*
 * Button handler on the payment confirmation screen that passes every click straight to
 * CreditCardPaymentConfirmation.showTermsAndConditions, with no checks of its own.
 */
package com.talletor.pointstransfer.fragment;

import android.view.View;

final class ConfirmPaymentClickListener implements View.OnClickListener {
    private CreditCardPaymentConfirmation confirmation;

    ConfirmPaymentClickListener(CreditCardPaymentConfirmation creditCardPaymentConfirmation) {
        confirmation = creditCardPaymentConfirmation;
    }

    @Override
    public final void onClick(View v) {
        CreditCardPaymentConfirmation.showTermsAndConditions(confirmation);
    }
}
