package com.talletor.merchandise.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.talletor.merchandise.EndlessScrollListener;

/**
 * Requests more products when the grid is scrolled to its end.
 */
final class GridScrollListener extends EndlessScrollListener {

	private SaleFragmentTwo fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 * @param layoutManager
	 */
	GridScrollListener(SaleFragmentTwo fragment, GridLayoutManager layoutManager) {
		super(layoutManager);
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore(int page) {
		if (fragment.loading) {}

		// The page from the scroll listener becomes the request start index even when no request
		// follows.
		fragment.requestStartIndex = page;
		// After the last page has arrived, scrolling only updates the index and sends no request.
		if (!fragment.lastPage) {
			fragment.loadProducts(fragment.minPoints, fragment.maxPoints);
		}
	}
}
