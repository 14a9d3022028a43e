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

        // The argument is sorted in place, which the callers read; the result is a sorted copy,
        // never the argument list instance itself.
        Collections.sort(productsList,new Products().new OrderByPrice());
        List<Products> mResultListView = new ArrayList<>();

        mResultListView.addAll(productsList);

        return mResultListView;
    }
}
