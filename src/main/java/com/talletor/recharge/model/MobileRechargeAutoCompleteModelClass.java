/*
 * Holds one mobile recharge suggestion: the number, region and operator names, and the region and
 * operator ids.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class MobileRechargeAutoCompleteModelClass implements Serializable {
    String MobileNo;
    String RegionName;


    /**
     * The accessor names differ from the fields: MobileNumber maps to MobileNo, MobileRegion to
     * RegionName, RegionID to RegionId, MobileOperaterID to OperatorId.
     */
    public String getMobileNumber() {
        return MobileNo;
    }

    public void setMobileNumber(String MobileNumberName) {
        this.MobileNo = MobileNumberName;
    }


    public String getMobileRegion() {
        return RegionName;
    }


    public void setMobileRegion(String MobileRegionName) {
        this.RegionName = MobileRegionName;
    }
    /**
     * Fixed at 1L, so serialized instances stay readable only while this value is unchanged;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public String getMobileOperator() {
        return OperatorName;
    }
    public void setMobileOperator(String MobileOperatorName) {
        this.OperatorName = MobileOperatorName;
    }

    public int getRegionID() {
        return RegionId;
    }
    public void setRegionID(int RegionID) {
        this.RegionId = RegionID;
    }


    public int getMobileOperaterID() {
        return OperatorId;
    }
    public void setMobileOperaterID(int MobileOperatorId) {
        this.OperatorId = MobileOperatorId;
    }
    /**
     * Both ids are primitives and read as 0 when never set.
     */
    int OperatorId;
    String OperatorName;
    int RegionId;

}
