package com.talletor.payment.helper;

import android.view.View;

final class SaveCardCheckClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  SaveCardCheckClickListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    // Same action as SaveCardLayoutClickListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
