/*
 * Groups a provider name, a show date string and a list of Events. No serialVersionUID is
 * declared, so adding or renaming fields changes the default one, and instances serialized before
 * the change can no longer be read.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EventData implements Serializable{
    private String Provider;
    private ArrayList<Events> Events;
    private String ShowDate;

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public ArrayList<com.talletor.movie.model.Events> getEvents() {
        return Events;
    }

    public void setEvents(ArrayList<com.talletor.movie.model.Events> events) {
        Events = events;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }
}
