/*
 * Serializable offer bean with private fields behind getters and setters; dates, terms and the
 * promotion value stay strings, with no parsing or checks.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class OfferModel implements Serializable {

    /**
     * CorporateId, OfferId and OfferType are primitive long, so an unset value reads as 0 and can
     * never be null.
     */
    private long CorporateId;

    public long getCorporateId() {
        return CorporateId;
    }

    public void setCorporateId(long corporateId) {
        CorporateId = corporateId;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The start and end dates are raw strings; nothing here compares them or checks that the start
     * comes first.
     */
    private String OfferEndDate;

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public void setOfferEndDate(String offerEndDate) {
        OfferEndDate = offerEndDate;
    }

    private long OfferId;

    public long getOfferId() {
        return OfferId;
    }

    public void setOfferId(long offerId) {
        OfferId = offerId;
    }

    private String OfferStartDate;

    public String getOfferStartDate() {
        return OfferStartDate;
    }

    public void setOfferStartDate(String offerStartDate) {
        OfferStartDate = offerStartDate;
    }

    private String OfferTNC;

    public String getOfferTNC() {
        return OfferTNC;
    }

    public void setOfferTNC(String offerTNC) {
        OfferTNC = offerTNC;
    }

    private long OfferType;

    public long getOfferType() {
        return OfferType;
    }

    public void setOfferType(long offerType) {
        OfferType = offerType;
    }

    /**
     * PromotionValue is text while Value is a primitive double defaulting to 0.0; the two are
     * stored independently and are never kept in step.
     */
    private String PromotionValue;

    public String getPromotionValue() {
        return PromotionValue;
    }

    public void setPromotionValue(String promotionValue) {
        PromotionValue = promotionValue;
    }

    private double Value;

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }
}
