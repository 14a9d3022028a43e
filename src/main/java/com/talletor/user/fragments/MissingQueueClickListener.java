package com.talletor.user.fragments;

import android.view.View;

final class MissingQueueClickListener implements View.OnClickListener {

    private MissingQueueFormFragment.ProceedResponseHandler missingQueueHolder;

    MissingQueueClickListener(MissingQueueFormFragment.ProceedResponseHandler holder) {
        missingQueueHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Submits the form through the fragment held by the response handler.
        missingQueueHolder.missingQueueFormFragment.submitMissingQueueDetails();
    }
}
