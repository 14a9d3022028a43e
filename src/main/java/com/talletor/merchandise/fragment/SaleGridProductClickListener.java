/*
 * Opens ProductDetailFragment for the tapped grid item and passes the product under the "Product"
 * key. It hides the keyboard, then replaces the shared container's content with a slide animation
 * and a back stack entry, so back returns to the sale screen.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.models.Products;

/**
 * Opens the product detail screen for a product tapped in the grid view.
 */
final class SaleGridProductClickListener implements AdapterView.OnItemClickListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleGridProductClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the grid adapter's current products, which are either the filtered
		// or the cached list.
		Products product = fragment.gridAdapter.getProduct(position);
		AppUtils.hideKeyboard(fragment.getActivity());
		Bundle productBundle = new Bundle();
		productBundle.putSerializable("Product", product);

		Fragment productDetailFragment = new ProductDetailFragment();
		FragmentTransaction transaction = fragment.getActivity().
				getSupportFragmentManager().beginTransaction();

		transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		productDetailFragment.setArguments(productBundle);
		// replace removes the sale fragment's view from the container, and popping the back stack
		// entry restores it.
		transaction.replace(R.id.talletorReuseLayout, productDetailFragment, "ProductDetailFragment");
		transaction.addToBackStack("ProductDetailFragment");
		transaction.commit();
	}
}
