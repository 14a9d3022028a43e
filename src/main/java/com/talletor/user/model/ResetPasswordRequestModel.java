/*
 * Carries four strings, OTP, MemberID, NewPassword and MemberID_Encrypted, as one object with
 * private fields and plain accessors. Nothing is hashed, trimmed or checked here, so each value
 * reaches the reader exactly as the caller set it, null included.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class ResetPasswordRequestModel implements Serializable
{
    private String OTP,MemberID,NewPassword,MemberID_Encrypted;

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }
}
