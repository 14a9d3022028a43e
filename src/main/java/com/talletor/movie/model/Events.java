/*
 * Describes one listed event for display: its title, code, image URL, ratings, language, category,
 * duration, cast, genre and ShowTiming list, plus three boolean flags. The flags isSeen,
 * hasAnimation and isAdapterChange start false on a new instance, and only their setters change
 * them.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Events implements Serializable{
    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getStarRating() {
        return StarRating;
    }

    public void setStarRating(String starRating) {
        StarRating = starRating;
    }

    public String getCensorRating() {
        return CensorRating;
    }

    public void setCensorRating(String censorRating) {
        CensorRating = censorRating;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    /**
     * Primitive int: an unset duration reads as 0, and this class fixes no unit for it.
     */
    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getCast() {
        return Cast;
    }

    public void setCast(String cast) {
        Cast = cast;
    }

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * event's show timings; it is null until setShowTiming is called.
     */
    public ArrayList<com.talletor.movie.model.ShowTiming> getShowTiming() {
        return ShowTiming;
    }

    public void setShowTiming(ArrayList<com.talletor.movie.model.ShowTiming> showTiming) {
        ShowTiming = showTiming;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    /**
     * None of the three boolean flags is set by the class itself, so each reads false until its
     * setter is called.
     */
    private boolean isSeen;
    private String EventTitle;
    private String EventCode;
    private String ImageURL;
    /**
     * The star and censor ratings are kept as text, so no numeric range is checked here.
     */
    private String StarRating;
    private String CensorRating;
    private String Language;
    private String Category;
    private int Duration;
    private String Cast;
    private String Genre;
    /**
     * The element type has the same name as the field; the accessors spell the type fully
     * qualified, which names the same ShowTiming class.
     */
    private ArrayList<ShowTiming> ShowTiming;

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    private boolean hasAnimation;

    public boolean isAdapterChange() {
        return isAdapterChange;
    }

    public void setAdapterChange(boolean adapterChange) {
        isAdapterChange = adapterChange;
    }

    private boolean isAdapterChange;
}
