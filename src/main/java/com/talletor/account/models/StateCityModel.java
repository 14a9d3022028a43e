/*
 * Serializable id and name pair with plain accessors; the boxed Integer ID is null until set.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class StateCityModel implements Serializable {

    Integer ID;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
