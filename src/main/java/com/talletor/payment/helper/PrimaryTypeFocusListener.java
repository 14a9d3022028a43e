package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class PrimaryTypeFocusListener
  implements View.OnFocusChangeListener
{
  private CardFormHelper owner;

  PrimaryTypeFocusListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Opens the dialog only when the field gains focus.
    if (paramBoolean) {
      AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.primaryTypeView.getId()), owner.primaryTypeNames);
    }
  }
}
