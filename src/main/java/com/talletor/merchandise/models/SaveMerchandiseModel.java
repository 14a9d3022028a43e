/*
 * Holds a booking id in two independent forms, an int and a string, together with an integer flag;
 * setting one form of the id leaves the other unchanged.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;

public class SaveMerchandiseModel implements Serializable {

    private String BookingId_Encrypted;
    int BookingId, Flag;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    public int getBookingId() {
        return BookingId;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }
}
