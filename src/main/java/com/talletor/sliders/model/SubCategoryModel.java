/*
 * Holds a subcategory's numeric id and name, each with a getter and setter and no checks.
 */
package com.talletor.sliders.model;

public class SubCategoryModel {

    int SubCategoryID;
    String SubCategoryName;

    public int getSubCategoryID() {
        return SubCategoryID;
    }

    public void setSubCategoryID(int subCategoryID) {
        SubCategoryID = subCategoryID;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    /**
     * Returns only the name, so list widgets that draw items with toString show the name; if no
     * name was set, this returns null.
     */
    @Override
    public String toString() {
        return SubCategoryName;
    }
}
