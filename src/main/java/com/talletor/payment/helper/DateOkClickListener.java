/*
 * Formats the chosen month as two digits, e.g. 7 becomes "07" and 11 stays "11". It writes
 * "07/2030"-style text into the target view if one exists, then closes the picker dialog.
 */
package com.talletor.payment.helper;

import android.view.View;

final class DateOkClickListener implements View.OnClickListener {
    private CustomDateSpinnerDialog dialog;

    DateOkClickListener(CustomDateSpinnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.monthPicker.getValue() < 10) {
            dialog.selectedMonth = "0" + (dialog.monthPicker.getValue());
        } else {
            dialog.selectedMonth = "" + (dialog.monthPicker.getValue());
        }
        if (dialog.dateTextView != null) {
            dialog.dateTextView.setText(dialog.selectedMonth + "/" + (dialog.yearPicker.getValue()));
        }
        dialog.dialog.dismiss();
    }
}
