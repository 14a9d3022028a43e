/*
 * On confirm, dismisses the card fragment's alert dialog and then asks the host listener to reload
 * data.
 */
package com.talletor.payment.fragment;

import android.view.View;

final class CardDialogConfirmListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardDialogConfirmListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.alertDialog.dismiss();
        card.hostListener.reloadData();
    }
}
