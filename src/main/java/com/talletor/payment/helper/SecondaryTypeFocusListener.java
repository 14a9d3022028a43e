package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class SecondaryTypeFocusListener
  implements View.OnFocusChangeListener
{
  private CardFormHelper owner;

  SecondaryTypeFocusListener(CardFormHelper form)
  {
    owner = form;
  }

  /**
   * Opens the dialog when the field gains focus, as indicated by hasFocus.
   */
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.secondaryTypeView.getId()), owner.secondaryTypeNames);
  }
}
