package com.talletor.customviews;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows Back, so the confirmation is answered with its buttons only.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
