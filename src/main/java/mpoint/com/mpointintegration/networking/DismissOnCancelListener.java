/*
 * Cancel listener that dismisses the cancelled dialog, ignores a null dialog and prints, rather
 * than propagates, any exception from dismiss.
 */
package mpoint.com.mpointintegration.networking;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    DismissOnCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
