/*
 * Holds two int values, ForceUpdate and SoftUpdate, as plain properties. Each reads 0 until set,
 * and nothing limits the values stored.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class AppVersionResponse implements Serializable
{




    int ForceUpdate;
    int SoftUpdate;

    public int getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        ForceUpdate = forceUpdate;
    }

    public int getSoftUpdate() {
        return SoftUpdate;
    }

    public void setSoftUpdate(int softUpdate) {
        SoftUpdate = softUpdate;
    }
}
