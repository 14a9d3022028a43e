/*
 * On click, puts usedAmount back into the points fields through updateAmount when it is set, then
 * cancels the owner's error dialog.
 */
package com.talletor.payment.helper;

import android.view.View;

final class PointPaymentCancelListener
  implements View.OnClickListener
{
  private PointPaymentHelper owner;

  PointPaymentCancelListener(PointPaymentHelper helper)
  {
    owner = helper;
  }

  public final void onClick(View view)
  {
    if (owner.usedAmount != null) {
      owner.updateAmount(owner.usedAmount);
    }
    owner.dialog.cancel();
  }
}
