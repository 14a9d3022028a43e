/*
 * Closes the receipt detail screen on click through its closeAndPopBack, keeping no state of its
 * own.
 */
package com.talletor.recharge.fragment;

import android.view.View;

final class ReceiptClickListener implements View.OnClickListener {
    private Recharge_receiptDetail receipt;

    ReceiptClickListener(Recharge_receiptDetail receipt) {
        this.receipt = receipt;
    }

    @Override
    public final void onClick(View v) {
        receipt.closeAndPopBack();
    }
}
