/*
 * On click, shows the owner's date spinner dialog through its fragment's FragmentManager with the
 * tag "Dialog Fragment"; an exception from either call is printed and otherwise ignored.
 */
package com.talletor.payment.helper;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class CardDialogListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  CardDialogListener(CardFormHelper form)
  {
    owner = form;
  }

  public final void onClick(View view)
  {
    try
    {
      FragmentManager fragmentManager = owner.fragment.getFragmentManager();
      owner.dateSpinnerDialog.show(fragmentManager, "Dialog Fragment");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
