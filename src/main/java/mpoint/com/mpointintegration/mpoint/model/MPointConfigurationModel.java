/*
 * Serializable holder for payment configuration, covering which payment modes are allowed, a
 * description, two fixed fees, a fee message and an amount range. Getters and setters only copy
 * values; nothing here checks that MinAmount is at most MaxAmount or that any value is present.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class MPointConfigurationModel implements Serializable{

    /**
     * The two mode flags are primitive booleans, so they read false when never set, not null.
     */
    boolean PayByPoint;
    boolean PayByCard;
    String MpointDescription;
    /**
     * Fees and amount limits are boxed Doubles and can be null; unboxing a null one into a double
     * throws NullPointerException.
     */
    Double StaticMemberPtsFee;
    Double StaticMemberCashFee;
    String TalletorFeeMessage;
    Double MinAmount;
    Double MaxAmount;

    public boolean isPayByPoint() {
        return PayByPoint;
    }

    public void setPayByPoint(boolean payByPoint) {
        PayByPoint = payByPoint;
    }

    public boolean isPayByCard() {
        return PayByCard;
    }

    public void setPayByCard(boolean payByCard) {
        PayByCard = payByCard;
    }

    /**
     * The accessor name differs from the field: getFeeMessage and setFeeMessage read and write
     * TalletorFeeMessage.
     */
    public String getFeeMessage() {
        return TalletorFeeMessage;
    }

    public void setFeeMessage(String feeMessage) {
        TalletorFeeMessage = feeMessage;
    }

    public Double getStaticMemberPtsFee() {
        return StaticMemberPtsFee;
    }

    public void setStaticMemberPtsFee(Double staticMemberPtsFee) {
        StaticMemberPtsFee = staticMemberPtsFee;
    }

    public String getMpointDescription() {
        return MpointDescription;
    }

    public void setMpointDescription(String mpointDescription) {
        MpointDescription = mpointDescription;
    }

    /**
     * Returns null when no minimum was set, so callers comparing amounts need to handle that case.
     */
    public Double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(Double minAmount) {
        MinAmount = minAmount;
    }

    public Double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        MaxAmount = maxAmount;
    }

    public Double getStaticMemberCashFee() {
        return StaticMemberCashFee;
    }

    public void setStaticMemberCashFee(Double staticMemberCashFee) {
        StaticMemberCashFee = staticMemberCashFee;
    }
}
