/*
 * Serializable holder for one card's number, expiry month and year, CVV, holder name, card type
 * and card company, all kept as strings. The constructor sets every field and each has a getter
 * and setter. Because the class is Serializable, the capitalized field names form part of its
 * serialized shape, so renaming a field changes that shape.
 */
package com.talletor.payment.model;

import java.io.Serializable;

public class CardData implements Serializable
{

    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    String CardNumber;
    String ExpiryMonth;
    String ExpiryYear;
    String CVV;
    String CardHolderName;
    String CardType;
    String CardCompany;

    /**
     * Takes all seven values in a fixed order (number, month, year, CVV, name, type, company);
     * swapping two string arguments compiles but stores them in the wrong fields.
     */
    public CardData(String cardNumber, String expiryMonth, String expiryYear, String cvv, String cardHolderName, String cardType, String cardCompany)
    {
        this.CardNumber = cardNumber;
        this.ExpiryMonth = expiryMonth;
        this.ExpiryYear = expiryYear;
        this.CVV = cvv;
        this.CardHolderName = cardHolderName;
        this.CardType = cardType;
        this.CardCompany = cardCompany;
    }

    public String getCardNumber()
    {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        CardNumber = cardNumber;
    }

    public String getExpiryMonth()
    {
        return ExpiryMonth;
    }

    public void setExpiryMonth(String expiryMonth)
    {
        ExpiryMonth = expiryMonth;
    }

    public String getExpiryYear()
    {
        return ExpiryYear;
    }

    public void setExpiryYear(String expiryYear)
    {
        ExpiryYear = expiryYear;
    }

    public String getCVV()
    {
        return CVV;
    }

    public void setCVV(String CVV)
    {
        this.CVV = CVV;
    }

    public String getCardHolderName()
    {
        return CardHolderName;
    }

    public void setCardHolderName(String cardHolderName)
    {
        CardHolderName = cardHolderName;
    }

    public String getCardType()
    {
        return CardType;
    }

    public void setCardType(String cardType)
    {
        CardType = cardType;
    }

    public String getCardCompany()
    {
        return CardCompany;
    }

    public void setCardCompany(String cardCompany)
    {
        CardCompany = cardCompany;
    }
}
