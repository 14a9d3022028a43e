/*
 * Passes the index tapped in a showArrayDialog list to the callback, tagged with the caller's
 * request code, then closes the dialog.
 */
package com.talletor.util;

import android.content.DialogInterface;

final class ArrayChoiceListener implements DialogInterface.OnClickListener {

	private RangeCallback callback;
	private Integer requestCode;

	ArrayChoiceListener(RangeCallback callback, Integer requestCode) {
		super();
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onValuesChanged(requestCode, which);
		dialog.dismiss();

	}

}
