/*
 * Redraws MerchandiseProductList in grid or list form when the view-mode radio group changes,
 * swapping the two buttons' icons to match.
 */
package com.talletor.merchandise.fragment;

import android.widget.RadioGroup;

import com.bobrewardz.R;

final class ViewModeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private MerchandiseProductList productList;

	ViewModeChangeListener(MerchandiseProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// All four isFiltered and isSearchResult branches run the same steps, so the outcome
		// depends only on which button is checked.
		if (MerchandiseProductList.isFiltered) {
			if (productList.isSearchResult) {
				// The checked id is read from the group instead of the checkedId argument.
				if (group.getCheckedRadioButtonId() == R.id.toGridView) {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
					// Grid mode puts the selected icon on the grid button and the plain icon on
					// the list button, then shows displayedProducts with hasNoMorePages.
					productList.showGridProducts(productList.displayedProducts, productList.hasNoMorePages);
				} else {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
					// List mode reverses the icons and shows the same displayedProducts through
					// showListProducts.
					productList.showListProducts(productList.displayedProducts, productList.hasNoMorePages);
				}
			} else {
				if (group.getCheckedRadioButtonId() == R.id.toGridView) {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
					productList.showGridProducts(productList.displayedProducts, productList.hasNoMorePages);
				} else {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
					productList.showListProducts(productList.displayedProducts, productList.hasNoMorePages);
				}
			}
		} else {
			// The unfiltered case repeats the filtered steps exactly.
			if (productList.isSearchResult) {
				if (group.getCheckedRadioButtonId() == R.id.toGridView) {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
					productList.showGridProducts(productList.displayedProducts, productList.hasNoMorePages);
				} else {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
					productList.showListProducts(productList.displayedProducts, productList.hasNoMorePages);
				}
			} else {
				if (group.getCheckedRadioButtonId() == R.id.toGridView) {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
					productList.showGridProducts(productList.displayedProducts, productList.hasNoMorePages);
				} else {
					productList.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
					productList.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
					productList.showListProducts(productList.displayedProducts, productList.hasNoMorePages);
				}
			}

		}

	}
}
