package com.talletor.payment.helper;

import android.view.View;

final class SaveCardCheckClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  SaveCardCheckClickListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Same action as SaveCardLayoutClickListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
