package com.talletor.user.model;

import java.io.Serializable;

/**
 * Common part of the OTP models: the OTP Type (for example 1 for sign-up, 5 for the session
 * check).
 */
public class OTPModal implements Serializable {

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
