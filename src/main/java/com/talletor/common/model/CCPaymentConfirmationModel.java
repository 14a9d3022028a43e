/*
 * Serializable result of a payment confirmation, carrying the available points as text and the
 * redemption request id as an int, with plain accessors.
 */
package com.talletor.common.model;

import java.io.Serializable;

public class CCPaymentConfirmationModel implements Serializable {

    String AvilablePoints;

    int RedemptionRequestId;

    public String getAvilablePoints() {
        return AvilablePoints;
    }

    public void setAvilablePoints(String avilablePoints) {
        AvilablePoints = avilablePoints;
    }

    public int getRedemptionRequestId() {
        return RedemptionRequestId;
    }

    public void setRedemptionRequestId(int redemptionRequestId) {
        RedemptionRequestId = redemptionRequestId;
    }
}
