package com.talletor.merchandise.constants;

/**
 * Shared key names and the cart item count for the merchandise screens.
 */
public final class MerchandiseKeys {

    public static String PRODUCT_KEY = "Product";

    public static String PRODUCT_LIST_KEY = "ProductList";

    public static String CART_DATA_KEY = "CartData";

    public static Integer CART_COUNT = 0;
}
