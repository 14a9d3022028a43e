/*
 * Click handler that closes the dialog passed in at construction each time the view it is attached
 * to is tapped.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener{

    private Dialog dialog;

    DismissDialogClickListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
