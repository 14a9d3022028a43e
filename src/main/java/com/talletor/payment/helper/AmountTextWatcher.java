/*
 * Watches the points amount field and, after each edit, parses the text, trims it to two decimal
 * places and caps it, then reports the result through the shared PointPaymentHelper's callback.
 * The cap is the cart total, or AppUtils.amountThreshold for one program id. The watcher reads and
 * writes the helper's amountEdit, activity and dialog fields, and calls helper.updateAmount to
 * push corrected values back. Zero-valued input goes through a latch, so repeated zero edits are
 * reported only on the first one or when they match certain zero patterns. Only afterTextChanged
 * does any work.
 */
package com.talletor.payment.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talletor.common.helper.AppUtils;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonController;

final class AmountTextWatcher implements TextWatcher
{
    /**
     * Shared helper that owns the amount field, callback, activity and dialog this watcher works
     * on; it is set once, in the constructor.
     */
    private PointPaymentHelper helper;
    /**
     * Latch set once a zero amount has been reported and cleared by any positive amount; while it
     * is set, further zero-valued text is reported only if it matches the zero patterns at the end
     * of afterTextChanged.
     */
    private boolean             zeroHandled;

    AmountTextWatcher(PointPaymentHelper helper)
    {
        this.helper = helper;
        zeroHandled = false;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String strNumber = editable.toString().toString();

        // A comma is read as a decimal point, so "1,5" counts as 1.5, in this first check and in
        // the main parse below. The leading-zero branch parses the raw field text.
        String tempNumber = strNumber.replace(",", ".");

        double amount = 0;
        // Empty text and a lone decimal point would make parseDouble throw, so both leave amount
        // at 0 and fall through to the zero-handling branch.
        if (tempNumber.toString().length() > 0 && !tempNumber.toString().equals("."))
        {
            amount = Double.parseDouble(tempNumber.toString());
        }

        if (amount > 0)
        {
            // From here on the branch reads the field text again, not the comma-converted copy.
            String amount_entered = helper.amountEdit.getText().toString();

            Double maxAmt = helper.callback.getCartTotal();

            helper.callback.getPointBalance();

            if (".".equals(amount_entered))
            {
                helper.amountEdit.setText(".0");
            }
            else if (amount_entered.startsWith("00"))
            {
                // Text with two leading zeros, such as "005", is parsed as it stands and pushed
                // back as 5.0; this branch neither caps the value nor calls onAmountChanged, and
                // text that parseDouble rejects is ignored.
                try
                {
                    amount = Double.parseDouble(amount_entered);

                    if (amount > 0)
                    {
                        helper.updateAmount(amount);
                    }
                    else
                    {
                        helper.updateAmount(0.0);
                    }
                }
                catch (Exception ignored)
                {
                }
            }
            else if (!TextUtils.isEmpty(amount_entered))
            {
                // -1 marks a parse failure, so text that parseDouble rejects even after the comma
                // swap skips the trimming, capping and reporting below.
                amount = -1;
                try
                {
                    amount = Double.parseDouble(amount_entered.replace(",", "."));
                }
                catch (Exception ignored)
                {
                }

                if (amount > -1 && amount != 0)
                {
                    // Splits the raw field text on the decimal point only, so "12.349" is
                    // truncated (not rounded) to 12.34 and pushed back, while a comma value such
                    // as "12,349" keeps its extra digits here.
                    String[] parts = helper.amountEdit.getText().toString().split("\\.");

                    if (parts.length > 1)//if points contains decimal part
                    {
                        if (parts.length > 1 && parts[1].length() > 2)
                        {
                            amount = Double.parseDouble(parts[0] + "." + parts[1].substring(0, 2));

                            helper.updateAmount(amount);
                        }
                    }

                    // For this one program id, when the cart total is at least
                    // AppUtils.amountThreshold, amounts above the threshold are cut to the
                    // threshold and a message dialog is shown. For example, with a threshold of
                    // 500 and a total of 800, entering 600 shows the dialog and leaves 500.
                    // Otherwise, and for every other program, amounts above the cart total are cut
                    // to the total.
                    if (CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra)
                    {
                        if (maxAmt >= AppUtils.amountThreshold)
                        {
                            if (amount > AppUtils.amountThreshold)
                            {
                                // The keyboard is hidden first; the dialog is only created when an
                                // activity is attached, but the amount is clamped either way.
                                AppUtils.forceHideKeyboard(helper.activity);

                                if (helper.activity != null)
                                {
                                    helper.dialog = new MessageDialog(helper.activity, AppUtils.defaultValue, new DismissClickListener(helper));
                                    helper.dialog.show();
                                }
                                helper.dialog = helper.dialog;

                                helper.updateAmount(AppUtils.amountThreshold);
                                amount = AppUtils.amountThreshold;
                            }
                            else if (amount > maxAmt)
                            {
                                helper.updateAmount(Double.parseDouble(maxAmt.toString()));

                                amount = Double.parseDouble(maxAmt.toString());
                            }
                        }
                        else if (amount > maxAmt)
                        {
                            helper.updateAmount(Double.parseDouble(maxAmt.toString()));

                            amount = Double.parseDouble(maxAmt.toString());
                        }
                    }
                    else if (amount > maxAmt)
                    {
                        helper.updateAmount(Double.parseDouble(maxAmt.toString()));

                        amount = Double.parseDouble(maxAmt.toString());
                    }

                    // Reports the amount after any trimming and capping above.
                    helper.callback.onAmountChanged(amount);
                }
            }
            else
            {
                helper.amountEdit.setText("");

                helper.callback.onAmountChanged(0.0);
            }

            // A positive amount clears the latch, so the next zero-valued text is reported again.
            zeroHandled = false;
        }
        else if (tempNumber.toString().startsWith("00") && !tempNumber.toString().equals("0.")
                || tempNumber.toString().startsWith(".0") && tempNumber.toString().endsWith("00")
                || tempNumber.toString().startsWith("0.") && tempNumber.toString().endsWith("00")
                || !zeroHandled)
        {
            // Reached when the parsed amount is zero or negative, and either the zero is new or
            // the text looks like "00…", ".0…00" or "0.…00". Trace: after a positive value, "0"
            // reports 0; then "0.0" matches no pattern and the latch is set, so nothing happens;
            // "0.00" ends in "00" and reports again.
            zeroHandled = true;
            helper.callback.onAmountChanged(0.0);
            // Passes the parsed value back to the helper, which is 0 for text such as "0" or empty
            // text.
            helper.updateAmount(amount);
        }
    }

    /**
     * Required by TextWatcher; all handling happens after the text has changed.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
    }
}
