/*
 * Only dismisses the card fragment's alert dialog, leaving host data and the processing flag
 * untouched.
 */
package com.talletor.payment.fragment;

import android.view.View;

final class CardDialogDismissListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardDialogDismissListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.alertDialog.dismiss();
    }
}
