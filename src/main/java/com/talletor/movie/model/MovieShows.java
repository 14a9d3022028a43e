/*
 * Holds one event's show listing for a date, together with its ShowVenues list.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieShows implements Serializable {
    /**
     * The name and value accessors map onto EventName and EventCode. A call to getName returns the
     * event name, and a call to getValue returns the event code.
     */
    public String getName() {
        return EventName;
    }

    public void setName(String name) {
        EventName = name;
    }

    private String EventName;

    public String getValue() {
        return EventCode;
    }

    public void setValue(String value) {
        EventCode = value;
    }

    private String EventCode;

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    private String ShowDate;

    public ArrayList<ShowVenues> getVenues() {
        return Venues;
    }

    public void setVenues(ArrayList<ShowVenues> venues) {
        Venues = venues;
    }

    private ArrayList<ShowVenues> Venues;

}
