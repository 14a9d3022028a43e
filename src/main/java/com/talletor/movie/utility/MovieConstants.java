/*
 * Holds process-wide static state shared by callers with no instance: three fixed string keys,
 * mutable coordinates and a region, and one reusable area list. setMovieArea fills that list and
 * getMovieArea hands out the same list object.
 */
package com.talletor.movie.utility;

import com.talletor.movie.model.Area;
import com.talletor.movie.model.MovieRequestModel;
import com.talletor.movie.model.Regions;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieConstants implements Serializable {

    public static final String MOVIE_SELECTED_OBJECT = "Movie_Sected_Object";
    public static final String MOVIE_DATA = "MovieData";
    public static final String SEAT_LAYOUT = "SeatLayout";
    public static String lat;
    public static String lon;
    public static Regions regions;

    /**
     * Builds nothing itself. It returns whatever MovieRequestModel.getInstance gives on each call.
     */
    public static MovieRequestModel getMovieRequestModel(){
        MovieRequestModel movieRequestModel= MovieRequestModel.getInstance();
        return movieRequestModel;
    }
    /**
     * Stays null until setMovieArea first runs, so getMovieArea returns null before then.
     */
    public static ArrayList<Area> movieRefrenceList;
    public static ArrayList<Area> getMovieArea() {return movieRefrenceList;}
    /**
     * Creates the list once and then replaces its contents in place, so any reference already
     * taken from getMovieArea sees the new items. A null argument makes addAll throw a
     * NullPointerException after the list has been cleared.
     */
    public static void setMovieArea(ArrayList<Area> movieRefrenceList) {
        if (MovieConstants.movieRefrenceList == null) MovieConstants.movieRefrenceList = new ArrayList<>();
        MovieConstants.movieRefrenceList.clear();
        MovieConstants.movieRefrenceList.addAll(movieRefrenceList);
    }

}
