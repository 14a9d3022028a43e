package com.talletor.common.model;

import java.io.Serializable;

/**
 * Row of /Common/GetCountries. toString gives the name, which list dialogs show.
 */
public class CountryDataModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ID;
    private String Name;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    @Override
    public String toString() {
        return Name;
    }
}
