/*
 * An update tap on the shopping cart does one thing only: it calls the fragment's clearBackStack
 * and nothing else.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class CartUpdateClickListener implements View.OnClickListener {
    private ShoppingCartFragment fragment;

    CartUpdateClickListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment            = shoppingCartFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.clearBackStack();
    }
}
