/*
 * Carries an int Flag and three strings, Message, MemberID and SecurityQuesion, through plain
 * getters and setters that do no checks. The fields are private, so the accessors are the only way
 * in from outside. An unset Flag reads 0 and unset strings read null.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class ChangeUserIDModel implements Serializable
{
    private int Flag;

    private String Message, MemberID, SecurityQuesion;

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
