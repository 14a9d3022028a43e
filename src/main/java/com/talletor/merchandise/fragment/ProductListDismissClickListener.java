/*
 * Closes the product list's no-internet snackbar first, then runs the activity's back handling so
 * the user leaves the product list instead of staying offline on it.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class ProductListDismissClickListener implements View.OnClickListener {
    private MerchandiseProductList productList;

    ProductListDismissClickListener(MerchandiseProductList merchandiseProductList) {
        this.productList    = merchandiseProductList;
    }

    @Override
    public final void onClick(View v) {
        productList.noInternetSnackbar.dismiss();
        productList.getActivity().onBackPressed();
    }
}
