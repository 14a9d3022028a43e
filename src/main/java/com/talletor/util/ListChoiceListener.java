/*
 * Reports the index tapped in the list built by showListDialog to the callback, with the request
 * code, and then dismisses the dialog.
 */
package com.talletor.util;

import android.content.DialogInterface;

final class ListChoiceListener implements DialogInterface.OnClickListener {

	private RangeCallback callback;
	private Integer requestCode;

	ListChoiceListener(RangeCallback callback, Integer requestCode) {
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
