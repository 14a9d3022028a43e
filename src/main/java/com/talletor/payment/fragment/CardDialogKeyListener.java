package com.talletor.payment.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key, so the dialog never handles keys itself. Back is handled on key up only,
 * so handleBackPress runs once per press.
 */
final class CardDialogKeyListener implements DialogInterface.OnKeyListener {
    private OrderConfirmWithCard card;

    CardDialogKeyListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            card.handleBackPress();
        }
        return true;
    }
}
