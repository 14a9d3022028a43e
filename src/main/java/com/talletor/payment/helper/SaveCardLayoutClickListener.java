package com.talletor.payment.helper;

import android.view.View;

final class SaveCardLayoutClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  SaveCardLayoutClickListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    // Same action as SaveCardCheckClickListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
