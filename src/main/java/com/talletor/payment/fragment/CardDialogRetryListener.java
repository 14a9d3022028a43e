/*
 * Dismisses the card alert, hides progress and clears the static processing flag that
 * CardPayClickListener sets before its later checks.
 */
package com.talletor.payment.fragment;

import android.view.View;

final class CardDialogRetryListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardDialogRetryListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.alertDialog.dismiss();
        card.hideProgress();
        OrderConfirmWithCard.setProcessing(false);
    }
}
