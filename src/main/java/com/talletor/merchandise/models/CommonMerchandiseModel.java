/*
 * Carries a count alongside a cart id and a product id, with plain accessors and no logic.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;

public class CommonMerchandiseModel implements Serializable {
    int Count;
    int CartId;
    int ProductID;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Accessor names differ in case from the fields: getCartID reads CartId, and getProductId
     * reads ProductID.
     */
    public int getCartID() {
        return CartId;
    }

    public void setCartID(int CartId) {
        this.CartId = CartId;
    }

    public int getProductId() {
        return ProductID;
    }

    public void setProductId(int ProductId) {
        this.ProductID = ProductId;
    }
}
