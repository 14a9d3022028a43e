/*
 * Handles a row's plus button by raising the tagged item's quantity in place and posting the
 * update.
 */
package com.talletor.merchandise.adapter;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.merchandise.models.CartProductInfo;

final class QuantityIncreaseListener implements View.OnClickListener
{

	final CartAdapter adapter;

	QuantityIncreaseListener(CartAdapter mAdapter){
		this.adapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		int position = ((Integer) v.getTag()).intValue();
		CartProductInfo product = (CartProductInfo) this.adapter.getItem(position);
		int quantity = product.getQuantity() + 1;
		this.adapter.holder.plusButton.setEnabled(false);
		// Nine is the highest quantity sent. From 9, the new value 10 opens the error dialog
		// instead, and the plus button stays disabled until DialogDismissListener enables it.
		if (quantity <= 9)
		{
			product.setQuantity(quantity);
			this.adapter.updateCartItem(product);
		}
		else
		{
			this.adapter.cartDialog = OtpSessionActivity.showErrorDialog(this.adapter.activity, this.adapter.activity.getString(R.string.msg_cartitem_add_item), new DialogDismissListener(this));
		}
	}

}
