package com.talletor.user.fragments;

import android.view.View;

/**
 * Click handler that only closes the security question fragment's message dialog.
 */
final class SecurityQuestionDismissListener implements View.OnClickListener{

    private SecurityQuestionFragment securityQuestionFragment;

    SecurityQuestionDismissListener(SecurityQuestionFragment fragment) {
        securityQuestionFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        securityQuestionFragment.messageDialog.dismiss();
    }
}
