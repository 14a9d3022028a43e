/*
 * CardDetail holds one card's fields as plain strings, with one boolean for the card kind. The
 * full constructor fills every field, and the no-argument constructor leaves them all unset.
 * CvvText is the only field with a setter, so it is the only value that can change after
 * construction.
 */
package com.talletor.payment.model;

import java.io.Serializable;

/**
 * A card offered on the payment form: one saved after an earlier payment (stored without its CVV),
 * or the blank "Other Card" entry made with the no-argument constructor.
 */
public class CardDetail implements Serializable
{
    String CardNumber;
    String FirstFour;
    String LastFour;
    String CardOwnerName;
    String ExpiryMonth;
    String ExpiryYear;
    boolean IsCardMaestro;
    /**
     * Stays null for a saved card until setCvvText fills it from the form.
     */
    String CvvText;
    String CardCompany;
    String CardType;

    /**
     * Leaves every String null and IsCardMaestro false, so isCardNew returns true for this entry.
     */
    public CardDetail()
    {
    }

    public CardDetail(String cardNumber, String firstFour, String lastFour, String cardOwnerName, String expiryMonth,
                      String expiryYear, boolean isCardMaestro, String cvvText, String cardCompany, String cardType)
    {
        this.CardNumber = cardNumber;
        this.FirstFour = firstFour;
        this.LastFour = lastFour;
        this.CardOwnerName = cardOwnerName;
        this.ExpiryMonth = expiryMonth;
        this.ExpiryYear = expiryYear;
        this.IsCardMaestro = isCardMaestro;
        this.CvvText = cvvText;
        this.CardCompany = cardCompany;
        this.CardType = cardType;
    }

    /**
     * The blank entry is the one without a card number.
     */
    public boolean isCardNew()
    {
        // Only null counts as new: a card built with an empty string as its number is treated as
        // saved.
        return CardNumber == null;
    }

    public String getCardNumber()
    {
        return CardNumber;
    }

    public String getFirstFour()
    {
        return FirstFour;
    }

    public String getLastFour()
    {
        return LastFour;
    }

    public String getCardOwnerName()
    {
        return CardOwnerName;
    }

    public String getExpiryMonth()
    {
        return ExpiryMonth;
    }

    public String getExpiryYear()
    {
        return ExpiryYear;
    }

    public boolean isCardMaestro()
    {
        return IsCardMaestro;
    }

    public String getCvvText()
    {
        return CvvText;
    }

    public void setCvvText(String cvvText)
    {
        CvvText = cvvText;
    }

    public String getCardCompany()
    {
        return CardCompany;
    }

    public String getCardType()
    {
        return CardType;
    }
}
