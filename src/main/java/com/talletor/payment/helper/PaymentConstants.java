package com.talletor.payment.helper;

public final class PaymentConstants
{
  /**
   * Payment mode codes. They are public and not final, so any class can reassign them.
   */
  public static int PAYMENT_MODE_ONE = 1;
  public static int PAYMENT_MODE_TWO = 2;
  public static int PAYMENT_MODE_SEVEN = 7;

  public PaymentConstants()
  {
  }

}
