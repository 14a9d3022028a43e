package com.talletor.merchandise.fragment;

import com.bobrewardz.R;
import com.talletor.util.PriceFilterHelper;

/**
 * Applies a chosen price range to the products already loaded, without a new request.
 */
final class PriceRangeChangeListener implements PriceFilterHelper.OnPriceSelectedListener {
	private MerchandiseProductListTwo productListTwo;

	PriceRangeChangeListener(MerchandiseProductListTwo productListTwo) {
		this.productListTwo = productListTwo;
	}

	@Override
	public final void onPriceRangeSelected(Double minValue, Double maxValue) {
		productListTwo.minPriceFilter = minValue;
		productListTwo.maxPriceFilter = maxValue;
		// Always set true, so the selected filter icon is always shown.
		productListTwo.priceFilterActive = true;
		if (productListTwo.priceFilterActive) {
			productListTwo.filterButton.setImageResource(R.drawable.filter_selected_icon);
		} else {
			productListTwo.filterButton.setImageResource(R.drawable.filter_default_icon);
		}

		// Cleared before showProducts redraws the filtered products.
		productListTwo.loading = false;
		productListTwo.showProducts(
				productListTwo.applyFilters(productListTwo.products));
	}
}
