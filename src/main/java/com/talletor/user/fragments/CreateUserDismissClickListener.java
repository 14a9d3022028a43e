/*
 * Click handler for the dialog held by the create-user profile fetch listener. It closes that
 * dialog, then pops the top entry off the fragment back stack.
 */
package com.talletor.user.fragments;

import android.view.View;

final class CreateUserDismissClickListener implements View.OnClickListener {

    private CreateUserFragment.ProfileFetchListener createUserHolder;

    CreateUserDismissClickListener(CreateUserFragment.ProfileFetchListener holder) {
        createUserHolder = holder;
    }

    @Override
    public final void onClick(View v) {
        createUserHolder.dialog.dismiss();
        createUserHolder.createUserFragment.getFragmentManager().popBackStack();
    }
}
