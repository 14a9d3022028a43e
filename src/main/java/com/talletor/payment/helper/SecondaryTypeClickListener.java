/*
 * On click, opens the option dialog over secondaryTypeNames, tagged with the secondary view's id
 * so CardTypeCallback sets the type detail name and code.
 */
package com.talletor.payment.helper;

import android.view.View;

import com.talletor.util.AppUtils;

final class SecondaryTypeClickListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  SecondaryTypeClickListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    AppUtils.showOptionDialog(owner.activity, owner.new CardTypeCallback(), Integer.valueOf(owner.secondaryTypeView.getId()), owner.secondaryTypeNames);
  }
}
