/*
 * Groups a venue's showings: name, code, provider, distance, a location object and a list of
 * ShowTiming entries, plus two boolean flags, hasAnimation and isSeen. Both flags start false, and
 * the class only stores them through plain accessors.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowVenues implements Serializable{
    private boolean hasAnimation;
    /**
     * A primitive double, so it reads 0.0 until set and can never be null.
     */
    private double Distance;
    private String VenueName;
    private String Provider;
    private String VenueCode;
    private com.talletor.movie.model.ShowVenueLocation VenueLocation;
    private ArrayList<ShowTiming> ShowTiming;
    /**
     * Because the field is named isSeen, the accessors are isSeen() and setSeen(boolean). The
     * setter's parameter seen differs from the field, so it needs no this., unlike
     * setHasAnimation, whose parameter shares the field's name.
     */
    private boolean isSeen;

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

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

    public com.talletor.movie.model.ShowVenueLocation getVenueLocation() {
        return VenueLocation;
    }

    public void setVenueLocation(com.talletor.movie.model.ShowVenueLocation venueLocation) {
        VenueLocation = venueLocation;
    }

    public ArrayList<ShowTiming> getShowTiming() {
        return ShowTiming;
    }

    public void setShowTiming(ArrayList<ShowTiming> showTiming) {
        ShowTiming = showTiming;
    }
}
