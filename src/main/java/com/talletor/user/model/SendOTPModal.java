/*
 * Extends OTPModal with a MemberID_Encrypted, a Message, a MemberID and an int Flag, each behind a
 * plain private-field accessor. These fields are separate from anything OTPModal holds and change
 * only through these setters.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class SendOTPModal extends OTPModal implements Serializable {


    private String MemberID_Encrypted,Message,MemberID;

    private int Flag;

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
}
