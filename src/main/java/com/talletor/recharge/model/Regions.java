package com.talletor.recharge.model;

import java.io.Serializable;

/**
 * A region as the server sends it with the operators; stored in the local recharge database.
 */
public class Regions implements Serializable {
    private int RegionId;
    private String Name;
    private String Code;

    public int getRegionId() {
        return RegionId;
    }

    public String getName() {
        return Name;
    }

    public String getCode() {
        return Code;
    }
}
