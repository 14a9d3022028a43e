/*
 * Handles a click on AuthFragment's sign-up button by starting UserActivity from the fragment,
 * with the integer 2 stored under ActivationSession.userActivityTag.
 */
package com.talletor.user;

import android.content.Intent;
import android.view.View;

import com.talletor.user.activity.UserActivity;
import com.talletor.user.session.ActivationSession;

final class AuthSignUpClickListener implements View.OnClickListener {
    private AuthFragment fragment;

    AuthSignUpClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), UserActivity.class);
        intent.putExtra(ActivationSession.userActivityTag, 2);
        fragment.startActivity(intent);
    }
}
