/*
 * Holds the fields for proceeding with a recharge: region, amount, mobile number, operator,
 * account number and recharge type.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class ProceedToRechargeRequestModel implements Serializable {

    public Integer getRegionId() {
        return RegionId;
    }

    public void setRegionId(Integer regionId) {
        RegionId = regionId;
    }

    /**
     * The numeric fields are boxed Integer and Double, so an unset one reads as null, not 0;
     * unboxing such a getter result into int or double throws NullPointerException.
     */
    private Integer RegionId;

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    private Double Amount;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    private String MobileNo;

    public Integer getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(Integer operatorId) {
        OperatorId = operatorId;
    }

    private Integer OperatorId;

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    private String AccountNo;

    public Integer getRechargeTypeId() {
        return RechargeTypeId;
    }

    public void setRechargeTypeId(Integer rechargeTypeId) {
        RechargeTypeId = rechargeTypeId;
    }

    private Integer RechargeTypeId;

}
