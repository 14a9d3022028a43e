package com.talletor.merchandise.fragment;

/**
 * Loads the next page of products with the current price range.
 */
final class ListScrollListener extends SaleFragment.EndlessScrollListener {

	private SaleFragment fragment;
	private boolean sendRequest;

	/**
	 * Constructor
	 *
	 * @param fragment
	 * @param sendRequest
	 */
	ListScrollListener(SaleFragment fragment, boolean sendRequest) {
		// EndlessScrollListener is an inner class of SaleFragment, so its constructor needs this
		// enclosing instance.
		fragment.super();
		this.fragment = fragment;
		this.sendRequest = sendRequest;
	}

	@Override
	public void loadNextPage() {
		// When sendRequest is true nothing loads; otherwise every page uses the current minPoints
		// and maxPoints.
		if (!sendRequest) {
			fragment.loadProducts(true, SaleFragment.minPoints, SaleFragment
					.maxPoints);
		}
	}
}
