/*
 * Describes one seat row inside a seat-map area: a key, a grid row id, a physical row id, and its
 * SeatsFieldModel list.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RowsFieldModel implements Serializable{

    private String Key;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    private String GridRowId;

    public String getGridRowId() {
        return GridRowId;
    }

    public void setGridRowId(String gridRowId) {
        GridRowId = gridRowId;
    }

    /**
     * GridRowId and PhyRowId are separate strings, and nothing here keeps them related.
     */
    private String PhyRowId;

    public String getPhyRowId() {
        return PhyRowId;
    }

    public void setPhyRowId(String phyRowId) {
        PhyRowId = phyRowId;
    }

    /**
     * Null until setSeats runs; the getter returns this list itself, not a copy.
     */
    private ArrayList<SeatsFieldModel> Seats;

    public ArrayList<SeatsFieldModel> getSeats() {
        return Seats;
    }

    public void setSeats(ArrayList<SeatsFieldModel> seats) {
        Seats = seats;
    }

}
