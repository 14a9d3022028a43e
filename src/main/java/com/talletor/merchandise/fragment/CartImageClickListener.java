package com.talletor.merchandise.fragment;

import android.view.View;

import com.talletor.TalletorActivity;

/**
 * Shows the shopping cart overlay. The hosting activity must be a TalletorActivity, or the cast
 * throws.
 */
final class CartImageClickListener implements View.OnClickListener {
    private MerchandiseFragment fragment;

    CartImageClickListener(MerchandiseFragment merchandiseFragment) {
        this.fragment            = merchandiseFragment;
    }

    @Override
    public final void onClick(View v) {
        ( (TalletorActivity) fragment.getActivity() ).showShoppingCartOverlay();
    }
}
