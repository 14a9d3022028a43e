/*
 * Toggles the sale list between ascending and descending price order on each tap, sorting the
 * shared static product lists and the visible adapter's list, then refreshing whichever adapter is
 * on screen.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;
import com.talletor.sort.PriceSorter;
import com.talletor.sort.ProductSorter;

import java.util.Collections;

final class PriceSortClickListener implements View.OnClickListener {
	private SaleFragment saleFragment;

	PriceSortClickListener(SaleFragment saleFragment) {
		this.saleFragment = saleFragment;
	}

	@Override
	public final void onClick(View view) {
		// A null list, or one with fewer than two products, has nothing to reorder.
		if (SaleFragment.products == null || SaleFragment.products.size() <= 1) {
			return;
		}

		// filteredProducts is taken from the adapter for the mode shown, so the sort reorders the
		// list that adapter displays.
		if (saleFragment.gridViewButton.isChecked() && saleFragment.gridAdapter != null) {
			saleFragment.filteredProducts = saleFragment.gridAdapter.getProducts();
		} else if (saleFragment.listAdapter != null) {
			saleFragment.filteredProducts = saleFragment.listAdapter.getProducts();
		}

		// pendingFlag records the direction: false sorts ascending and sets it, true sorts
		// descending and clears it, so the first tap sorts ascending.
		if (!saleFragment.pendingFlag) {
			saleFragment.pendingFlag = true;
			saleFragment.priceSortButton.setImageResource(R.drawable.rupee_ascending_icon);

			if (saleFragment.filterActive) {
				if (saleFragment.filteredProducts == null) {
					// With no adapter list, filteredProducts falls back to SaleFragment.products
					// itself, so the same list is sorted twice.
					saleFragment.filteredProducts = SaleFragment.products;
				}

				// Under an active filter the ascending order comes from PriceSorter, while the
				// other paths use the Products comparators.
				ProductSorter sorter = new PriceSorter();

				sorter.sort(saleFragment.filteredProducts);
				sorter.sort(SaleFragment.products);
			} else {
				if (saleFragment.emptyMessageEnabled) {
					// OrderByPrice is an inner class of Products, so an enclosing Products
					// instance is made just to construct it.
					Collections.sort(SaleFragment.cachedProducts, (new Products()).new OrderByPrice());
					Collections.sort(SaleFragment.products, (new Products()).new OrderByPrice());
					Collections.sort(saleFragment.filteredProducts, (new Products()).new OrderByPrice());
				} else {
					Collections.sort(saleFragment.filteredProducts, (new Products()).new OrderByPrice());
					Collections.sort(SaleFragment.products, (new Products()).new OrderByPrice());
				}
			}

			// Only the adapter on screen is notified; the other one picks up the new order when it
			// is next shown.
			if (saleFragment.gridViewButton.isChecked() && saleFragment.gridAdapter != null) {
				saleFragment.gridAdapter.notifyDataSetChanged();
			} else if (saleFragment.listAdapter != null) {
				saleFragment.listAdapter.notifyDataSetChanged();
			}
		} else {
			saleFragment.pendingFlag = false;
			saleFragment.priceSortButton.setImageResource(R.drawable.rupee_descending_icon);

			if (saleFragment.filterActive) {
				if (saleFragment.filteredProducts == null) {
					saleFragment.filteredProducts = SaleFragment.products;
				}

				// Descending order always uses ReverseOrderByPrice, whether or not a filter is
				// active.
				Collections.sort(saleFragment.filteredProducts, (new Products()).new ReverseOrderByPrice());
				Collections.sort(SaleFragment.products, (new Products()).new ReverseOrderByPrice());
			} else {
				if (saleFragment.emptyMessageEnabled) {
					Collections.sort(SaleFragment.cachedProducts, (new Products()).new ReverseOrderByPrice());
					Collections.sort(SaleFragment.products, (new Products()).new ReverseOrderByPrice());
					Collections.sort(saleFragment.filteredProducts, (new Products()).new ReverseOrderByPrice());
				} else {
					Collections.sort(saleFragment.filteredProducts, (new Products()).new ReverseOrderByPrice());
					Collections.sort(SaleFragment.products, (new Products()).new ReverseOrderByPrice());
				}
			}

			if (saleFragment.gridViewButton.isChecked() && saleFragment.gridAdapter != null) {
				saleFragment.gridAdapter.notifyDataSetChanged();
			} else if (saleFragment.listAdapter != null) {
				saleFragment.listAdapter.notifyDataSetChanged();

			}
		}
	}
}
