/*
 * Each tap flips the product list between ascending and descending price order. The list's
 * isRefreshing field serves as the toggle state. The static isFiltered and isSorted flags choose
 * which lists get reordered. Afterwards the sort icon shows the new direction, and only the
 * adapter for the current grid or list mode is notified. All state read and written here belongs
 * to MerchandiseProductList, which shares it with the other listeners.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;

import java.util.Collections;

final class MerchandiseSortClickListener implements View.OnClickListener {
    private MerchandiseProductList list;

    MerchandiseSortClickListener(MerchandiseProductList merchandiseProductList) {
        this.list = merchandiseProductList;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens until at least one adapter exists.
        if(list.gridAdapter != null || list.listAdapter != null) {
            // With zero or one displayed product the order cannot change, so the tap is ignored
            // and the icon stays as it was.
            if (list.displayedProducts.size() > 1) {
                // filteredProducts is taken from the adapter that matches the current view mode:
                // the grid adapter when the grid button is checked, otherwise the list adapter.
                if (list.gridViewButton.isChecked()) {
                    list.filteredProducts = list.gridAdapter.getProducts();
                } else {
                    list.filteredProducts = list.listAdapter.getProducts();
                }

                // When false, the tap sorts ascending and sets the flag to true; the next tap
                // sorts descending and resets it. For example, prices 300, 100, 200 become 100,
                // 200, 300 and then 300, 200, 100.
                if (!list.isRefreshing) {
                    list.isRefreshing = true;
                    // ascending
                    if (MerchandiseProductList.isFiltered) {
                        // When the adapter returned null, displayedProducts is used instead so the
                        // sort has a list to work on.
                        if (list.filteredProducts == null)
                            list.filteredProducts = list.displayedProducts;
                        Collections.sort(list.filteredProducts, new Products().new OrderByPrice());
                        Collections.sort(list.fetchedProducts, new Products().new OrderByPrice());
                        Collections.sort(list.displayedProducts, new Products().new OrderByPrice());
                    } else if (MerchandiseProductList.isSorted) {
                        // When the list is sorted but not filtered, only the shared static
                        // allProducts list is reordered.
                        Collections.sort(MerchandiseProductList.allProducts, new Products().new OrderByPrice());
                    } else {
                        Collections.sort(list.filteredProducts, new Products().new OrderByPrice());
                        Collections.sort(list.fetchedProducts, new Products().new OrderByPrice());
                        Collections.sort(list.displayedProducts, new Products().new OrderByPrice());
                    }

                    // Collections.sort reorders each list in place, so after the icon update only
                    // the visible adapter needs to be told to redraw.
                    list.priceSortIcon.setImageResource(R.drawable.rupee_ascending_icon);
                    if (list.gridViewButton.isChecked()) {
                        list.gridAdapter.notifyDataSetChanged();
                    } else {
                        list.listAdapter.notifyDataSetChanged();
                    }
                } else {
                    // This is the descending half of the toggle; it mirrors the branches above
                    // with ReverseOrderByPrice.
                    list.isRefreshing = false;
                    //descending
                    if (MerchandiseProductList.isFiltered) {
                        if (list.filteredProducts == null)
                            list.filteredProducts = list.displayedProducts;
                        Collections.sort(list.filteredProducts, new Products().new ReverseOrderByPrice());
                        Collections.sort(list.fetchedProducts, new Products().new ReverseOrderByPrice());
                        Collections.sort(list.displayedProducts, new Products().new ReverseOrderByPrice());
                    } else if (MerchandiseProductList.isSorted) {
                        Collections.sort(MerchandiseProductList.allProducts, new Products().new ReverseOrderByPrice());
                    } else {
                        Collections.sort(list.filteredProducts, new Products().new ReverseOrderByPrice());
                        Collections.sort(list.fetchedProducts, new Products().new ReverseOrderByPrice());
                        Collections.sort(list.displayedProducts, new Products().new ReverseOrderByPrice());
                    }
                    // The descending icon marks that the next tap will sort ascending again.
                    list.priceSortIcon.setImageResource(R.drawable.rupee_descending_icon);
                    if (list.gridViewButton.isChecked()) {
                        list.gridAdapter.notifyDataSetChanged();
                    } else {
                        list.listAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
