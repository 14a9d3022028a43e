/*
 * Plain data holder for a booking's numeric id, its type and an encrypted id string, each read and
 * written through direct accessors.
 */
package com.talletor.common.model;

public class BookingIdModel {
    private int BookingId;

    private String BookingType;

    private static final long serialVersionUID = -4159495034248395076L;

    /**
     * Package-private, unlike the other fields, so classes in this package can also set it without
     * the setter.
     */
    String BookingId_Encrypted;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public int getBookingId() {
        return BookingId;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }


}
