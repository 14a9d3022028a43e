/*
 * On click, unchecks the new-card box and resets the card fields to the required-hint state
 * through hideCvvFields.
 */
package com.talletor.payment.helper;

import android.view.View;

final class ClearCardListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  ClearCardListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    owner.newCardCheckBox.setChecked(false);
    owner.hideCvvFields();
  }
}
