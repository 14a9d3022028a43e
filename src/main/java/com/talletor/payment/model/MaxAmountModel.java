package com.talletor.payment.model;

import java.io.Serializable;

/**
 * Holds one maximum amount, which reads as 0.0 until it is set.
 */
public class MaxAmountModel implements Serializable
{
    private double maxAmount;

    public double getMaxAmount()
    {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount)
    {
        this.maxAmount = maxAmount;
    }
}
