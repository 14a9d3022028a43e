/*
 * Holds the data for saving a recharge: encrypted booking and member ids, contact mobile number,
 * the buyer's title, first, middle and last name, email and phone, a request number and a numeric
 * member id. The receipt submit listener receives it wrapped in a CommonRequest and sends the
 * inner object to saveRecharge.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class SaveRechargeRequest implements Serializable {

    /**
     * The encrypted ids are opaque strings that are stored and returned unchanged.
     */
    private String BookingId_Encrypted;

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    public String getMemberId_Encrypted() {
        return MemberId_Encrypted;
    }

    public void setMemberId_Encrypted(String memberId_Encrypted) {
        MemberId_Encrypted = memberId_Encrypted;
    }

    private String MemberId_Encrypted;

    public String getContactMobileNumber() {
        return ContactMobileNumber;
    }

    public void setContactMobileNumber(String contactMobileNumber) {
        ContactMobileNumber = contactMobileNumber;
    }

    /**
     * The contact mobile number is held separately from Phone, and each has its own accessor.
     */
    private String ContactMobileNumber;

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        Firstname = firstname;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String MiddleName;
    private String Email;
    private String Firstname;
    private String LastName;
    private String Phone;
    private String Title;

    public String getRequestNo() {
        return RequestNo;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    private String RequestNo;
    /**
     * The member id appears twice: as the encrypted string MemberId_Encrypted and as this
     * primitive long, which reads 0 until set. The string fields stay null until set.
     */
    private long MemberId;



}
