/*
 * Click handler that reads the change-user-id fragment from the response listener it holds and
 * triggers back navigation on that fragment's activity.
 */
package com.talletor.user.fragments;

import android.view.View;

final class ChangeUserIdBackClickListener implements View.OnClickListener {

    private ChangeUserIDFragment.ChangeUserIdResponseListener changeUserIdHolder;

    ChangeUserIdBackClickListener(ChangeUserIDFragment.ChangeUserIdResponseListener holder) {
        changeUserIdHolder = holder;
    }

    @Override
    public final void onClick(View v) {
        changeUserIdHolder.changeUserIdFragment.getActivity().onBackPressed();
    }
}
