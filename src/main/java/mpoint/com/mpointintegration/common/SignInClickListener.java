/*
 * On click, calls onSignInClick on the DialogMpointConfirmation's listener and then dismisses the
 * dialog, so the callback runs while it is still showing.
 */
package mpoint.com.mpointintegration.common;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {

    private DialogMpointConfirmation dialog;

    SignInClickListener(DialogMpointConfirmation dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.listener.onSignInClick();
        this.dialog.dismiss();
    }
}
