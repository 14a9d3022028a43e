/*
 * Stores the range chosen in the price dialog on SaleFragmentTwo, marks the price filter active,
 * shows the selected filter icon and redraws the products after filtering the full productList.
 */
package com.talletor.merchandise.fragment;

import com.bobrewardz.R;
import com.talletor.util.PriceFilterDialog;

/**
 * Applies the selected price range to the product list.
 */
final class SalePriceRangeListener implements PriceFilterDialog.PriceRangeListener {

	private SaleFragmentTwo fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SalePriceRangeListener(SaleFragmentTwo fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPriceRangeSelected(Double min, Double max) {
		// The boxed bounds are stored exactly as received from the dialog.
		fragment.minPoints = min;
		fragment.maxPoints = max;
		fragment.priceFilterActive = true;
		if (fragment.priceFilterActive) {
			fragment.filterButton.setImageResource(R.drawable.filter_selected_icon);
		} else {
			fragment.filterButton.setImageResource(R.drawable.filter_default_icon);
		}

		fragment.showProducts(fragment.applyFilters(fragment.productList));
	}
}
