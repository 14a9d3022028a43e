/*
 * Click handler that first dismisses the favourite category fragment's loading dialog and then
 * sends the favourite categories request through the fragment.
 */
package com.talletor.user.fragments;

import android.view.View;

final class FavouriteCategoryClickListener implements View.OnClickListener {

    private FavouriteCategoryFragment favouriteCategoryFragment;

    FavouriteCategoryClickListener(FavouriteCategoryFragment fragment) {
        favouriteCategoryFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        favouriteCategoryFragment.loadingDialog.dismiss();
        favouriteCategoryFragment.makeFavouriteCategoriesRequest();
    }
}
