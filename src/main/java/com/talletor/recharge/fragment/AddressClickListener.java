/*
 * Opens the contact-address editor from the receipt screen. Each click stores a new
 * AddressSelectionCallback on the receipt, passes the receipt's current contact bundle as
 * arguments, and swaps in an AddressCommonFragment that reports to that callback.
 */
package com.talletor.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talletor.common.fragment.AddressCommonFragment;
import com.talletor.recharge.address.AddressSelectionCallback;

final class AddressClickListener implements View.OnClickListener {

	private Recharge_receiptDetail detail;

	AddressClickListener(Recharge_receiptDetail obj) {
		detail = obj;
	}

	@Override
	public final void onClick(View v) {

		detail.addressCallback = new AddressSelectionCallback();
		Bundle b = detail.getContactBundle();
		AddressCommonFragment fragment = new AddressCommonFragment();
		fragment.setArguments(b);
		fragment.setListener(detail.addressCallback);
		detail.replaceFragmentInActivity(fragment, (Activity) detail.activity,
				null);

	}

}
