package com.talletor.user.fragments;

import android.view.View;

import com.talletor.customviews.MessageDialog;

final class DialogDismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ((MessageDialog) null).dismiss();
    }
}
