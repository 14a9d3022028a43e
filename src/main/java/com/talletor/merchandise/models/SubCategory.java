package com.talletor.merchandise.models;

import java.io.Serializable;

/**
 * A subcategory; its ID selects the product list.
 */
public class SubCategory implements Serializable {

    int ID;
    String Name;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
