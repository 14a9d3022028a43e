/*
 * Bundles the region list with the mobile and DTH operator lists, through plain getters and
 * setters.
 */
package com.talletor.recharge.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileAndRegions implements Serializable {

    public ArrayList<Regions> getRegions() {
        return Regions;
    }

    public void setRegions(ArrayList<Regions> regions) {
        Regions = regions;
    }

    public ArrayList<MobileOperators> getMobileOperators() {
        return MobileOperators;
    }

    public void setMobileOperators(ArrayList<MobileOperators> mobileOperators) {
        MobileOperators = mobileOperators;
    }

    public ArrayList<DTHOperators> getDTHOperators() {
        return DTHOperators;
    }

    public void setDTHOperators(ArrayList<DTHOperators> DTHOperators) {
        this.DTHOperators = DTHOperators;
    }

    /**
     * All three lists stay null until set. The getters return the stored list itself, so a caller
     * that adds to it changes this object.
     */
    ArrayList<DTHOperators> DTHOperators;
    ArrayList<Regions> Regions;
    ArrayList<MobileOperators> MobileOperators;

}
