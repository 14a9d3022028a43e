/*
 * Request holder with the booking id, Bin, card data, redemption type, points and card amount also
 * found in ConfirmMPointRequestModel, plus an OriginUrl. It uses primitive doubles instead of
 * boxed ones and is not Serializable.
 */
package com.talletor.payment.model;

public class ConfirmPaymentRequest
{
    /**
     * Unset amounts read as 0.0, so a zero here cannot be told apart from a value never set.
     */
    double PayByCardAmount;
    /**
     * This field name starts in lower case, unlike the others, so anything matching fields by name
     * sees cardData.
     */
    CardData cardData;
    String RedemptionType;
    double PointsToRedeem;
    String OriginUrl;
    String Bin;
    String BookingId_Encrypted;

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

    public String getOriginUrl()
    {
        return OriginUrl;
    }

    public void setOriginUrl(String originUrl)
    {
        OriginUrl = originUrl;
    }

    public CardData getCardData()
    {
        return cardData;
    }

    public void setCardData(CardData cardData)
    {
        this.cardData = cardData;
    }

    public String getRedemptionType()
    {
        return RedemptionType;
    }

    public void setRedemptionType(String redemptionType)
    {
        RedemptionType = redemptionType;
    }

    public double getPointsToRedeem()
    {
        return PointsToRedeem;
    }

    public void setPointsToRedeem(double pointsToRedeem)
    {
        this.PointsToRedeem = pointsToRedeem;
    }

    public double getPayByCardAmount()
    {
        return PayByCardAmount;
    }

    public void setPayByCardAmount(double pointAmt)
    {
        PayByCardAmount = pointAmt;
    }
}
