package com.talletor.payment.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a saved flag and a list of CardDetail entries. Both fields may be null
 * until set.
 */
public class MemberPaymentCardDataModel implements Serializable
{
    private Boolean IsSaved;

    private ArrayList<CardDetail> MemberPaymentCard;

    public Boolean getIsSaved()
    {
        return IsSaved;
    }

    public void setIsSaved(Boolean isSaved)
    {
        IsSaved = isSaved;
    }

    public ArrayList<CardDetail> getMemberPaymentCard()
    {
        // Returns the stored list itself, so changes made through it change this model.
        return MemberPaymentCard;
    }

    public void setMemberPaymentCard(ArrayList<CardDetail> memberPaymentCard)
    {
        MemberPaymentCard = memberPaymentCard;
    }
}
