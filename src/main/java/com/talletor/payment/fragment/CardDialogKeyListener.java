package com.talletor.payment.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key, so the dialog never handles keys itself. Back fires for both key down and
 * key up, so handleBackPress can run twice per press.
 */
final class CardDialogKeyListener implements DialogInterface.OnKeyListener {
    private OrderConfirmWithCard card;

    CardDialogKeyListener(OrderConfirmWithCard card) {
        this.card = card;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            card.handleBackPress();
        }
        return true;
    }
}
