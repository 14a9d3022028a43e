package com.talletor.movie.model;

/**
 * The seats of one area of the layout, row by row.
 */
public class ArrayOfMovieArea {
    private MovieSeatHolder[][] seatArray;

    public MovieSeatHolder[][] getSeatArray() {
        return seatArray;
    }

    public void setSeatArray(MovieSeatHolder[][] seatArray) {
        this.seatArray = seatArray;
    }
}
