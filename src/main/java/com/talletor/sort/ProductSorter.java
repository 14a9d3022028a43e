package com.talletor.sort;

import com.talletor.merchandise.models.Products;

import java.util.List;

/**
 * Very simple interface which provides a contract to the sorting of products
 */

public interface ProductSorter {

    /**
     * Both sorters in this package return a new list, not the argument instance.
     */
    public List<Products> sort(List<Products> result);
}
