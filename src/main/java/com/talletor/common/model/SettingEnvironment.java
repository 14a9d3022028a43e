/*
 * Describes a selectable environment: a button id, a numeric mode, a URL and a logging switch, all
 * set by the constructor and open to setters.
 */
package com.talletor.common.model;

public class SettingEnvironment {

    int buttonID;
    int mode;
    String url;
    boolean isLogEnable;

    public int getButtonID() {
        return buttonID;
    }

    public void setButtonID(int buttonID) {
        this.buttonID = buttonID;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLogEnable() {
        return isLogEnable;
    }

    public void setLogEnable(boolean logEnable) {
        isLogEnable = logEnable;
    }

    /**
     * Maps mode to a label: 0 gives Live, 1 Development, 2 QA and 3 UAT. Any other mode, such as
     * -1 or 4, yields an empty string, never null.
     */
    public String getModeString() {
        String modeString = "";
        switch (getMode()) {
            case 0:
                modeString = "Live";
                break;
            case 1:
                modeString = "Development";
                break;
            case 2:
                modeString = "QA";
                break;
            case 3:
                modeString = "UAT";
                break;
            default:
                break;
        }
        return modeString;
    }

    public SettingEnvironment(int buttonID, int mode, String url, boolean isLogEnable) {
        this.buttonID = buttonID;
        this.mode = mode;
        this.url = url;
        this.isLogEnable = isLogEnable;
    }
}
