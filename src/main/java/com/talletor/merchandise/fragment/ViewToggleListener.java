/*
 * Redraws SaleFragment's products when the grid/list radio changes. It swaps the two button
 * backgrounds to mark the chosen mode and passes lastPage to showGridProducts or showListProducts.
 * The filtered products are shown when a filter is active, otherwise the static
 * SaleFragment.products.
 */
package com.talletor.merchandise.fragment;

import android.widget.RadioGroup;

import com.bobrewardz.R;

/**
 * Switches the products between the grid and the list view.
 */
final class ViewToggleListener implements RadioGroup.OnCheckedChangeListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	ViewToggleListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the data source differs between the two outer branches; the icon swap and the view
		// chosen are the same.
		if (fragment.filterActive) {
			if (group.getCheckedRadioButtonId() == R.id.toGridView) {
				fragment.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
				fragment.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
				fragment.showGridProducts(fragment.filteredProducts, fragment.lastPage);
			}
			else {
				fragment.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
				fragment.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
				fragment.showListProducts(fragment.filteredProducts, fragment.lastPage);
			}
		}
		else {
			if (group.getCheckedRadioButtonId() == R.id.toGridView) {
				fragment.listViewButton.setBackgroundResource(R.drawable.list_view_icon);
				fragment.gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
				fragment.showGridProducts(SaleFragment.products, fragment.lastPage);
			}
			else {
				fragment.listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
				fragment.gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
				fragment.showListProducts(SaleFragment.products, fragment.lastPage);
			}
		}
	}
}
