/*
 * Turns the day chosen in the showDatePicker dialog into text in the caller's pattern and hands it
 * to the callback with the request code.
 */
package com.talletor.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private Calendar calendar;
	private String dateFormat;
	private ResultCallback callback;
	private Integer requestCode;

	DateSetListener(Calendar calendar, String dateFormat,
			ResultCallback callback, Integer requestCode) {
		super();
		this.calendar = calendar;
		this.dateFormat = dateFormat;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day are replaced, so the time of day stays as it was in the
		// Calendar that showDatePicker created.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Locale.US keeps MMM as English month abbreviations, such as Mar, whatever the device
		// locale is.
		SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat,
				Locale.US);
		callback.onResult(requestCode, outputFormat.format(calendar.getTime()));
	}

}
