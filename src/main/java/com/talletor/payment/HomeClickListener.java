/*
 * Sends the user from the receipt screen to HomeActivity as the only activity of a fresh task,
 * clearing the back stack, then finishes the receipt activity so it cannot be returned to.
 */
package com.talletor.payment;

import android.content.Intent;
import android.view.View;

import com.talletor.HomeActivity;

final class HomeClickListener implements View.OnClickListener {

    private BaseReceiptActivity activity;

    HomeClickListener(BaseReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent1 = new Intent(activity, HomeActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent1);
        activity.finish();
    }
}
