/*
 * Carries a movie-list reply: a seat-booking limit, two separate lists of MovieShowDetail, the
 * show dates as MovieWithDateModel entries, venues, regions and a search-by string. Each getter
 * returns the stored list itself, and every list stays null until its setter runs.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMovieListResponse implements Serializable{
    /**
     * Primitive int, so a reply that never sets it reads as 0.
     */
    private int MaxSeatBook;
    private ArrayList<MovieShowDetail> MovieShowDetails;

    public ArrayList<MovieWithDateModel> getShowDates() {
        return ShowDates;
    }

    public void setShowDates(ArrayList<MovieWithDateModel> showDates) {
        ShowDates = showDates;
    }

    private ArrayList<MovieWithDateModel> ShowDates;

    public int getMaxSeatBook() {
        return MaxSeatBook;
    }

    public void setMaxSeatBook(int maxSeatBook) {
        MaxSeatBook = maxSeatBook;
    }

    public ArrayList<MovieShowDetail> getMovieShowDetails() {
        return MovieShowDetails;
    }

    public void setMovieShowDetails(ArrayList<MovieShowDetail> movieShowDetails) {
        MovieShowDetails = movieShowDetails;
    }

    public ArrayList<MovieShowDetail> getEvents() {
        return Events;
    }

    public void setEvents(ArrayList<MovieShowDetail> events) {
        Events = events;
    }

    public ArrayList<Venue> getVenues() {
        return Venues;
    }

    public void setVenues(ArrayList<Venue> venues) {
        Venues = venues;
    }

    public String getSearchBy() {
        return SearchBy;
    }

    public void setSearchBy(String searchBy) {
        SearchBy = searchBy;
    }

    public ArrayList<com.talletor.movie.model.Regions> getRegions() {
        return Regions;
    }

    public void setRegions(ArrayList<com.talletor.movie.model.Regions> regions) {
        Regions = regions;
    }

    /**
     * Despite its name, this list holds MovieShowDetail objects, not Events. It is kept apart from
     * MovieShowDetails, and setting one list does not touch the other.
     */
    private ArrayList<MovieShowDetail> Events;
    private ArrayList<Venue> Venues;
    private String SearchBy;
    private ArrayList<Regions> Regions;
}
