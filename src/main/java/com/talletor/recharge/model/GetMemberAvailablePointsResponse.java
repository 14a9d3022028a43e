/*
 * Holds a member's points balance, its money value and the point rate. The two balance getters
 * clamp at zero, while PointRate is returned as stored.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class GetMemberAvailablePointsResponse implements Serializable{
    double PointRate;

    public double getPointRate() {
        return PointRate;
    }

    public void setPointRate(double pointRate) {
        PointRate = pointRate;
    }

    /**
     * Any value not above zero, NaN included, comes back as 0, so a stored -12.5 reads as 0.
     */
    public double getPointsValueInAmount() {
        if (PointsValueInAmount > 0)
            return PointsValueInAmount;
        return 0;
    }

    public void setPointsValueInAmount(double pointsValueInAmount) {
        PointsValueInAmount = pointsValueInAmount;
    }

    public double getPoints() {
        if (Points > 0)
            return Points;
        return 0;
    }

    public void setPoints(double points) {
        Points = points;
    }

    double PointsValueInAmount;
    double Points;
}
