/*
 * One serializable row read through CommonAccountListResponseTypeToken.
 * RedeemPointItemClickListener reads RedemptionType to choose between an MPoint detail request and
 * a booking receipt request, passes BookingId_Encrypted to either one, and passes
 * RedemptionRequestId only to the receipt request.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class CommonAccountList implements Serializable
{

    /**
     * Opaque encrypted booking id, handed unchanged by the click listener to requestMPointDetail
     * or requestBookingReceipt.
     */
    String BookingId_Encrypted;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    String Details;

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    /**
     * Points, Cash and TotalBookingAmount are boxed Double and stay null when unset, so arithmetic
     * on them needs a null check first.
     */
    Double Points;

    public Double getPoints() {
        return Points;
    }

    public void setPoints(Double points) {
        Points = points;
    }

    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    int RedemptionRequestId;

    public int getRedemptionRequestId() {
        return RedemptionRequestId;
    }

    public void setRedemptionRequestId(int redemptionRequestId) {
        RedemptionRequestId = redemptionRequestId;
    }

    String BookingDate;

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    Integer BookingID;

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    Double Cash;

    public Double getCash() {
        return Cash;
    }

    public void setCash(Double cash) {
        Cash = cash;
    }

    /**
     * The click listener compares this case-insensitively with "MPoint", so "mpoint" also routes
     * to requestMPointDetail, while any other text routes to requestBookingReceipt.
     */
    String RedemptionType;

    public String getRedemptionType() {
        return RedemptionType;
    }

    public void setRedemptionType(String redemptionType) {
        RedemptionType = redemptionType;
    }

    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    Double TotalBookingAmount;

    public Double getTotalBookingAmount() {
        return TotalBookingAmount;
    }

    public void setTotalBookingAmount(Double totalBookingAmount) {
        TotalBookingAmount = totalBookingAmount;
    }
}
