/*
 * On click, passes the new-card check box's current state to setCvvFieldsVisible without changing
 * the box.
 */
package com.talletor.payment.helper;

import android.view.View;

final class CardCheckSyncListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  CardCheckSyncListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    owner.setCvvFieldsVisible(owner.newCardCheckBox.isChecked());
  }
}
