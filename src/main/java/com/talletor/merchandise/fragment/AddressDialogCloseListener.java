/*
 * Dismisses the address dialog, then sends a back press to the host activity, which must be an
 * OtpSessionActivity or the cast fails.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.talletor.OtpSessionActivity;

final class AddressDialogCloseListener implements View.OnClickListener {
	private AddressDetailFragment addressFragment;

	AddressDialogCloseListener(AddressDetailFragment addressFragment) {
		this.addressFragment = addressFragment;
	}

	@Override
	public final void onClick(View view) {
		addressFragment.dialog.dismiss();
		((OtpSessionActivity)addressFragment.getActivity()).onBackPressed();
	}
}
