/*
 * Handles the pay action by reading the amount field. A positive amount is reported through the
 * helper's callback. When the amount is zero or less and full cash is not enabled, it shows an
 * error dialog and refills the field and the view with the cart total.
 */
package com.talletor.payment.helper;

import android.view.View;

import java.util.Locale;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.helper.AppUtils;

final class PayClickListener implements android.view.View.OnClickListener
{
    private PointPaymentHelper helper;

    PayClickListener(PointPaymentHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v)
    {
        double amount;
        // Text parseDouble cannot read, such as empty text or a comma decimal like "1,5", makes
        // the click do nothing.
        try
        {
            amount = Double.parseDouble(helper.amountEdit.getText().toString());
        }
        catch (NumberFormatException e)
        {
            return;
        }
        // A zero or negative amount is still reported when AppUtils.isFullCashEnabled is true for
        // the activity.
        if (!(amount <= 0) || AppUtils.isFullCashEnabled(helper.activity))
        {
            helper.callback.onAmountChanged(amount);
        }
        else
        {
            helper.dialog = OtpSessionActivity.showErrorDialog(helper.activity, helper.activity.getString(R.string.full_payment_point_check_message), helper.retryListener);

            // Locale.US keeps a decimal point in the edit text so it parses on the next click,
            // while the view below uses the default locale; a total of 12.5 shows as "12.50".
            helper.amountEdit.setText(String.format(Locale.US, "%.2f", helper.callback.getCartTotal()));

            helper.amountView.setText(String.format("%.2f",
                    Double.parseDouble(helper.callback.getCartTotal().toString())));
        }
    }
}
