/*
 * On each back stack change, while the list is attached and the static wasFiltered flag is set,
 * copies the chosen point range from the price filter, marks the filter icon as selected and
 * refilters. Otherwise it shows the default icon.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentManager;

import com.bobrewardz.R;

final class FilterBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private MerchandiseProductList list;

    FilterBackStackListener(MerchandiseProductList merchandiseProductList) {
        this.list = merchandiseProductList;
    }

    @Override
    public final void onBackStackChanged() {
        if (list.getFragmentManager() != null && MerchandiseProductList.wasFiltered) {
            // filterDialog must be a PriceFilterFragment, or this cast throws.
            list.maxPoint   = ( (PriceFilterFragment) list.filterDialog ).getSelectedMax();
            list.minPoint   = ( (PriceFilterFragment) list.filterDialog ).getSelectedMin();

            list.filterIcon.setImageResource(R.drawable.filter_selected_icon);
            list.filterByPoints();
        } else {
            list.filterIcon.setImageResource(R.drawable.filter_default_icon);
        }
    }
}
