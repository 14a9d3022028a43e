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

        // The argument is sorted in place, which the callers read; the result is a sorted copy,
        // never the argument list instance itself.
        Collections.sort(productsList, mComparator);
        List<Products> mResultListView = new ArrayList<>();
        mResultListView.addAll(productsList);
        return mResultListView;
    }
}
