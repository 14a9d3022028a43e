/*
 * Carries an int Flag, a Message and a MissingQueueID through private fields and plain accessors.
 * MissingQueueID is kept as a String, so any value, including an empty or non-numeric one, is
 * stored unchanged.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class MissingQueueModel implements Serializable
{
    private int Flag;

    private String Message,MissingQueueID;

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

    public String getMissingQueueID() {
        return MissingQueueID;
    }

    public void setMissingQueueID(String missingQueueID) {
        MissingQueueID = missingQueueID;
    }
}
