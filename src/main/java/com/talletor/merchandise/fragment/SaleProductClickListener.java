/*
 * Opens ProductDetailFragment for the tapped list item, passing the product under the "Product"
 * key with Event_Name set to Merchandise_Category. The detail screen replaces the sale content in
 * the shared container with a slide animation and a back stack entry.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;

/**
 * Opens the product detail screen for a product tapped in the list view.
 */
final class SaleProductClickListener implements AdapterView.OnItemClickListener {

	private SaleFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleProductClickListener(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from the list adapter, so the position must come from the list view that adapter
		// is set on.
		Products product = fragment.listAdapter.getProduct(position);
		Bundle productBundle = new Bundle();
		productBundle.putSerializable("Product", product);
		productBundle.putString("Event_Name", "Merchandise_Category");

		Fragment productDetailFragment = new ProductDetailFragment();
		FragmentTransaction transaction = fragment.getActivity().
				getSupportFragmentManager().beginTransaction();

		transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		productDetailFragment.setArguments(productBundle);
		transaction.replace(R.id.talletorReuseLayout, productDetailFragment, "ProductDetailFragment");
		transaction.addToBackStack("ProductDetailFragment");
		transaction.commit();
	}
}
