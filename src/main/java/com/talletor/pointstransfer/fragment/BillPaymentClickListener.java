package com.talletor.pointstransfer.fragment;

import android.view.View;

final class BillPaymentClickListener implements View.OnClickListener {

    private CreditCardBillPaymentFragment fragment;

    BillPaymentClickListener(CreditCardBillPaymentFragment creditCardBillPaymentFragment) {
        fragment = creditCardBillPaymentFragment;
    }

    @Override
    public final void onClick(View v) {
        // submitPaymentRequest runs only when isValidPayment passes. It receives the amount and points
        // exactly as their fields show them.
        if (fragment.isValidPayment()) {
            CreditCardBillPaymentFragment.submitPaymentRequest(fragment, fragment.amountField.getText().toString(), fragment.pointsView.getText().toString());
        }
    }
}
