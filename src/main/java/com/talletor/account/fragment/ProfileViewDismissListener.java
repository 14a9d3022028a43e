/*
 * Click handler that dismisses the fragment's messageDialog and then finishes its activity, so the
 * dialog is closed before the hosting screen goes away.
 */
package com.talletor.account.fragment;

import android.view.View;

final class ProfileViewDismissListener implements View.OnClickListener
{
    private ProfileViewFragment profileFragment;

    ProfileViewDismissListener(ProfileViewFragment profileFragment)
    {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v)
    {
        profileFragment.messageDialog.dismiss();
        profileFragment.getActivity().finish();
    }
}
