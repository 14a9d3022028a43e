/*
 * Holds a LoginID, an int Flag and a Message as plain properties whose fields are package-private.
 * Unlike most models here, it does not implement Serializable.
 */
package com.talletor.user.model;

public class CheckUserIDModel
{


    String LoginID;


    int Flag;

    String Message;

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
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
