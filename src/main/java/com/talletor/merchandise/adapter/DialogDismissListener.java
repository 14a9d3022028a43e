/*
 * Closes the quantity-limit dialog and enables the plus button again, which
 * QuantityIncreaseListener disabled before opening the dialog.
 */
package com.talletor.merchandise.adapter;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	private QuantityIncreaseListener increaseListener;
	
	DialogDismissListener(QuantityIncreaseListener listener) {
		this.increaseListener = listener;
	}

	@Override
	public void onClick(View v) {
		this.increaseListener.adapter.cartDialog.dismiss();
		this.increaseListener.adapter.holder.plusButton.setEnabled(true);
	}
	
}
