/*
 * Opens search on SaleFragment. It enables the empty-result message, swaps the search button for
 * the search bar and cancel button, hides the header, focuses the bar and asks for the keyboard.
 * It then resets adapters to the filtered list when a filter is active, or to the cached full list
 * otherwise, so a search starts from the unsearched products.
 */
package com.talletor.merchandise.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bobrewardz.R;
import com.talletor.merchandise.adapter.ProductGridAdapter;
import com.talletor.merchandise.adapter.SaleAdapter;

/**
 * Shows the search bar and the keyboard, and resets the product adapters.
 */
final class SaleSearchOpenClickListener implements View.OnClickListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleSearchOpenClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Returns early until an adapter exists, so search cannot open before products are shown.
		if (fragment.listAdapter == null && fragment.gridAdapter == null) {
			return;
		}

		fragment.emptyMessageEnabled = true;
		fragment.searchButton.setVisibility(View.GONE);
		fragment.searchBar.setVisibility(View.VISIBLE);
		fragment.topView.setVisibility(View.GONE);
		fragment.cancelSearchButton.setVisibility(View.VISIBLE);
		fragment.searchButton.setImageResource(R.drawable.serach_selected_icon);
		// Focus comes before showSoftInput, which only shows the keyboard for the focused view.
		fragment.searchBar.requestFocus();

		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// SHOW_IMPLICIT lets the system decline to show the keyboard, for example when a hardware
		// keyboard is present.
		imm.showSoftInput(fragment.searchBar, InputMethodManager.SHOW_IMPLICIT);

		// With a filter, only the adapter for the checked mode is rebuilt; without one, the list
		// adapter is always rebuilt and the grid adapter only in grid mode.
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
			fragment.listAdapter = new SaleAdapter(fragment.getActivity(), fragment,
					SaleFragment.cachedProducts);
			fragment.listView.setAdapter(fragment.listAdapter);
		}
	}
}
