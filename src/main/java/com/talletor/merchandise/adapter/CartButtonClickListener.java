package com.talletor.merchandise.adapter;

import android.view.View;

import com.talletor.TalletorActivity;

/**
 * Opens the cart. The adapter's activity must be a TalletorActivity, or the cast throws
 * ClassCastException.
 */
final class CartButtonClickListener implements View.OnClickListener
{
	private CartAdapter.CartCountResponseListener countListener;

	CartButtonClickListener(CartAdapter.CartCountResponseListener mListener) {
		this.countListener = mListener;
	}

	@Override
	public void onClick(View arg0) {
		((TalletorActivity) this.countListener.adapter.activity).onCartClick();
	}
}
