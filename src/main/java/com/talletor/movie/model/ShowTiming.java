/*
 * Describes one showing: its session identifier, show time, screen and provider as text, plus a
 * list of Area objects. ShowVenues holds a list of these per venue.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowTiming implements Serializable {

    private String SessionID;
    private String ShowTime;
    private String Screen;
    private String Provider;
    /**
     * The field shares its name with the Area type, which Java allows. getArea returns this same
     * list, not a copy, so changes made through it alter this object.
     */
    private ArrayList<Area> Area;

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getScreen() {
        return Screen;
    }

    public void setScreen(String screen) {
        Screen = screen;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public ArrayList<Area> getArea() {
        return Area;
    }

    public void setArea(ArrayList<Area> area) {
        Area = area;
    }

}
