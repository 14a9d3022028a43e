/*
 * Carries a MemberID_Encrypted, a Message and an int Flag through private fields and plain
 * accessors. Unlike SendOTPModal, it extends no other model, so these three fields are all it
 * holds.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class VerifyOTPModal implements Serializable
{


    private String MemberID_Encrypted,Message;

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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
