/*
 * Closes search on SaleFragment. It hides the search bar and cancel button, shows the header and
 * search button, and clears the query. It then rebuilds adapters on the filtered list when a
 * filter is active, or on the cached full list otherwise, sets grid or list visibility from the
 * grid toggle and hides the keyboard.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.adapter.ProductGridAdapter;
import com.talletor.merchandise.adapter.SaleAdapter;

/**
 * Hides the search bar, clears the query and restores the product list or grid.
 */
final class SaleSearchCloseClickListener implements View.OnClickListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleSearchCloseClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Returns early until an adapter exists, leaving the search controls unchanged.
		if (fragment.listAdapter == null && fragment.gridAdapter == null) {
			return;
		}

		fragment.searchBar.setVisibility(View.GONE);
		fragment.topView.setVisibility(View.VISIBLE);
		fragment.searchButton.setVisibility(View.VISIBLE);
		fragment.searchButton.setImageResource(R.drawable.serach_default_icon);
		fragment.cancelSearchButton.setVisibility(View.GONE);
		fragment.searchBar.setText("");

		// With a filter, only the adapter for the checked mode is rebuilt and the other keeps what
		// it showed.
		if (fragment.filterActive) {
			if (fragment.gridViewButton.isChecked()) {
				fragment.gridAdapter = new ProductGridAdapter(fragment.getActivity(), fragment,
						fragment.filteredProducts);
				fragment.gridView.setAdapter(fragment.gridAdapter);
			}
			else {
				fragment.listAdapter = new SaleAdapter(fragment.getActivity(), fragment,
						fragment.filteredProducts);
				fragment.listView.setAdapter(fragment.listAdapter);
			}
		}
		else {
			if (fragment.gridViewButton.isChecked()) {
				fragment.gridAdapter = new ProductGridAdapter(fragment.getActivity(), fragment,
						SaleFragment.cachedProducts);
				fragment.gridView.setAdapter(fragment.gridAdapter);
			}
			// Without a filter the list adapter is rebuilt in both modes, and the grid adapter
			// only in grid mode.
			fragment.listAdapter = new SaleAdapter(fragment.getActivity(), fragment,
					SaleFragment.cachedProducts);
			fragment.listView.setAdapter(fragment.listAdapter);
		}

		// Visibility follows the toggle's checked state, whichever adapters were rebuilt above.
		if (fragment.gridViewButton.isChecked()) {
			fragment.gridView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
		else {
			fragment.gridView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
		AppUtils.hideKeyboard(fragment.getActivity());
	}
}
