/*
 * Handles the confirm click of the exit dialog. It finishes the activity unless some running task
 * has MPointActivity as its base activity, and it dismisses the dialog in both cases.
 */
package com.talletor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.view.View;

import java.util.List;

import mpoint.com.mpointintegration.mpoint.activity.MPointActivity;

final class ExitDialogClickListener implements View.OnClickListener {
	private TalletorActivity activity;

	ExitDialogClickListener(TalletorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Boolean flag = false;

		ActivityManager am = (ActivityManager) activity.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for every task the system will report; the loop stops at the
		// first match.
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

		for (RunningTaskInfo taskInfo2 : taskInfo) {

			if (MPointActivity.class.getCanonicalName().equalsIgnoreCase(taskInfo2.baseActivity.getClassName())) {
				flag = true;
				break;
			}

		}
		
		if (!flag)
			activity.finish();
		
		activity.confirmDialog.dismiss();
	}
}
