package com.talletor.customviews;

import android.view.View;

/**
 * Cancel of ChangeEnvDialog: closes it and changes nothing.
 */
final class CancelClickListener implements View.OnClickListener {
    private ChangeEnvDialog dialog;

    CancelClickListener(ChangeEnvDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
