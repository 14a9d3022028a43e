/*
 * Plain data holder for a feedback entry: a member id, a security question text, a message and an
 * integer flag. Each value is read and written through its own getter and setter, with no checks.
 */
package com.talletor.sliders.model;

public class FeedbackModel {

    private int MemberID;
    private String SecurityQuesion;
    private String Message;
    private int Flag;

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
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
