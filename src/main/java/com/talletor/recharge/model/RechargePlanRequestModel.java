/*
 * Carries the recharge type, operator and region ids for a plan lookup. Both plan-request
 * listeners set all three before sending.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class RechargePlanRequestModel implements Serializable{

    public Integer getRechargeTypeId() {
        return RechargeTypeId;
    }

    public void setRechargeTypeId(Integer rechargeTypeId) {
        RechargeTypeId = rechargeTypeId;
    }

    /**
     * The ids are boxed Integers; an unset one stays null, and setRegionId(0) autoboxes to a
     * non-null 0.
     */
    private Integer RechargeTypeId;

    public Integer getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(Integer operatorId) {
        OperatorId = operatorId;
    }

    private Integer OperatorId;

    public Integer getRegionId() {
        return RegionId;
    }

    public void setRegionId(Integer regionId) {
        RegionId = regionId;
    }

    private Integer RegionId;
}
