/*
 * Closes the price filter, first setting a static flag on MerchandiseProductList when useGivenList
 * is true, or on SaleFragment otherwise.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class PriceFilterCloseListener implements View.OnClickListener {
	private PriceFilterFragment priceFilter;

	PriceFilterCloseListener(PriceFilterFragment priceFilter) {
		this.priceFilter = priceFilter;
	}

	@Override
	public final void onClick(View view) {
		if (priceFilter.useGivenList) {
			MerchandiseProductList.wasFiltered = true;
		} else {
			SaleFragment.resumed = true;
		}
		priceFilter.getFragmentManager().popBackStack();
	}
}
