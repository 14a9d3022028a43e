package com.talletor.payment.model;

/**
 * Plain holder for a card id, a name, a card type and two strings, FirstFour and LastFour, each
 * with a getter and setter. Unlike CardData it is not Serializable.
 */
public class PaymentCard
{
    /**
     * CardId is boxed, so it is null until set, and unboxing it into an int would then throw
     * NullPointerException.
     */
    Integer CardId;
    String Name;
    String CardType;
    String FirstFour;
    String LastFour;

    public String getFirstFour()
    {
        return FirstFour;
    }

    public void setFirstFour(String firstFour)
    {
        FirstFour = firstFour;
    }

    public String getLastFour()
    {
        return LastFour;
    }

    public void setLastFour(String lastFour)
    {
        LastFour = lastFour;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getCardType()
    {
        return CardType;
    }

    public void setCardType(String cardType)
    {
        CardType = cardType;
    }

    public Integer getCardId()
    {
        return CardId;
    }

    public void setCardId(Integer cardId)
    {
        CardId = cardId;
    }
}
