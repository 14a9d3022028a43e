/*
 * Click handler bound to a single message dialog when it is built; each click dismisses that
 * dialog.
 */
package com.talletor.user.fragments;

import android.view.View;

import com.talletor.customviews.MessageDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    private MessageDialog dialog;

    DialogDismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
