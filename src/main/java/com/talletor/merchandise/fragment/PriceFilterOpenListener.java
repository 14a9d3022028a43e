package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;

/**
 * Opens the price filter dialog over the product list once the list has an adapter, recording
 * filter state in MerchandiseProductList's static flags and instance fields.
 */
final class PriceFilterOpenListener implements View.OnClickListener {
	private MerchandiseProductList productList;

	PriceFilterOpenListener(MerchandiseProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onClick(View view) {
		MerchandiseProductList.wasFiltered = true;

		// With neither adapter built there is nothing to filter, though wasFiltered has already
		// been set to true.
		if (productList.gridAdapter == null && productList.listAdapter == null) {
			return;
		}
		productList.filterIcon.setImageResource(R.drawable.filter_selected_icon);
		// Makes the next loadNextPage in ProductRefreshTask skip its load and clear this flag.
		productList.isScrollLoading = true;
		FragmentManager manager = productList.getFragmentManager();
		final FragmentTransaction fragmentTransaction = manager.beginTransaction();

		// A new listener is registered on each open.
		manager.addOnBackStackChangedListener(productList.createBackStackListener());
		FragmentActivity hostActivity = productList.hostActivity;
		productList.filterDialog = PriceFilterFragment.newInstance(
				productList.isFromSearch, productList.fetchedProducts);
		PriceFilterFragment dialog = (PriceFilterFragment)productList.filterDialog;

		// Carries the previously chosen range into the new dialog, but only after an earlier open
		// has set isFiltered.
		if (MerchandiseProductList.isFiltered) {
			dialog.setSelectedMin(productList.minPoint);
			dialog.setSelectedMax(productList.maxPoint);
		}
		MerchandiseProductList.isFiltered = true;
		// Reset after being set at the top, so an open that gets this far leaves wasFiltered
		// false.
		MerchandiseProductList.wasFiltered = false;
		fragmentTransaction.addToBackStack(null);
		// The transaction passed to show already has its back-stack entry.
		productList.filterDialog.show(fragmentTransaction, "point_filter");
	}
}
