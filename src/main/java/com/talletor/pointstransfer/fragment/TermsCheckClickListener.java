/*
 * Button handler on the payment confirmation screen that lets the payment go ahead only when the
 * terms checkbox is ticked.
 */
package com.talletor.pointstransfer.fragment;

import android.view.View;

import com.bobrewardz.R;

final class TermsCheckClickListener implements View.OnClickListener {

    private CreditCardPaymentConfirmation confirmation;

    TermsCheckClickListener(CreditCardPaymentConfirmation creditCardPaymentConfirmation) {
        confirmation = creditCardPaymentConfirmation;
    }

    @Override
    public final void onClick(View v) {
        // An unticked box shows a message dialog and stops there; confirmPayment is reached only
        // after the box is ticked.
        if (!confirmation.termsCheckBox.isChecked())
            confirmation.activity.showMessageDialog(confirmation.getContext().getString(R.string.message_check_tc_cc));
        else
            CreditCardPaymentConfirmation.confirmPayment(confirmation);
    }
}
