package com.talletor.payment.helper;

import android.view.View;

final class SaveCardLayoutClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  SaveCardLayoutClickListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Same action as SaveCardCheckClickListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
