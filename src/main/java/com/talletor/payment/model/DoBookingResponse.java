/*
 * Serializable response holder with a booking success flag, a payment success flag and the
 * encrypted booking id.
 */
package com.talletor.payment.model;

import java.io.Serializable;

public class DoBookingResponse implements Serializable
{
    /**
     * Both flags default to false, so a response that never sets them reads as false for each; the
     * getters share these fields' names.
     */
    boolean isBookingSuccess;
    boolean isPaymentSuccess;
    String BookingId_Encrypted;

    public boolean isBookingSuccess()
    {
        return isBookingSuccess;
    }

    public void setBookingSuccess(boolean bookingSuccess)
    {
        isBookingSuccess = bookingSuccess;
    }

    public boolean isPaymentSuccess()
    {
        return isPaymentSuccess;
    }

    public void setPaymentSuccess(boolean paymentSuccess)
    {
        isPaymentSuccess = paymentSuccess;
    }

    public String getBookingId_Encrypted()
    {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted)
    {
        BookingId_Encrypted = bookingId_Encrypted;
    }
}
