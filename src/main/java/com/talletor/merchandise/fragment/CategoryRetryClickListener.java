/*
 * A retry tap on the category screen calls the fragment's loadCategories again.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class CategoryRetryClickListener implements View.OnClickListener {
    private CategoryFragment fragment;

    CategoryRetryClickListener(CategoryFragment context) {
        this.fragment = context;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadCategories();
    }
}
