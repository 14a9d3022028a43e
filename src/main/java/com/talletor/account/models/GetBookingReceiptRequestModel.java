/*
 * Serializable bean of an encrypted booking id, a booking id, a booking type and a redemption
 * request id; its setters store values without checks.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class GetBookingReceiptRequestModel implements Serializable
{
    String BookingId_Encrypted;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    /**
     * BookingID is a String here, while CommonAccountList holds it as an Integer.
     */
    String BookingID;
    String BookingType;

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    /**
     * Primitive int that defaults to 0 when never set.
     */
    int RedemptionRequestId;

    public int getRedemptionRequestId() {
        return RedemptionRequestId;
    }

    public void setRedemptionRequestId(int redemptionRequestId) {
        RedemptionRequestId = redemptionRequestId;
    }
}
