/*
 * Button handler for the dialog shown after a successful activation. It closes the owner's dialog,
 * then starts HomeActivity.
 */
package com.talletor.user;

import android.content.Intent;
import android.view.View;

import com.talletor.HomeActivity;

final class HomeClickListener implements View.OnClickListener {
    private ActivationController owner;

    HomeClickListener(ActivationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
        Intent in = new Intent(owner.activity, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so pressing
        // back does not return to the activation screens.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(in);
    }
}
