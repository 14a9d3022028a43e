/*
 * Dialog button handler that passes the click on to the update fragment's listener through
 * onUpdateClick.
 */
package com.talletor;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    private UpdateDialogFragment updateDialogFragment;

    UpdateClickListener(UpdateDialogFragment updateDialogFragment) {
        this.updateDialogFragment = updateDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is not checked, so any button given this listener triggers onUpdateClick.
        updateDialogFragment.listener.onUpdateClick();
    }
}
