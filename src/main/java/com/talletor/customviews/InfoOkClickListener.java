/*
 * Holds the fragment passed at construction and dismisses that same fragment on each click,
 * whichever view was clicked.
 */
package com.talletor.customviews;

import android.view.View;

/**
 * OK of InformationDialogFragment: closes it.
 */
final class InfoOkClickListener implements View.OnClickListener {
    private InformationDialogFragment dialog;

    InfoOkClickListener(InformationDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
