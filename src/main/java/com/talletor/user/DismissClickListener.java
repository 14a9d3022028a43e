/*
 * Dialog button handler that only closes the owner's current dialog, so the user stays on the
 * activation screen.
 */
package com.talletor.user;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private ActivationController owner;

    DismissClickListener(ActivationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
