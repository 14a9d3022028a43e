package com.talletor.merchandise.fragment;

/**
 * Page-load callback that loads the next page unless loading is suppressed.
 */
final class ProductLoadTask extends MerchandiseProductList.EndlessScrollListener {
	private MerchandiseProductList productList;
	private boolean skipLoad;

	ProductLoadTask(MerchandiseProductList productList, boolean skipLoad) {
		// EndlessScrollListener is an inner class, so its constructor needs productList as the enclosing
		// instance.
		productList.super();
		this.productList = productList;
		this.skipLoad = skipLoad;
	}

	@Override
	public final void loadNextPage() {
		// A set isScrollLoading skips one load and is cleared below, so the following call loads
		// normally.
		if (!skipLoad && !productList.isScrollLoading) {
			productList.loadProducts(
					true, productList.minPoint, productList.maxPoint, MerchandiseProductList.isFiltered);
		} else {
			productList.isScrollLoading = false;
		}
	}
}
