package com.talletor.merchandise.fragment;

/**
 * Loads the next page of products with the current price range.
 */
final class GridFilterCallback extends SaleFragment.EndlessScrollListener {

	private SaleFragment fragment3;
	private boolean sendRequest;

	/**
	 * Constructor
	 *
	 * @param fragment
	 * @param sendRequest
	 */
	GridFilterCallback(SaleFragment fragment, boolean sendRequest) {
		// EndlessScrollListener is an inner class of SaleFragment, so its constructor needs this
		// enclosing instance.
		fragment.super();
		fragment3 = fragment;
		this.sendRequest = sendRequest;
	}

	@Override
	public void loadNextPage() {
		// When sendRequest is true nothing loads; otherwise every page uses the current minPoints
		// and maxPoints.
		if (!sendRequest) {
			fragment3.loadProducts(true, SaleFragment.minPoints, SaleFragment
					.maxPoints);
		}
	}
}
