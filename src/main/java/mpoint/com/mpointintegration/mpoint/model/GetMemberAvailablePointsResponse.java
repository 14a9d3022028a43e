/*
 * Serializable holder for a member's points figures. Two of its getters clamp negative values to
 * zero, while the stored fields keep whatever was set.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class GetMemberAvailablePointsResponse implements Serializable {

    double PointRate;
    double PointsValueInAmount;
    double Points;

    /**
     * PointRate is returned as stored, with no clamping, unlike the two getters below.
     */
    public double getPointRate() {
        return PointRate;
    }

    public void setPointRate(double pointRate) {
        PointRate = pointRate;
    }

    public double getPointsValueInAmount() {
        // Zero or negative values read as 0, for example a stored -12.5 is returned as 0; the
        // field itself is left unchanged.
        if(PointsValueInAmount > 0){
            return PointsValueInAmount;
        }
        return 0;
    }

    public void setPointsValueInAmount(double pointsValueInAmount) {
        PointsValueInAmount = pointsValueInAmount;
    }

    public double getPoints() {
        // Clamped the same way: a stored -3.0 is returned as 0, and a stored 40.0 is returned as
        // 40.0.
        if(Points > 0){
            return Points;
        }
        return 0;
    }

    public void setPoints(double points) {
        Points = points;
    }

}
