/*
 * One dated points entry with a details text, used as the element type by both AccuralNExpiry type
 * tokens.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class CommonAccuralNExpiryModel implements Serializable
{
    String Details;

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Boxed Double, so Points is null when absent rather than 0.
     */
    Double Points;

    public Double getPoints() {
        return Points;
    }

    public void setPoints(Double points) {
        Points = points;
    }
}
