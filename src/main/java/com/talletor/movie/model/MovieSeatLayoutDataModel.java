/*
 * Bundles what is read for one show's seat layout: venue, event, screen and show time identifiers,
 * the money amounts and the nested VenueSeatLayoutModel. The amounts are boxed Double values, so
 * each can be null. No field is derived from another: the total is stored as given and is not
 * computed here from the ticket price and fees.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class MovieSeatLayoutDataModel implements Serializable{
    public String getVenueCode() {
        return VenueCode;
    }

    public String getPriceDetail() {
        return PriceDetail;
    }

    public void setPriceDetail(String priceDetail) {
        PriceDetail = priceDetail;
    }

    public String getCPF_TransactionID() {
        return CPF_TransactionID;
    }

    public void setCPF_TransactionID(String CPF_TransactionID) {
        this.CPF_TransactionID = CPF_TransactionID;
    }

    public void setVenueCode(String venueCode) {
        VenueCode = venueCode;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    /**
     * Returns a Double that may be null. Assigning it to a double unboxes it and throws
     * NullPointerException when it is unset, and the same holds for the other three amount
     * getters.
     */
    public Double getBookingFee() {
        return BookingFee;
    }

    public void setBookingFee(Double bookingFee) {
        BookingFee = bookingFee;
    }

    public Double getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(Double ticketPrice) {
        TicketPrice = ticketPrice;
    }

    /**
     * Stored as set; nothing here checks that it equals the ticket price plus the booking fee or
     * any other sum.
     */
    public Double getTotalTicketAmount() {
        return TotalTicketAmount;
    }

    public void setTotalTicketAmount(Double totalTicketAmount) {
        TotalTicketAmount = totalTicketAmount;
    }

    public Double getFoodAndOtherAmount() {
        return FoodAndOtherAmount;
    }

    public void setFoodAndOtherAmount(Double foodAndOtherAmount) {
        FoodAndOtherAmount = foodAndOtherAmount;
    }

    public VenueSeatLayoutModel getVenueSeatLayout() {
        return VenueSeatLayout;
    }

    public void setVenueSeatLayout(VenueSeatLayoutModel venueSeatLayout) {
        VenueSeatLayout = venueSeatLayout;
    }

    private String VenueCode;
    private String VenueName;
    private String EventCode;
    private String EventTitle;
    private String ScreenName;
    /**
     * The show time and show date are free-form strings; no format is parsed or checked.
     */
    private String ShowTime;
    private String ShowDate;
    private Double  BookingFee;
    private Double TicketPrice;
    private Double TotalTicketAmount;
    private Double FoodAndOtherAmount;
    /**
     * Holds the reference passed to the setter, so the layout object is shared with whoever built
     * it.
     */
    private VenueSeatLayoutModel VenueSeatLayout;
    private String CPF_TransactionID;
    private String PriceDetail;
}
