package com.talletor.merchandise.fragment;

import android.view.View;

/**
 * Dismisses the error dialog and leaves the screen.
 */
final class DismissAndBackClickListener implements View.OnClickListener {

	private ShippingDetailFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	DismissAndBackClickListener(ShippingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before navigating back so it is not left showing over the
		// previous screen.
		fragment.alertDialog.dismiss();
		fragment.getActivity().onBackPressed();
	}
}
