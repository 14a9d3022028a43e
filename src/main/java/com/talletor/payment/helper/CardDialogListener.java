package com.talletor.payment.helper;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class CardDialogListener
  implements View.OnClickListener
{
  private CardFormHelper owner;

  CardDialogListener(CardFormHelper paramCardFormHelper)
  {
    owner = paramCardFormHelper;
  }

  public final void onClick(View paramView)
  {
    // Any failure, such as a null dateSpinnerDialog or fragment manager, is only printed, and the
    // click then shows nothing.
    try
    {
      FragmentManager localFragmentManager = owner.fragment.getFragmentManager();
      owner.dateSpinnerDialog.show(localFragmentManager, "Dialog Fragment");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
