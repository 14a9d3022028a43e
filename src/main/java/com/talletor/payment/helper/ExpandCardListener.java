package com.talletor.payment.helper;

import android.view.View;

final class ExpandCardListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  ExpandCardListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Same action as ExpandCardTapListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
