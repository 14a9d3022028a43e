/*
 * Switches MerchandiseProductListTwo between grid and list layouts, moving the recycler view and
 * its endless-scroll listener to the matching layout manager and redrawing the filtered products.
 */
package com.talletor.merchandise.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.RadioGroup;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

final class ProductLayoutToggleListener implements RadioGroup.OnCheckedChangeListener {
	private MerchandiseProductListTwo productListTwo;

	ProductLayoutToggleListener(MerchandiseProductListTwo productListTwo) {
		this.productListTwo = productListTwo;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		ArrayList<Products> copy = new ArrayList<>();

		// Grid sets viewMode 0 and list sets 1; both reset pageIndex to 1.
		if (checkedId == R.id.toGridView) {
			productListTwo.pageIndex = 1;
			copy.addAll(productListTwo.mListAdapter.getProducts());
			productListTwo.recyclerView.setLayoutManager(productListTwo.gridLayoutManager);
			// The scroll listener gets the same layout manager as the recycler view, and its page
			// is set to startIndex, so paging continues from the current page.
			productListTwo.endlessScrollListener.setLayoutManager(productListTwo.gridLayoutManager);
			productListTwo.endlessScrollListener.setCurrentPage(productListTwo.startIndex);
			productListTwo.viewMode = 0;
			// Redraws with the current filters applied, so a chosen price range stays in effect
			// after the switch.
			productListTwo.showProducts(
					productListTwo.applyFilters(productListTwo.products));
			// The keyword is set only after the products are shown.
			productListTwo.keyword = "GridView";
		} else {
			productListTwo.pageIndex = 1;
			copy.addAll(productListTwo.mListAdapter.getProducts());
			productListTwo.recyclerView.setLayoutManager(productListTwo.linearLayoutManager);
			productListTwo.endlessScrollListener.setLayoutManager(
					productListTwo.linearLayoutManager);
			productListTwo.endlessScrollListener.setCurrentPage(productListTwo.startIndex);
			productListTwo.viewMode = 1;
			productListTwo.showProducts(
					productListTwo.applyFilters(productListTwo.products));
			productListTwo.keyword = "ListView";
		}
	}
}
