/*
 * Uses the same loading dialog field of the favourite category fragment as the click listener that
 * dismisses the dialog and then sends the favourite categories request.
 */
package com.talletor.user.fragments;

import android.view.View;

/**
 * Only closes the loading dialog and sends no request.
 */
final class FavouriteCategoryDismissListener implements View.OnClickListener {

    private FavouriteCategoryFragment favouriteCategoryFragment;

    FavouriteCategoryDismissListener(FavouriteCategoryFragment fragment) {
        favouriteCategoryFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        favouriteCategoryFragment.loadingDialog.dismiss();
    }
}
