/*
 * Loads the next page of MerchandiseProductListTwo when the recycler view scrolls near its end,
 * keeping the current price range on the fetch.
 */
package com.talletor.merchandise.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.talletor.merchandise.EndlessScrollListener;

final class ProductListEndlessScrollListener extends EndlessScrollListener {
	private MerchandiseProductListTwo productListTwo;

	ProductListEndlessScrollListener(MerchandiseProductListTwo productListTwo,
									 GridLayoutManager layoutManager) {
		super(layoutManager);
		this.productListTwo = productListTwo;
	}

	@Override
	public final void onLoadMore(int page) {
		// While a load is running the call is ignored, and startIndex is left unchanged.
		if (productListTwo.isLoading) {
			return;
		}
		// The page is recorded even when no fetch follows because the last page was reached.
		productListTwo.startIndex = page;
		if (!productListTwo.isLastPage) {
			productListTwo.fetchProducts(true,
					productListTwo.min, productListTwo.max);
		}
	}
}
