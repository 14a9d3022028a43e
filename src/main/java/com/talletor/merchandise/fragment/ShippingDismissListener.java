/*
 * Closes the alert dialog of the ShippingDetailFragment that owns the given SaveBookingListener,
 * reaching that fragment through the listener's outer field.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class ShippingDismissListener implements View.OnClickListener {
    private ShippingDetailFragment.SaveBookingListener owner;

    ShippingDismissListener(ShippingDetailFragment.SaveBookingListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View v) {
        owner.outer.alertDialog.dismiss();
    }
}
