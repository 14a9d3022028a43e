/*
 * Wraps a list of VenueDetailsDataModel entries with an int MaxSeatBook, which reads 0 until set,
 * and a MovieShowDetails string. Unlike the other models it does not implement Serializable, so
 * ObjectOutputStream rejects it with NotSerializableException even though its entries are
 * serializable.
 */
package com.talletor.movie.model;

import java.util.ArrayList;

public class VenueListDataModel {
    private ArrayList<VenueDetailsDataModel> Venues;
    private int MaxSeatBook;
    private String MovieShowDetails;

    public ArrayList<VenueDetailsDataModel> getVenues() {
        return Venues;
    }

    public void setVenues(ArrayList<VenueDetailsDataModel> venues) {
        Venues = venues;
    }

    public int getMaxSeatBook() {
        return MaxSeatBook;
    }

    public void setMaxSeatBook(int maxSeatBook) {
        MaxSeatBook = maxSeatBook;
    }

    public String getMovieShowDetails() {
        return MovieShowDetails;
    }

    public void setMovieShowDetails(String movieShowDetails) {
        MovieShowDetails = movieShowDetails;
    }
}
