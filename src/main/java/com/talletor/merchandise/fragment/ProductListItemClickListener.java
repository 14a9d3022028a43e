/*
 * Tapping a product row opens that product's detail screen. Before navigating, it resets the
 * list's paging state and the static filter flag. The chosen product and an event name are passed
 * to the detail screen as fragment arguments.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bobrewardz.R;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.Products;

final class ProductListItemClickListener implements AdapterView.OnItemClickListener {
    private MerchandiseProductList productList;

    ProductListItemClickListener(MerchandiseProductList merchandiseProductList) {
        this.productList = merchandiseProductList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fragmentManager;
        Bundle bundle;

        // The position is resolved through listAdapter even when the grid is shown, so it must be
        // a valid index into that adapter.
        Products products = productList.listAdapter.getProduct( position );

        // Paging is reset to page 1 with start index 0.
        productList.gridPage = 1;
        productList.listPage = 1;
        productList.startIndex = 0;
        // Clearing wasFiltered makes FilterBackStackListener take its default-icon branch on the
        // back stack change caused by this commit, instead of reapplying the price filter.
        MerchandiseProductList.wasFiltered = false;

        bundle = new Bundle();
        bundle.putSerializable(MerchandiseKeys.PRODUCT_KEY, products);
        bundle.putString("Event_Name", "Merchandise_Category");

        ProductDetailFragment newFragment = new ProductDetailFragment();
        fragmentManager = productList.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        // The replace goes on the back stack without a name, so pressing back restores the product
        // list in the container.
        fragmentTransaction.addToBackStack(null);
        // The arguments are attached before commit, so the detail fragment has them when it is
        // created.
        newFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.talletorReuseLayout, newFragment);
        fragmentTransaction.commit();
    }
}
