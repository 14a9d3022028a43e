/*
 * Lets a click switch the card fragment's amount validator out of editing mode, the same call
 * CardPayClickListener makes before one early return.
 */
package com.talletor.payment.fragment;

import android.view.View;

/**
 * Calls setAmountEditing with false and does nothing else.
 */
final class CardPaymentToggleListener implements View.OnClickListener {
    private OrderConfirmWithCard card;

    CardPaymentToggleListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.cardAmountValidator.setAmountEditing(false);
    }
}
