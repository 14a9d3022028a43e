package com.talletor.movie.model;

import java.io.Serializable;

/**
 * Map position of a venue in a show list.
 */
public class ShowVenueLocation implements Serializable {
    private double Latitude;
    private double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
