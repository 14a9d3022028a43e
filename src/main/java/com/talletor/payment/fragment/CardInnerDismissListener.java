/*
 * Dismisses the card fragment's alert dialog, reached through the MaxAmountListener's outer
 * reference, without reloading data or touching processing state.
 */
package com.talletor.payment.fragment;

import android.view.View;

final class CardInnerDismissListener implements View.OnClickListener {
    private OrderConfirmWithCard.MaxAmountListener innerCard;

    CardInnerDismissListener(OrderConfirmWithCard.MaxAmountListener maxAmountListener) {
        this.innerCard = maxAmountListener;
    }

    @Override
    public final void onClick(View v) {
        innerCard.outer.alertDialog.dismiss();
    }
}
