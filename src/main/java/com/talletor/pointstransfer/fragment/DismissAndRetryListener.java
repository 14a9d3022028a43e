/*
 * Button handler for the card-validation error dialog. It dismisses the dialog and reloads the
 * bank details on the same fragment, so the screen stays open for another try.
 */
package com.talletor.pointstransfer.fragment;

import android.view.View;

import com.talletor.customviews.LoadingDialog;

final class DismissAndRetryListener implements View.OnClickListener {

    private CardDetailsFragment.CardValidateListener parent;
    private LoadingDialog dialog;

    DismissAndRetryListener(CardDetailsFragment.CardValidateListener list, LoadingDialog errorDialog) {
        parent = list;
        dialog = errorDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        parent.fragment.loadBankDetails();
    }
}
