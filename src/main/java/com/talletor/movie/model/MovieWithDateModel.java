/*
 * Describes one scheduled show: venue and event ids, timing text, screen number and name, session
 * id, price card code, three text flags, and links to the MovieShowDetail and Venue it belongs to.
 * Unlike the other models here, it does not implement Serializable, so standard Java serialization
 * of any object graph that reaches an instance throws NotSerializableException.
 */
package com.talletor.movie.model;

public class MovieWithDateModel {
    public String getHasSeatAllocation() {
        return HasSeatAllocation;
    }

    public void setHasSeatAllocation(String hasSeatAllocation) {
        HasSeatAllocation = hasSeatAllocation;
    }

    /**
     * This flag and the other two Is* flags are Strings, so they are null until set, and no value
     * is checked.
     */
    private String HasSeatAllocation;

    public int getVenueMasterIDField() {
        return venueMasterIDField;
    }

    public void setVenueMasterIDField(int venueMasterIDField) {
        this.venueMasterIDField = venueMasterIDField;
    }

    /**
     * The Field-suffixed ints default to 0, as do screenNumber and SessionId.
     */
    private int venueMasterIDField;

    public int getEventMasterIDField() {
        return eventMasterIDField;
    }

    public void setEventMasterIDField(int eventMasterIDField) {
        this.eventMasterIDField = eventMasterIDField;
    }

    private int eventMasterIDField;

    public String getShowRealTimingsField() {
        return showRealTimingsField;
    }

    public void setShowRealTimingsField(String showRealTimingsField) {
        this.showRealTimingsField = showRealTimingsField;
    }

    /**
     * Kept as one string; no time format is parsed here.
     */
    private String showRealTimingsField;

    public int getScreenNumber() {
        return screenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    private int screenNumber;

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    private String ScreenName;

    public String getIsSeatAvailable() {
        return IsSeatAvailable;
    }

    public void setIsSeatAvailable(String isSeatAvailable) {
        IsSeatAvailable = isSeatAvailable;
    }

    private String IsSeatAvailable;

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    private int SessionId;

    public String getPriceCardCode() {
        return PriceCardCode;
    }

    public void setPriceCardCode(String priceCardCode) {
        PriceCardCode = priceCardCode;
    }

    private String PriceCardCode;

    public String getIsAllowSales() {
        return IsAllowSales;
    }

    public void setIsAllowSales(String isAllowSales) {
        IsAllowSales = isAllowSales;
    }

    private String IsAllowSales;

    public MovieShowDetail getMovieEventObj() {
        return MovieEventObj;
    }

    /**
     * Stores the given reference, so this show shares its MovieShowDetail and Venue with the
     * caller instead of holding copies.
     */
    public void setMovieEventObj(MovieShowDetail movieEventObj) {
        MovieEventObj = movieEventObj;
    }

    private MovieShowDetail MovieEventObj;

    public com.talletor.movie.model.Venue getMovieVenueObj() {
        return MovieVenueObj;
    }

    public void setMovieVenueObj(com.talletor.movie.model.Venue movieVenueObj) {
        MovieVenueObj = movieVenueObj;
    }

    private Venue MovieVenueObj;

}
