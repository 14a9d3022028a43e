/*
 * Serializable entry pairing a boxed Integer id with a type label.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class PreferedCategoryModel implements Serializable{

    Integer ID;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }



    /**
     * Concatenating with "" turns a null Type into the text "null" instead of returning null.
     */
    @Override
    public String toString() {
        return Type + "";
    }
}
