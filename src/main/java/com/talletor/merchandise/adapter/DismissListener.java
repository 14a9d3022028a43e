/*
 * Click handler that only dismisses the MessageDialog it was given at construction.
 */
package com.talletor.merchandise.adapter;

import android.view.View;

import com.talletor.customviews.MessageDialog;

final class DismissListener implements View.OnClickListener
{
	private MessageDialog dialog;

	DismissListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
