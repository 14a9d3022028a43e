package com.talletor.payment.model;

import java.io.Serializable;

/**
 * Serializable holder describing one points program entry: names, available points and amount,
 * point value, ids, membership number, an amount to redeem, a total and a program URL. Only
 * AmountToRedeeem and programURL can change after construction; every other field has a getter but
 * no setter.
 */
public class MultiPointVector implements Serializable
{

    String ProgramName;
    String BankName;
    double AvailablePoints;
    double PointValue;
    double AvailableAmount;
    int ProgramID;
    String MemberShipNo;
    int ProgramMemberID;
    double AmountToRedeeem;
    double TotalAmount;
    String programURL;

    /**
     * Takes all eleven values positionally, several of them doubles next to each other, so
     * swapping two of them compiles without error.
     */
    public MultiPointVector(String programName, String bankName, double availablePoints,
                            double pointValue, double availableAmount, int programID,
                            String memberShipNo, int programMemberID, double amountToRedeeem,
                            double totalAmount, String programURL)
    {
        // These defaults are overwritten by the assignments below, so the stored values are
        // exactly the arguments; a null name passed in is stored as null, not as an empty string.
        ProgramName = "";
        BankName = "";
        AvailablePoints = 0.0;
        PointValue = 0.0;
        AvailableAmount = 0.0;
        ProgramID = 0;
        MemberShipNo = "";
        ProgramMemberID = 0;
        AmountToRedeeem = 0.0;
        TotalAmount = 0.0;

        ProgramName = programName;
        BankName = bankName;
        AvailablePoints = availablePoints;
        PointValue = pointValue;
        AvailableAmount = availableAmount;
        ProgramID = programID;
        MemberShipNo = memberShipNo;
        ProgramMemberID = programMemberID;
        AmountToRedeeem = amountToRedeeem;
        TotalAmount = totalAmount;
        this.programURL = programURL;
    }

    public String getProgramURL()
    {
        return programURL;
    }

    public void setProgramURL(String programURL)
    {
        this.programURL = programURL;
    }

    public String getProgramName()
    {
        return ProgramName;
    }

    public String getBankName()
    {
        return BankName;
    }

    public double getAvailablePoints()
    {
        return AvailablePoints;
    }

    public double getPointValue()
    {
        return PointValue;
    }

    public double getAvailableAmount()
    {
        return AvailableAmount;
    }

    /**
     * Returns the ProgramID field; the accessor name uses "Id" while the field uses "ID".
     */
    public int getProgramId()
    {
        return ProgramID;
    }

    public String getMemberShipNo()
    {
        return MemberShipNo;
    }

    public int getProgramMemberID()
    {
        return ProgramMemberID;
    }

    public double getAmountToRedeeem()
    {
        return AmountToRedeeem;
    }

    /**
     * The only amount that can be changed after construction, so it holds the current redemption
     * amount for this entry.
     */
    public void setAmountToRedeeem(double amountToRedeeem)
    {
        AmountToRedeeem = amountToRedeeem;
    }

    public double getTotalAmount()
    {
        return TotalAmount;
    }

}
