package com.talletor.payment.model;

public class ConfirmPaymentResponse
{
    /**
     * Response holder for a payment confirmation: payment type, point-payment success and partial
     * flags, an encrypted token and a boxed integer token, an HTML form string, a gateway response
     * URL and the encrypted booking id. It is not Serializable. The boolean flags default to false
     * and the object fields to null until set.
     */
    String PaymentType;
    boolean IsPointPaymentSuccessful;
    boolean IsPartial;
    String encryptedToken;
    /**
     * Token is boxed and may be null; encryptedToken is a separate string, and neither is derived
     * from the other here.
     */
    Integer Token;
    String HtmlForm;
    String PaymentGatewayResponseURL;
    String BookingId_Encrypted;

    public String getEncryptedToken()
    {
        return encryptedToken;
    }

    public void setEncryptedToken(String tokenNoEncrypt)
    {
        this.encryptedToken = tokenNoEncrypt;
    }

    public String getBookingId_Encrypted()
    {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String BookingId_Encrypted)
    {
        this.BookingId_Encrypted = BookingId_Encrypted;
    }

    /**
     * setIsPartial and setPartial both write IsPartial, so either setter naming style reaches the
     * same field.
     */
    public void setIsPartial(boolean isPartial)
    {
        IsPartial = isPartial;
    }

    /**
     * setIsPointPaymentSuccessful and setPointPaymentSuccessful both write
     * IsPointPaymentSuccessful.
     */
    public void setIsPointPaymentSuccessful(boolean isPointPaymentSuccessful)
    {
        IsPointPaymentSuccessful = isPointPaymentSuccessful;
    }

    public boolean isPointPaymentSuccessful()
    {
        return IsPointPaymentSuccessful;
    }

    public void setPointPaymentSuccessful(boolean pointPaymentSuccessful)
    {
        IsPointPaymentSuccessful = pointPaymentSuccessful;
    }

    public String getPaymentType()
    {
        return PaymentType;
    }

    public void setPaymentType(String paymentType)
    {
        PaymentType = paymentType;
    }

    public boolean isPartial()
    {
        return IsPartial;
    }

    public void setPartial(boolean partial)
    {
        IsPartial = partial;
    }

    public Integer getToken()
    {
        return Token;
    }

    public void setToken(Integer token)
    {
        Token = token;
    }

    public String getHtmlForm()
    {
        return HtmlForm;
    }

    public void setHtmlForm(String htmlForm)
    {
        HtmlForm = htmlForm;
    }

    public String getPaymentGatewayResponseURL()
    {
        return PaymentGatewayResponseURL;
    }

    public void setPaymentGatewayResponseURL(String paymentGatewayResponseURL)
    {
        PaymentGatewayResponseURL = paymentGatewayResponseURL;
    }
}
