package com.talletor.user.fragments;

import android.view.View;

/**
 * Dismisses the fragment's message dialog, then notifies the fragment.
 */
final class SecurityQuestionClickListener implements View.OnClickListener {

    private SecurityQuestionFragment securityFragment;

    SecurityQuestionClickListener(final SecurityQuestionFragment securityQuestionFragment) {

        securityFragment = securityQuestionFragment;
    }

    @Override
    public final void onClick(View v) {

        // messageDialog must be non-null when clicked, and it is dismissed before the callback
        // runs.
        securityFragment.messageDialog.dismiss();
        SecurityQuestionFragment.onDialogDismissed(securityFragment);
    }
}
