package com.talletor.payment.helper;

import android.view.View;

final class ResetCardListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  ResetCardListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Unchecks the new-card box first, then hides CVV and expiry and clears the inputs.
    owner.newCardCheckBox.setChecked(false);
    owner.hideCvvFields();
  }
}
