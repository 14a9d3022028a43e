/*
 * Wraps a list of Regions; getRegions returns the stored list itself, which is null until
 * setRegions runs.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionListDataModel implements Serializable {
    private ArrayList<Regions> Regions;

    public ArrayList<Regions> getRegions() {
        return Regions;
    }

    public void setRegions(ArrayList<Regions> regions) {
        Regions = regions;
    }
}
