/*
 * On click, opens the option dialog over primaryTypeNames, tagged with the primary view's id so
 * CardTypeCallback sets the card type name and code.
 */
package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class PrimaryTypeClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  PrimaryTypeClickListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.primaryTypeView.getId()), owner.primaryTypeNames);
  }
}
