/*
 * Closes the cart fragment's alert dialog first and then runs the activity's back handling to
 * leave the cart screen.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class CartCloseClickListener implements View.OnClickListener {
    private ShoppingCartFragment fragment;

    CartCloseClickListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment            = shoppingCartFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.alertDialog.dismiss();
        fragment.getActivity().onBackPressed();
    }
}
