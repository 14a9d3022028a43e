/*
 * A single shared instance is created lazily and holds plain fields with getters and setters. Each
 * screen writes only the fields for its step, and later screens read them back. Nothing in this
 * class clears the fields, so values from an earlier booking stay until they are overwritten. A
 * copy read back through serialization is a separate object, not the shared instance, so setting
 * fields on it does not reach getInstance callers.
 */
package com.talletor.movie.model;

import java.io.Serializable;

/**
 * The booking being built across the movie screens: one shared instance, filled step by step from
 * the movie, venue, show and seat class chosen, and read by the seat layout and summary screens.
 */
public class MovieRequestModel implements Serializable {

    /**
     * Static fields are not serialized, so this reference is never written out with the model.
     */
    private static MovieRequestModel instance;

    private String movieName;
    private String movieCode;
    private String language;
    /**
     * Write-only here: duration has a setter but no getter, and the same holds for venueDistance,
     * venueLatitude and venueLongitude.
     */
    private int duration;
    private String movieCensorRating;
    private String movieType;
    private String movieImageURL;
    private String regionName;
    private String regionCode;
    private String venueName;
    private String venueCode;
    private double venueDistance;
    private double venueLatitude;
    private double venueLongitude;
    private String showDate;
    private String showTime;
    private String sessionID;
    private String provider;
    private String priceCardCode;
    /**
     * Stays 0 until setSeatCount is called, because int fields default to zero.
     */
    private int seatCount;
    private String seatType;
    /**
     * Kept as a String, not a number, so any parsing or formatting of the amount happens in the
     * callers.
     */
    private String totalAmount;

    /**
     * The first call creates the instance, and every later call returns that same object. The null
     * check and the creation are not synchronized.
     */
    public static MovieRequestModel getInstance() {
        if (instance == null) {
            instance = new MovieRequestModel();
        }
        return instance;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieCode() {
        return movieCode;
    }

    public void setMovieCode(String movieCode) {
        this.movieCode = movieCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMovieCensorRating() {
        return movieCensorRating;
    }

    public void setMovieCensorRating(String movieCensorRating) {
        this.movieCensorRating = movieCensorRating;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getMovieImageURL() {
        return movieImageURL;
    }

    public void setMovieImageURL(String movieImageURL) {
        this.movieImageURL = movieImageURL;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public void setVenueCode(String venueCode) {
        this.venueCode = venueCode;
    }

    public void setVenueDistance(double venueDistance) {
        this.venueDistance = venueDistance;
    }

    /**
     * This setter fills venueLatitude; callers must use the method name exactly as spelled.
     */
    public void setVenuLatitude(double venueLatitude) {
        this.venueLatitude = venueLatitude;
    }

    public void setVenueLongitude(double venueLongitude) {
        this.venueLongitude = venueLongitude;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPriceCardCode() {
        return priceCardCode;
    }

    public void setPriceCardCode(String priceCardCode) {
        this.priceCardCode = priceCardCode;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Overwrites the previous amount with no check, so a caller that skips this step keeps the
     * amount from the last booking.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
