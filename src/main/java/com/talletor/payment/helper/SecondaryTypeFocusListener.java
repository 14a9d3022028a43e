package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class SecondaryTypeFocusListener
  implements View.OnFocusChangeListener
{
  private CardFormHelper owner;

  SecondaryTypeFocusListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  /**
   * Opens the dialog when the field gains focus, as indicated by paramBoolean.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.secondaryTypeView.getId()), owner.secondaryTypeNames);
  }
}
