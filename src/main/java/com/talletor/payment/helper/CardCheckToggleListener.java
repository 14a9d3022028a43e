/*
 * On click, flips the owner's new-card check box, then passes the resulting state to
 * setCvvFieldsVisible, so a true state clears and shows the card fields.
 */
package com.talletor.payment.helper;

import android.view.View;

final class CardCheckToggleListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  CardCheckToggleListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    owner.newCardCheckBox.setChecked(!owner.newCardCheckBox.isChecked());
    owner.setCvvFieldsVisible(owner.newCardCheckBox.isChecked());
  }
}
