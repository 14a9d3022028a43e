package com.talletor.payment.helper;

import android.view.View;

final class PointPaymentCancelListener
  implements View.OnClickListener
{
  private PointPaymentHelper owner;

  PointPaymentCancelListener(PointPaymentHelper paramPointPaymentHelper)
  {
    owner = paramPointPaymentHelper;
  }

  /**
   * Restores the amount chosen at construction, then closes the dialog that validateRedemption
   * opened.
   */
  public final void onClick(View paramView)
  {
    PointPaymentHelper localPointPaymentHelper = owner;
    if (localPointPaymentHelper.usedAmount != null) {
      localPointPaymentHelper.updateAmount(localPointPaymentHelper.usedAmount);
    }
    localPointPaymentHelper.dialog.cancel();
  }
}
