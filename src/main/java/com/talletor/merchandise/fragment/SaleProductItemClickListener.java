/*
 * Handles a product tap from the recycler adapter on SaleFragmentTwo. It resets pageCount to 1,
 * hides the keyboard and builds ProductDetailFragment with the container ID, passing the product
 * under MerchandiseKeys.PRODUCT_KEY together with Event_Name. The detail screen is added over the
 * container while the parent fragment is hidden, not replaced, so the sale screen keeps its views
 * when back pops the entry.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.adapter.ProductRecyclerAdapter;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.Products;

/**
 * Adds the product detail screen on top of the sale list for a tapped product.
 */
final class SaleProductItemClickListener implements ProductRecyclerAdapter.ProductCategoryListener {

	private SaleFragmentTwo fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	SaleProductItemClickListener(SaleFragmentTwo fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view, int position, Products product) {
		fragment.pageCount = 1;
		AppUtils.hideKeyboard(fragment.getActivity());
		Bundle productBundle = new Bundle();
		productBundle.putSerializable(MerchandiseKeys.PRODUCT_KEY, product);
		productBundle.putString("Event_Name", "Merchandise_Category");

		Fragment productDetailFragment = ProductDetailFragment
				.newInstance(R.id.talletorReuseLayout);
		FragmentTransaction transaction = fragment.getActivity().
				getSupportFragmentManager().beginTransaction();

		transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		productDetailFragment.setArguments(productBundle);
		transaction.add(R.id.talletorReuseLayout, productDetailFragment, "ProductDetailFragment");
		// Hides parentFragment rather than this fragment, so the whole enclosing screen is hidden.
		transaction.hide(fragment.parentFragment);
		transaction.addToBackStack("ProductDetailFragment");
		transaction.commit();
	}
}
