/*
 * Opens the same primary type dialog as PrimaryTypeClickListener on focus; CardTypeCallback clears
 * that view's focus after a choice, so focusing it again reopens the dialog.
 */
package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class PrimaryTypeFocusListener
  implements View.OnFocusChangeListener
{
  private CardFormHelper owner;

  PrimaryTypeFocusListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Opens the dialog only when the field gains focus.
    if (hasFocus) {
      AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.primaryTypeView.getId()), owner.primaryTypeNames);
    }
  }
}
