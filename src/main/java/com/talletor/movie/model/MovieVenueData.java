/*
 * Wraps a list of EventData; the getter returns the stored list itself, which is null until
 * setData runs.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieVenueData implements Serializable {
    private ArrayList<EventData> Data;

    public ArrayList<EventData> getData() {
        return Data;
    }

    public void setData(ArrayList<EventData> data) {
        Data = data;
    }
}
