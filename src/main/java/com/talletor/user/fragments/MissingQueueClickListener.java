/*
 * Click handler reached through the missing queue form's proceed response handler. It passes that
 * handler's fragment to the form's static start-home method.
 */
package com.talletor.user.fragments;

import android.view.View;

final class MissingQueueClickListener implements View.OnClickListener {

    private MissingQueueFormFragment.ProceedResponseHandler missingQueueHolder;

    MissingQueueClickListener(MissingQueueFormFragment.ProceedResponseHandler holder) {
        missingQueueHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The query has been submitted: OK takes the user home.
        MissingQueueFormFragment.startHomeActivity(missingQueueHolder.missingQueueFormFragment);
    }
}
