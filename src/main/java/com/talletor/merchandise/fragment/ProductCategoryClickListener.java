/*
 * Opens the detail screen for a product tapped in MerchandiseProductListTwo, passing the product
 * and an event name through the fragment arguments.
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

final class ProductCategoryClickListener
		implements ProductRecyclerAdapter.ProductCategoryListener {
	private MerchandiseProductListTwo productListTwo;

	ProductCategoryClickListener(MerchandiseProductListTwo productListTwo) {
		this.productListTwo = productListTwo;
	}

	@Override
	public final void onClick(View view, int position, Products products) {
		// The page index goes back to 1 before the list is left.
		productListTwo.pageIndex = 1;
		AppUtils.hideKeyboard(productListTwo.getActivity());
		Bundle detailBundle = new Bundle();
		detailBundle.putSerializable(MerchandiseKeys.PRODUCT_KEY, products);
		detailBundle.putString("Event_Name", "Merchandise_Category");
		Fragment detailFragment = ProductDetailFragment.newInstance(R.id.talletorReuseLayout);
		// The transaction comes from the list's own fragment manager.
		FragmentTransaction detailTransaction = productListTwo.getFragmentManager().beginTransaction();
		detailTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		detailFragment.setArguments(detailBundle);
		// The detail screen is added on top and the list is hidden rather than replaced, so the
		// list fragment and its view stay alive underneath.
		detailTransaction.add(R.id.talletorReuseLayout,
				detailFragment, "ProductDetailFragment");
		detailTransaction.hide(productListTwo);
		// The named entry lets back pop the detail screen and show the hidden list again.
		detailTransaction.addToBackStack("ProductDetailFragment");
		detailTransaction.commit();
	}
}
