package com.talletor.sort;

import com.talletor.merchandise.models.Products;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The comparator must accept Products. With the raw type, a mismatch only shows up as a
 * ClassCastException during sort.
 */
public final class ComparatorSorter implements ProductSorter {

    private Comparator mComparator;

    public ComparatorSorter(Comparator comparator) {
        mComparator = comparator;
    }

    @Override
    public final List<Products> sort(List<Products> productsList) {

        // The result is a new list, never the argument list instance itself.
        List<Products> mResultListView = new ArrayList<>();
        mResultListView.addAll(productsList);
        Collections.sort(productsList, mComparator);
        return mResultListView;
    }
}
