/*
 * Lets the user pick a month and year, and writes the choice as "MM/yyyy" into the TextView given
 * to the constructor. Years run from the current year to 30 years ahead. Past months in the
 * current year are blocked: the month picker's minimum starts at the current month and
 * YearChangeListener moves it as the year changes. DateOkClickListener and YearChangeListener work
 * on this object's package-visible fields. An instance made with the no-argument constructor has
 * no target view, so OK only closes it.
 */
package com.talletor.payment.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bobrewardz.R;

import java.util.Calendar;

public class CustomDateSpinnerDialog extends DialogFragment {
    private int maxMonth = 12;
    /**
     * Lowest month for any year other than the current one; YearChangeListener falls back to it.
     */
    int minMonth = 1;
    NumberPicker monthPicker, yearPicker;
    private Button okButton;
    Dialog dialog;
    TextView dateTextView;
    /**
     * Zero-padded month set by DateOkClickListener just before it writes the date.
     */
    String selectedMonth;

    public CustomDateSpinnerDialog(TextView textView) {
        dateTextView = textView;
    }

    public CustomDateSpinnerDialog() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_number_piker);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_fragment);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.monthPicker);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.yearPicker);

        monthPicker.setMaxValue(maxMonth);
        monthPicker.setMinValue(minMonth);
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and this gives 3.
        int month = calendar.get(Calendar.MONTH) + 1;

        yearPicker.setMaxValue(year + 30);
        yearPicker.setMinValue(year);
        // The year picker starts on the current year, so earlier months are ruled out from the
        // start; this replaces the minimum of 1 set above.
        monthPicker.setMinValue(month);

        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Gets today's year and month so it can restore the current-month minimum when the user
        // returns to this year.
        yearPicker.setOnValueChangedListener(new YearChangeListener(this, year, month));

        okButton = (Button) dialog.findViewById(R.id.btn_Ok_numPicker);
        okButton.setOnClickListener(new DateOkClickListener(this));

        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
