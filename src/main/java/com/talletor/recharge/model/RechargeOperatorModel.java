package com.talletor.recharge.model;

/**
 * An operator row of the local recharge database. Length, digit and fixed amounts are the stored
 * comma lists, e.g. "10,12"; null when the column is empty.
 */
public class RechargeOperatorModel {
    private int operatorId;
    private String operatorName;
    private String operatorCode;
    private int rechargeTypeId;
    private int minAmount;
    private int maxAmount;
    private String length;
    private String digit;
    private String fixedAmount;

    public RechargeOperatorModel(int operatorId, String operatorName, String operatorCode, int rechargeTypeId,
                                 int minAmount, int maxAmount, String length, String digit, String fixedAmount) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.operatorCode = operatorCode;
        this.rechargeTypeId = rechargeTypeId;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.length = length;
        this.digit = digit;
        this.fixedAmount = fixedAmount;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public String getLength() {
        return length;
    }

    public String getDigit() {
        return digit;
    }

    public String getFixedAmount() {
        return fixedAmount;
    }

    /**
     * Lists and pickers show the operator by name.
     */
    @Override
    public String toString() {
        return operatorName;
    }
}
