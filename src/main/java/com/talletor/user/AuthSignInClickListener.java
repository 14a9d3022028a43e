/*
 * Handles a click on the sign-in button. It logs a sign-in-viewed event with source "Home", then
 * replaces the current fragment with a SignInFragment built from AuthFragment's static target
 * fragment and container id.
 */
package com.talletor.user;

import android.view.View;

import com.talletor.user.fragments.SignInFragment;

import mpoint.com.mpointintegration.common.EventHelper;

final class AuthSignInClickListener implements View.OnClickListener {
    private AuthFragment fragment;

    AuthSignInClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EventHelper.addSignInViewedEvent(fragment.getActivity(), "Home");
        fragment.replaceFragmentInActivity(SignInFragment.createWithParent(AuthFragment.targetFragment, AuthFragment.containerId), fragment.getActivity(), null);

    }
}
