package com.talletor.recharge.model;

/**
 * A region (circle) row of the local recharge database.
 */
public class RechargeRegionModel {
    private int region_id;
    private String name;
    private int code;

    public RechargeRegionModel(int region_id, String name, int code) {
        this.region_id = region_id;
        this.name = name;
        this.code = code;
    }

    public int getRegion_id() {
        return region_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lists and pickers show the region by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
