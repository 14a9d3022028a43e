package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentManager;

import com.bobrewardz.R;

/**
 * Re-applies the price filter when the back stack changes after the filter dialog.
 */
final class SaleBackStackListener implements FragmentManager.OnBackStackChangedListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleBackStackListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onBackStackChanged() {
		// Changes are ignored while detached or while the filter dialog is open;
		// PriceFilterClickListener clears resumed just before it shows the dialog.
		if (fragment.getFragmentManager() == null || !SaleFragment.resumed) {
			return;
		}
		fragment.filterButton.setImageResource(R.drawable.filter_selected_icon);
		// The range is synced first so applyPriceFilter uses the latest bounds.
		SaleFragment.syncPriceRange();
		fragment.searchActive = true;
		fragment.applyPriceFilter();
	}
}
