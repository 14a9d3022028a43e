/*
 * Switches SaleFragmentTwo's recycler view between grid and list layout when the radio selection
 * changes. Both branches swap the layout manager on the view and on the endless scroll listener,
 * set viewMode and lastQuery, and redraw the filtered products.
 */
package com.talletor.merchandise.fragment;

import android.widget.RadioGroup;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

/**
 * Switches the product recycler view between the grid and the list layout.
 */
final class ListGridToggleListener implements RadioGroup.OnCheckedChangeListener {

	private SaleFragmentTwo fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */

	ListGridToggleListener(SaleFragmentTwo fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		ArrayList<Products> productList = new ArrayList<>();

		if (checkedId == R.id.toGridView) {
			// Resets pageCount and resumes the scroll listener at requestStartIndex, so endless
			// loading continues from the page already fetched after the swap.
			fragment.pageCount = 1;
			productList.addAll(fragment.productAdapter.getProducts());
			fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
			fragment.scrollListener.setLayoutManager(fragment.gridLayoutManager);
			fragment.scrollListener.setCurrentPage(fragment.requestStartIndex);

			// viewMode is 0 in grid mode and 1 in list mode.
			fragment.viewMode = 0;
			// Re-filters the fragment's full productList rather than the adapter contents, so the
			// current filters carry over to the new layout.
			fragment.showProducts(fragment.applyFilters(fragment.productList));
			fragment.lastQuery = "GridView";
		} else {
			fragment.pageCount = 1;
			productList.addAll(fragment.productAdapter.getProducts());
			fragment.recyclerView.setLayoutManager(fragment.linearLayoutManager);
			fragment.scrollListener.setLayoutManager(
					fragment.linearLayoutManager);
			fragment.scrollListener.setCurrentPage(fragment.requestStartIndex);

			fragment.viewMode = 1;
			fragment.showProducts(fragment.applyFilters(fragment.productList));
			fragment.lastQuery = "ListView";
		}
	}
}
