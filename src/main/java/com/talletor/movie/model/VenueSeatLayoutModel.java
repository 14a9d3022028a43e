/*
 * Wraps a venue's seat map as a list of SeatMapAreasFieldModel entries. The getter returns that
 * list itself, so callers edit this object's list directly.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VenueSeatLayoutModel implements Serializable {

    private ArrayList<SeatMapAreasFieldModel> SeatMapAreas;

    public ArrayList<SeatMapAreasFieldModel> getSeatMapAreas() {
        return SeatMapAreas;
    }

    public void setSeatMapAreas(ArrayList<SeatMapAreasFieldModel> seatMapAreas) {
        SeatMapAreas = seatMapAreas;
    }
}
