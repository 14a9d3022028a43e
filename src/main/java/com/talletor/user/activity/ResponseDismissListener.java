/*
 * Closes the forgot-user-ID message dialog and then pops the host activity's fragment back stack
 * when its button is clicked.
 */
package com.talletor.user.activity;

import android.view.View;

final class ResponseDismissListener implements View.OnClickListener {
    private ForgotUserIDFragment.ForgotUserIDResponseListener responseListener;

    ResponseDismissListener(ForgotUserIDFragment.ForgotUserIDResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(View v) {
        responseListener.dialog.dismiss();
        responseListener.fragment.activity.getSupportFragmentManager().popBackStack();

    }
}
