/*
 * Handles the OK button of the alert from AppUtils.showAlertDialog by closing that dialog,
 * returning to HomeActivity and finishing the current activity.
 */
package com.talletor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talletor.HomeActivity;

final class AlertOkListener implements View.OnClickListener {

	private Dialog dialog;
	private Activity activity;

	AlertOkListener(Dialog dialog, Activity activity) {
		super();
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (null != dialog)
			dialog.dismiss();
		Intent intent = new Intent(activity, HomeActivity.class);
		// With CLEAR_TOP, a HomeActivity already in the task comes forward and the activities
		// above it close.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}
