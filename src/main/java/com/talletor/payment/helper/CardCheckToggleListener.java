package com.talletor.payment.helper;

import android.view.View;

final class CardCheckToggleListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  CardCheckToggleListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Flips the checkbox itself, then syncs the CVV fields with its new state.
    owner.newCardCheckBox.setChecked(!owner.newCardCheckBox.isChecked());
    owner.setCvvFieldsVisible(owner.newCardCheckBox.isChecked());
  }
}
