/*
 * Plain bean of an encrypted member id, a numeric member id, a flag, a message and a security
 * question text, each package-private with an unchecked getter and setter.
 */
package com.talletor.account.models;

public class ChangePasswordResponseModel {
    /**
     * The encrypted id is kept as an opaque string; nothing here decodes it.
     */
    String MemberID_Encrypted;

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    /**
     * Flag and MemberID are boxed Integer, so they stay null when never set, and unboxing them
     * then throws NullPointerException.
     */
    Integer Flag;

    public Integer getFlag() {
        return Flag;
    }

    public void setFlag(Integer flag) {
        Flag = flag;
    }

    Integer MemberID;

    public Integer getMemberID() {
        return MemberID;
    }

    public void setMemberID(Integer memberID) {
        MemberID = memberID;
    }

    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    String SecurityQuesion;

    public String getSecurityQuesion() {
        return SecurityQuesion;
    }

    public void setSecurityQuesion(String securityQuesion) {
        SecurityQuesion = securityQuesion;
    }
}
