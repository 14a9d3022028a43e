/*
 * Opens the price filter dialog over the sale list. It registers a back stack listener that
 * re-applies the filter after the dialog closes, stores the dialog in SaleFragment's static
 * filterDialog and marks the filter as active.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;

/**
 * Opens the price filter dialog.
 */
final class PriceFilterClickListener implements View.OnClickListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	PriceFilterClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing until a list or grid adapter exists.
		if (fragment.listAdapter == null && fragment.gridAdapter == null) {
			return;
		}
		fragment.filterButton.setImageResource(R.drawable.filter_selected_icon);

		FragmentManager fragmentManager = fragment.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A new back stack listener is added on each tap.
		fragmentManager.addOnBackStackChangedListener(SaleFragment.createBackStackListener(fragment));
		SaleFragment.filterDialog = PriceFilterFragment.newInstance(
				fragment.requestModel.getFeatured(), SaleFragment.products);
		PriceFilterFragment filterFragment = (PriceFilterFragment) SaleFragment.filterDialog;

		// Pre-selects the earlier range only when a filter was already active; the first open
		// shows the dialog's own defaults.
		if (fragment.filterActive) {
			filterFragment.setSelectedMin(SaleFragment.minPoints);
			filterFragment.setSelectedMax(SaleFragment.maxPoints);
		}
		fragment.filterActive = true;
		// Left false here so SaleBackStackListener returns early on back stack changes until
		// resumed is set again.
		SaleFragment.resumed = false;
		transaction.addToBackStack(null);
		SaleFragment.filterDialog.show(transaction, "point_filter");
	}
}
