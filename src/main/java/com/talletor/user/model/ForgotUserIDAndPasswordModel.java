/*
 * Carries an int Flag and four strings, MemberID, MemberID_Encrypted, Message and SecurityQuesion,
 * through plain accessors over private fields, with no validation. MemberID and MemberID_Encrypted
 * are independent fields: setting one never updates or derives the other, so a caller must fill
 * each one it needs.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class ForgotUserIDAndPasswordModel implements Serializable
{
    private int Flag;

    private String MemberID, MemberID_Encrypted, Message, SecurityQuesion;

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSecurityQuesion() {
        return SecurityQuesion;
    }

    public void setSecurityQuesion(String securityQuesion) {
        SecurityQuesion = securityQuesion;
    }
}
