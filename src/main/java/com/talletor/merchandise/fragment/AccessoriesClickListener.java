/*
 * Expands the category group whose position is stored in the clicked view's tag and scrolls the
 * owning fragment's category list to it.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class AccessoriesClickListener implements View.OnClickListener {
    private CategoryFragment fragment;

    AccessoriesClickListener(CategoryFragment categoryFragment) {
        this.fragment            = categoryFragment;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an Integer: a null tag fails on unboxing, and any other type fails the
        // cast.
        fragment.categoryList.expandGroup((int) v.getTag());
        fragment.categoryList.setSelectedGroup((int) v.getTag());
    }
}
