package com.talletor.payment.model;

import java.io.Serializable;

/**
 * Serializable request holder for confirming a points payment: the encrypted booking id, a Bin
 * string, the card data, an MPointAmount, points to redeem, a redemption type and a card amount,
 * each with a getter and setter. The amounts are boxed Doubles, so any left unset stays null, and
 * unboxing it into a double throws NullPointerException.
 */
public class ConfirmMPointRequestModel implements Serializable
{
    String BookingId_Encrypted;
    String Bin;
    /**
     * The field has the same name as its type; where both could apply, Java reads the name as the
     * field, as in setCardData.
     */
    CardData CardData;
    Double MPointAmount;
    Double PointsToRedeem;
    String RedemptionType;

    /**
     * setPayByCardAmount writes this field even though its parameter is named pointAmt.
     */
    Double PayByCardAmount;

    public String getBookingId_Encrypted()
    {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted)
    {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    public String getBin()
    {
        return Bin;
    }

    public void setBin(String bin)
    {
        Bin = bin;
    }

    public CardData getCardData()
    {
        return CardData;
    }

    public void setCardData(CardData card)
    {
        CardData = card;
    }

    public Double getMPointAmount()
    {
        return MPointAmount;
    }

    public void setMPointAmount(Double MPointAmount)
    {
        this.MPointAmount = MPointAmount;
    }

    public String getRedemptionType()
    {
        return RedemptionType;
    }

    public void setRedemptionType(String redemptionType)
    {
        RedemptionType = redemptionType;
    }

    public Double getPointsToRedeem()
    {
        return PointsToRedeem;
    }

    public void setPointsToRedeem(Double pointsToRedeem)
    {
        PointsToRedeem = pointsToRedeem;
    }

    public Double getPayByCardAmount()
    {
        return PayByCardAmount;
    }

    public void setPayByCardAmount(Double pointAmt)
    {
        PayByCardAmount = pointAmt;
    }
}
