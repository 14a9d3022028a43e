/*
 * Bean holding a security question text, a message, a member id and a flag, used as the payload
 * type read through ProfileResponseTypeToken.
 */
package com.talletor.account.models;

public class ProfileResponseModel
{
    String SecurituQuesion,Message;
    /**
     * Boxed Integer fields that are null when never set; unboxing them then throws
     * NullPointerException.
     */
    Integer MemberID,Flag;

    public String getSecurituQuesion() {
        return SecurituQuesion;
    }

    public void setSecurituQuesion(String securituQuesion) {
        SecurituQuesion = securituQuesion;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Integer getMemberID() {
        return MemberID;
    }

    public void setMemberID(Integer memberID) {
        MemberID = memberID;
    }

    public Integer getFlag() {
        return Flag;
    }

    public void setFlag(Integer flag) {
        Flag = flag;
    }
}
