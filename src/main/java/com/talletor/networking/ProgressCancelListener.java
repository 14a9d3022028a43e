/*
 * Dismisses the owning request's progress dialog when the user cancels it. The request itself
 * keeps running, and any error during dismissal is only logged.
 */
package com.talletor.networking;

import android.content.DialogInterface;

final class ProgressCancelListener
        implements DialogInterface.OnCancelListener {
    private GsonRequest request;

    ProgressCancelListener(GsonRequest request) {
        this.request = request;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            if ((request.progressDialog != null) && (request.progressDialog.isShowing())) {
                request.progressDialog.dismiss();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
