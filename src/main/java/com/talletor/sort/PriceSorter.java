package com.talletor.sort;

import com.talletor.merchandise.models.Products;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete implementation of sorter based on Price
 */

public final class PriceSorter implements ProductSorter {

    @Override
    public final List<Products> sort(List<Products> productsList) {

        // The result is a new list, never the argument list instance itself.
        List<Products> mResultListView = new ArrayList<>();

        mResultListView.addAll(productsList);
        Collections.sort(productsList,new Products().new OrderByPrice());

        return mResultListView;
    }
}
