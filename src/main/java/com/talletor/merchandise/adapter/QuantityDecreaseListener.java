/*
 * Handles a row's minus button. It finds the item by the position tag, lowers its quantity by one
 * in place and posts the update. At quantity 1 nothing changes, so this button never takes a
 * quantity below 1.
 */
package com.talletor.merchandise.adapter;

import android.view.View;

import com.talletor.merchandise.models.CartProductInfo;

final class QuantityDecreaseListener implements View.OnClickListener
{
	private CartAdapter adapter;

	QuantityDecreaseListener(CartAdapter cartAdapter) {
		this.adapter = cartAdapter;
	}

	@Override
	public void onClick(View v)
	{
		int position = ((Integer) v.getTag()).intValue();
		CartProductInfo product = (CartProductInfo) this.adapter.getItem(position);
		this.adapter.holder.minusButton.setEnabled(false);
		int quantity = product.getQuantity();
		if (product.getQuantity() > 1)
		{
			quantity--;
			product.setQuantity(quantity);
			this.adapter.updateCartItem(product);
		}
		else
		{
			// no request is sent, so the button has to be enabled again here
			this.adapter.holder.minusButton.setEnabled(true);
		}
	}
}
