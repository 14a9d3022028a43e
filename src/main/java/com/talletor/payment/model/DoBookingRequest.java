/*
 * Request holder for a booking call that carries the encrypted booking id and a token, either as
 * an integer or as an encrypted string. There is one constructor for each token form and no
 * no-argument constructor.
 */
package com.talletor.payment.model;

public class DoBookingRequest
{
    /**
     * Neither constructor sets BookingId, so it stays "0" unless setBookingId is called.
     */
    String BookingId = "0";
    String BookingId_Encrypted;
    Integer TokenNo;
    String tokenNoEncrypt;

    public String getBookingId_Encrypted()
    {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String BookingId_Encrypted)
    {
        this.BookingId_Encrypted = BookingId_Encrypted;
    }

    /**
     * This overload fills TokenNo and leaves tokenNoEncrypt null; the String overload does the
     * reverse. A call whose second argument is a bare null matches both overloads and does not
     * compile.
     */
    public DoBookingRequest(String bookingId_Encrypted, Integer TokenNo)
    {
        BookingId_Encrypted = bookingId_Encrypted;
        this.TokenNo = TokenNo;
    }

    public String getTokenNoEncrypt()
    {
        return tokenNoEncrypt;
    }

    public void setTokenNoEncrypt(String tokenNoEncrypt)
    {
        this.tokenNoEncrypt = tokenNoEncrypt;
    }

    public DoBookingRequest(String BookingId_Encrypted, String tokenNoEncrypt)
    {
        this.BookingId_Encrypted = BookingId_Encrypted;
        this.tokenNoEncrypt = tokenNoEncrypt;
    }

    public String getBookingId()
    {
        return BookingId;
    }

    public void setBookingId(String bookingId)
    {
        BookingId = bookingId;
    }

    public Integer getTokenNo()
    {
        return TokenNo;
    }

    public void setTokenNo(Integer tokenNo)
    {
        TokenNo = tokenNo;
    }
}
