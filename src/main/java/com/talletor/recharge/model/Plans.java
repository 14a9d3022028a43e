/*
 * Holds one recharge plan as five strings: value, validity, talk time, and full and short
 * descriptions.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class Plans implements Serializable {

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    public String getTalkTime() {
        return TalkTime;
    }

    public void setTalkTime(String talkTime) {
        TalkTime = talkTime;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    /**
     * Every field is a private String that stays null until set. Value is text too, so a caller
     * needing a number must parse it, and non-numeric text will fail.
     */
    private String Value;
    private  String Validity;
    private String TalkTime;
    private String FullDescription;
    private String ShortDescription;

}
