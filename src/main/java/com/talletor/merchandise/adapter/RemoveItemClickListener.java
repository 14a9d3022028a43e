/*
 * Handles a row's remove link by asking for confirmation through the hosting activity, which must
 * be an OtpSessionActivity for the cast to succeed. The callback keeps the clicked position and
 * sends the delete request.
 */
package com.talletor.merchandise.adapter;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;

final class RemoveItemClickListener implements View.OnClickListener
{

	private CartAdapter adapter;

	RemoveItemClickListener(CartAdapter mAdapter){
		this.adapter = mAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		this.adapter.activity.getString(R.string.cart_remove_dialog_title);
		((OtpSessionActivity) this.adapter.activity).showConfirmation(this.adapter.activity.getString(R.string.cart_screen_remove_confirmation), adapter.new RemoveConfirmationCallback(position));
	}

}
