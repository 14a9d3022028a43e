package com.talletor.payment.helper;

public final class PaymentConstants
{
  /**
   * Payment mode codes (points alone, or points and card) and the number of saved cards above
   * which no further card can be saved. They are public and not final, so any class can reassign
   * them.
   */
  public static int PAYMENT_MODE_POINTS = 1;
  public static int PAYMENT_MODE_CARD = 2;
  public static int MAX_SAVED_CARDS = 7;

  public PaymentConstants()
  {
  }

}
