/*
 * Serializable holder for a receipt response: an Integer Flag and a Content string. Flag may be
 * null, and unboxing a null Flag into an int throws NullPointerException.
 */
package com.talletor.payment.model;

import java.io.Serializable;

public class GetPaymentReceiptResponse implements Serializable
{
    Integer Flag;
    String Content;

    public Integer getFlag()
    {
        return Flag;
    }

    public void setFlag(Integer flag)
    {
        Flag = flag;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }
}
