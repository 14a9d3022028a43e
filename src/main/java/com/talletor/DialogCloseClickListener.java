/*
 * Click handler for the insufficient-balance error dialog. It dismisses the activity's
 * confirmDialog and pops the top fragment back-stack entry.
 */
package com.talletor;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    private OtpSessionActivity activity;

    DialogCloseClickListener(OtpSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDialog.dismiss();
        activity.getSupportFragmentManager().popBackStack();
    }
}
