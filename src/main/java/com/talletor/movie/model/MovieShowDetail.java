/*
 * Holds the descriptive record for one event as a flat set of fields: numeric ids, type, synopsis,
 * language, cast, music, release date, censor rating, duration, short code and name, a sequence
 * number, and image and trailer URLs. Each field is declared right after its accessor pair, and
 * nothing is validated or derived. Instances are reached from GetMovieListResponse lists and from
 * MovieWithDateModel.getMovieEventObj.
 */
package com.talletor.movie.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so renaming or adding fields changes the default one, and older
 * serialized instances then fail to read.
 */
public class MovieShowDetail implements Serializable{
    public String getEventDirector() {
        return EventDirector;
    }

    public void setEventDirector(String eventDirector) {
        EventDirector = eventDirector;
    }

    private String EventDirector;

    public int getEventMasterID() {
        return EventMasterID;
    }

    public void setEventMasterID(int eventMasterID) {
        EventMasterID = eventMasterID;
    }

    /**
     * Primitive int: an unset id reads as 0, which looks the same as a real id of 0.
     */
    private  int EventMasterID;


    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    private String EventCode;

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    private String EventTitle;

    public int getEventTypeID() {
        return EventTypeID;
    }

    public void setEventTypeID(int eventTypeID) {
        EventTypeID = eventTypeID;
    }

    /**
     * The numeric type id and the EventType text are set separately, and nothing keeps them
     * consistent.
     */
    private int EventTypeID;

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    private String EventType;

    public String getEventSynopsis() {
        return EventSynopsis;
    }

    public void setEventSynopsis(String eventSynopsis) {
        EventSynopsis = eventSynopsis;
    }

    private String EventSynopsis;

    public String getEventLanguage() {
        return EventLanguage;
    }

    public void setEventLanguage(String eventLanguage) {
        EventLanguage = eventLanguage;
    }

    private String EventLanguage;

    public String getEventStarCast() {
        return EventStarCast;
    }

    public void setEventStarCast(String eventStarCast) {
        EventStarCast = eventStarCast;
    }

    private String EventStarCast;

    public String getEventMusic() {
        return EventMusic;
    }

    public void setEventMusic(String eventMusic) {
        EventMusic = eventMusic;
    }

    private String EventMusic;

    public String getEventReleaseDate() {
        return EventReleaseDate;
    }

    public void setEventReleaseDate(String eventReleaseDate) {
        EventReleaseDate = eventReleaseDate;
    }

    /**
     * The release date is a plain string; no date format is parsed or enforced.
     */
    private String EventReleaseDate;

    public String getEventCensorRating() {
        return EventCensorRating;
    }

    public void setEventCensorRating(String eventCensorRating) {
        EventCensorRating = eventCensorRating;
    }

    private String EventCensorRating;

    public int getEventDuration() {
        return EventDuration;
    }

    public void setEventDuration(int eventDuration) {
        EventDuration = eventDuration;
    }

    /**
     * Primitive int defaulting to 0; no unit or range is fixed here.
     */
    private int EventDuration;

    public String getEventShortCode() {
        return EventShortCode;
    }

    public void setEventShortCode(String eventShortCode) {
        EventShortCode = eventShortCode;
    }

    private String EventShortCode;

    public String getEventShortName() {
        return EventShortName;
    }

    public void setEventShortName(String eventShortName) {
        EventShortName = eventShortName;
    }

    private String EventShortName;

    public int getEventBytSequence() {
        return EventBytSequence;
    }

    public void setEventBytSequence(int eventBytSequence) {
        EventBytSequence = eventBytSequence;
    }

    /**
     * Primitive int defaulting to 0; nothing in this class uses it to order instances.
     */
    private int EventBytSequence;

    public String getEventImageURL() {
        return EventImageURL;
    }

    public void setEventImageURL(String eventImageURL) {
        EventImageURL = eventImageURL;
    }

    private String EventImageURL;

    public String getEventTrailerURL() {
        return EventTrailerURL;
    }

    public void setEventTrailerURL(String eventTrailerURL) {
        EventTrailerURL = eventTrailerURL;
    }

    /**
     * The image and trailer URLs are stored as given, and no format is checked.
     */
    private String EventTrailerURL;
}
