/*
 * Opens the merchandise terms in a TnCFragment dialog when the span's text is tapped. The file
 * name passed under htmlFileName joins the terms prefix string with the merchandise terms string,
 * and the dialog goes through a back stack transaction so back closes it.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.fragment.TnCFragment;

/**
 * Shows the merchandise terms and conditions when the link text is tapped.
 */
final class TermsClickableSpan extends ClickableSpan {

	private ShippingDetailFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	TermsClickableSpan(ShippingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View widget) {
		// This local shadows the field, so the shipping fragment is reached as this.fragment
		// below.
		TnCFragment fragment = new TnCFragment();
		Bundle args = new Bundle();
		String fileName = this.fragment.getString(R.string.tnc_url_prefix) +
				this.fragment.getString(R.string.merchandise_tnc_url);
		args.putString("htmlFileName", fileName);
		fragment.setArguments(args);

		FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
		transaction.addToBackStack(null);
		fragment.show(transaction, "point_filter");
	}
}
