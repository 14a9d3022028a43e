/*
 * Button handler for the card-validation success dialog. It dismisses the dialog and then finishes
 * the activity that hosts the card-details fragment, so the user leaves that screen.
 */
package com.talletor.pointstransfer.fragment;

import android.view.View;

import com.talletor.customviews.LoadingDialog;

final class DismissAndFinishListener implements View.OnClickListener {

    private CardDetailsFragment.CardValidateListener parent;
    private LoadingDialog dialog;

    DismissAndFinishListener(CardDetailsFragment.CardValidateListener list, LoadingDialog successDialog) {
        parent = list;
        dialog = successDialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing activity.
        dialog.dismiss();
        parent.fragment.activity.finish();
    }
}
