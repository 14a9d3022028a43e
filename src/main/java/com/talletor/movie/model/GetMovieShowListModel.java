package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Show list of one movie: one entry per show date, each with the venues showing it that day.
 */
public class GetMovieShowListModel implements Serializable {
    private ArrayList<MovieShows> List;

    public ArrayList<MovieShows> getList() {
        return List;
    }
}
