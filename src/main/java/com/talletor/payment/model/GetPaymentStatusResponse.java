package com.talletor.payment.model;

/**
 * Holds a boxed payment status, so it can be true, false or null when never set.
 */
public class GetPaymentStatusResponse
{
    Boolean PaymentStatus;

    public Boolean getPaymentStatus()
    {
        return PaymentStatus;
    }

    public void setPaymentStatus(Boolean paymentStatus)
    {
        PaymentStatus = paymentStatus;
    }
}
