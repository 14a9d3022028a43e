/*
 * Decides, on each scroll-triggered loadNextPage, whether MerchandiseProductList fetches another
 * page using its current point range and filter flag.
 */
package com.talletor.merchandise.fragment;

final class ProductRefreshTask extends MerchandiseProductList.EndlessScrollListener {
	private MerchandiseProductList productList;
	private boolean skipLoad;

	ProductRefreshTask(MerchandiseProductList productList, boolean skipLoad) {
		// EndlessScrollListener is an inner class, so productList supplies the enclosing instance.
		productList.super();
		this.productList = productList;
		this.skipLoad = skipLoad;
	}

	@Override
	public final void loadNextPage() {
		if (!skipLoad && !productList.isScrollLoading) {
			productList.loadProducts(
					true, productList.minPoint, productList.maxPoint, MerchandiseProductList.isFiltered);
		} else {
			// A skipped call clears isScrollLoading, so only the next call is swallowed; with
			// skipLoad true every call is skipped.
			productList.isScrollLoading = false;
		}
	}
}
