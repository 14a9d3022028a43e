/*
 * When a subcategory row is tapped, the listener reads the parent group ID, category ID and
 * subcategory ID from the Group model. It then opens a product list built from those three IDs,
 * hiding the category screen's parent fragment behind it.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;

import com.bobrewardz.R;
import com.talletor.merchandise.adapter.listeners.ExpandableChildClickListener;
import com.talletor.merchandise.models.Category;
import com.talletor.merchandise.models.Group;
import com.talletor.merchandise.models.SubCategory;

final class CategoryChildClickListener implements ExpandableChildClickListener {
    private CategoryFragment fragment;

    CategoryChildClickListener(CategoryFragment categoryFragment) {
        this.fragment            = categoryFragment;
    }

    @Override
    public final void onClick(ExpandableListView elv, View v, int positionGroup, int positionChild, long id, Group group) {
        // positionGroup indexes the group's category list and positionChild indexes that
        // category's subcategories; an index outside either list throws.
        Category category   = group.getCategory().get( positionGroup );
        // The parent ID comes from the Group itself, while the other two IDs come from the tapped
        // category and subcategory.
        int parentID        = group.getGroupID();
        SubCategory subCategory             = category.getSubCategory().get( positionChild );
        int categoryID      = category.getID();
        int subCategoryID   = subCategory.getID();

        // The list is added through the activity's fragment manager into R.id.talletorReuseLayout.
        MerchandiseProductListTwo newFragment                   = new MerchandiseProductListTwo(fragment.getActivity(), parentID, categoryID, subCategoryID );
        FragmentManager         fragmentManager                 = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction     fragmentTransaction             = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        // Because the add is on the back stack, pressing back removes the product list and
        // reverses the hide below.
        fragmentTransaction.addToBackStack("MerchandiseProductListNew");
        fragmentTransaction.add(R.id.talletorReuseLayout, newFragment, "MerchandiseProductListNew");
        // The parent fragment is hidden, not this category fragment, so the whole enclosing screen
        // disappears under the new list.
        fragmentTransaction.hide(fragment.parentFragment);
        fragmentTransaction.commit();
    }
}
