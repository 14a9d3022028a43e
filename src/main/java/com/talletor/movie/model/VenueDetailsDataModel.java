/*
 * Holds the short form of a venue that fills VenueListDataModel's venue list: provider, code,
 * name, distance and coordinates. It carries the same first four values as ShowVenues but stores
 * latitude and longitude directly as primitive doubles, not as a location object. Each number
 * therefore reads 0.0 until set.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class VenueDetailsDataModel implements Serializable{
    private String Provider;
    private String VenueCode;
    private String VenueName;
    private double Distance;
    private double Latitude;
    private double Longitude;

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public String getVenueCode() {
        return VenueCode;
    }

    public void setVenueCode(String venueCode) {
        VenueCode = venueCode;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
