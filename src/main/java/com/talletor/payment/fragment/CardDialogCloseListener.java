/*
 * Closes the card fragment's alert dialog, then asks the host listener to reload its data, in that
 * order.
 */
package com.talletor.payment.fragment;

import android.view.View;

final class CardDialogCloseListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardDialogCloseListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.alertDialog.dismiss();
        card.hostListener.reloadData();
    }
}
