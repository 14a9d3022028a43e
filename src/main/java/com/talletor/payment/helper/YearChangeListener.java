/*
 * Keeps past expiry months out of reach. When the year picker returns to the current year, the
 * month minimum goes back up to the current month, and NumberPicker moves a lower selection up to
 * it. Any other year allows months from minMonth.
 */
package com.talletor.payment.helper;

import android.widget.NumberPicker;

final class YearChangeListener implements NumberPicker.OnValueChangeListener {
    private CustomDateSpinnerDialog dialog;

    private int currentYear;
    private int currentMonth;

    YearChangeListener(CustomDateSpinnerDialog dialog, int year, int month) {
        this.dialog = dialog;
        this.currentYear = year;
        this.currentMonth = month;
    }

    @Override
    public final void onValueChange(NumberPicker nmPicker, int oldVal, int newVal) {
        if (dialog.yearPicker.getValue() == this.currentYear) {
            dialog.monthPicker.setMinValue(this.currentMonth);
        } else {
            dialog.monthPicker.setMinValue(dialog.minMonth);
        }
    }
}
