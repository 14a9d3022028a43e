/*
 * Opens the detail screen for a product tapped in MerchandiseProductList, resetting the list's
 * paging state and replacing the list in talletorReuseLayout.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.Products;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private MerchandiseProductList productList;

	ProductItemClickListener(MerchandiseProductList productList) {
		this.productList = productList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The product always comes from gridAdapter, whichever view mode is showing.
		final Products product = productList.gridAdapter.getItem(position);
		// Paging restarts at page 1 with startIndex 0, so loading begins from the first page when
		// the list is shown again.
		productList.gridPage = 1;
		productList.listPage = 1;
		productList.startIndex = 0;
		// Cleared so the list does not treat its return from the detail screen as a filter change.
		MerchandiseProductList.wasFiltered = false;
		AppUtils.hideKeyboard(productList.hostActivity);
		Bundle detailBundle = new Bundle();
		detailBundle.putSerializable(MerchandiseKeys.PRODUCT_KEY, product);
		Fragment detailFragment = ProductDetailFragment.newInstance(R.id.talletorReuseLayout);
		FragmentTransaction detailTransaction = productList
				.getFragmentManager().beginTransaction();
		detailTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		detailTransaction.addToBackStack(null);
		detailFragment.setArguments(detailBundle);
		// Replace removes the list's view, so it is rebuilt when back pops this entry.
		detailTransaction.replace(R.id.talletorReuseLayout,
				detailFragment, "ProductDetailFragment");
		detailTransaction.commit();
	}
}
