/*
 * Click handler that calls onConfirmPasswordChanged on the holder's owner for each click, keeping
 * only the given holder.
 */
package com.talletor.account.fragment;

import android.view.View;

final class ResetButtonClickListener implements android.view.View.OnClickListener
{
    private ChangePassword.PasswordChangeListener holder;

    ResetButtonClickListener(ChangePassword.PasswordChangeListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        holder.owner.onConfirmPasswordChanged();
    }
}
