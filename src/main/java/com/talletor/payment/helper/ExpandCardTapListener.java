package com.talletor.payment.helper;

import android.view.View;

final class ExpandCardTapListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  ExpandCardTapListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Same action as ExpandCardListener: flips the save-card choice.
    owner.toggleSaveCard();
  }
}
