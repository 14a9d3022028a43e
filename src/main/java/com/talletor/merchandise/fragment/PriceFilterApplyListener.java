/*
 * Applies the price filter chosen in PriceFilterFragmentTwo by keeping only the products whose
 * points fall inside the selected range, then closes the filter screen.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

final class PriceFilterApplyListener implements View.OnClickListener {
	private PriceFilterFragmentTwo priceFilterTwo;

	PriceFilterApplyListener(PriceFilterFragmentTwo priceFilterTwo) {
		this.priceFilterTwo = priceFilterTwo;
	}

	@Override
	public final void onClick(View view) {
		// Matches go to a new list: products is SaleFragment.products itself.
		ArrayList<Products> inRange = new ArrayList<>();
		for (int i = 0; i < priceFilterTwo.products.size(); i++) {
			Double pointsRequired = priceFilterTwo.products.get(i).getRPI_Points();
			// Both bounds are inclusive: with min 100 and max 500, products at 100 and 500 stay
			// and one at 501 is dropped. The Double is unboxed here, so a product with null points
			// throws.
			if (pointsRequired >= priceFilterTwo.minPoints
					&& pointsRequired <= priceFilterTwo.maxPoints) {
				inRange.add(priceFilterTwo.products.get(i));
			}
		}
		priceFilterTwo.products = inRange;
		// Popping the back stack closes the filter screen once the list has been replaced.
		priceFilterTwo.getFragmentManager().popBackStack();
	}
}
