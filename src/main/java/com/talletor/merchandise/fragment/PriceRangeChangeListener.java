/*
 * Receives a price range from PriceFilterDialog, stores it on MerchandiseProductListTwo, marks the
 * filter icon selected and redraws the list through applyFilters.
 */
package com.talletor.merchandise.fragment;

import com.bobrewardz.R;
import com.talletor.util.PriceFilterDialog;

final class PriceRangeChangeListener implements PriceFilterDialog.PriceRangeListener {
	private MerchandiseProductListTwo productListTwo;

	PriceRangeChangeListener(MerchandiseProductListTwo productListTwo) {
		this.productListTwo = productListTwo;
	}

	@Override
	public final void onPriceRangeSelected(Double minValue, Double maxValue) {
		// Stored so later page fetches in ProductListEndlessScrollListener pass the same bounds.
		productListTwo.min = minValue;
		productListTwo.max = maxValue;
		productListTwo.isFilterApplied = true;
		if (productListTwo.isFilterApplied) {
			productListTwo.filter.setImageResource(R.drawable.filter_selected_icon);
		} else {
			productListTwo.filter.setImageResource(R.drawable.filter_default_icon);
		}

		// Cleared before showProducts, so the scroll listener's isLoading check lets more pages
		// load.
		productListTwo.isLoading = false;
		productListTwo.showProducts(
				productListTwo.applyFilters(productListTwo.products));
	}
}
