/*
 * Fields are package-private and have no setters, so values come from code in this package or from
 * reflection; getSubCategory returns the stored list itself.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;
import java.util.List;

/**
 * One category of a group, with its subcategories.
 */
public class Category implements Serializable {

    int ID;
    String Name;
    List<SubCategory> SubCategory;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public List<com.talletor.merchandise.models.SubCategory> getSubCategory() {
        return SubCategory;
    }
}
