/*
 * Carries the result of saving a booking: an encrypted booking id string, the numeric booking id,
 * an auth key and a member id.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class SaveBookingDataModel implements Serializable {
    private String BookingId_Encrypted;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    /**
     * Boxed Integer, like MemberID, so it can be null; unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer BookingId;

    public Integer getBookingId() {
        return BookingId;
    }

    public void setBookingId(Integer bookingId) {
        BookingId = bookingId;
    }

    private String AuthKey;

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    private Integer MemberID;

    public Integer getMemberID() {
        return MemberID;
    }

    public void setMemberID(Integer memberID) {
        MemberID = memberID;
    }
}
