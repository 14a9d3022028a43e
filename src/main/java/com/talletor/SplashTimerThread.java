/*
 * Background thread that waits out the splash delay and then picks the next step. When the program
 * dialog is enabled and no program is saved as chosen, it shows a non-cancellable
 * ProgramSelectionFragment and stops. Otherwise it copies the saved program name and id into
 * shared static fields and runs checkAppVersion on the UI thread.
 */
package com.talletor;

import com.talletor.networking.CommonController;
import com.talletor.util.PrefsManager;

import mpoint.com.mpointintegration.common.EventHelper;

final class SplashTimerThread extends Thread {
	private SplashScreen splashScreen;
	
	SplashTimerThread(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}
	
	@Override
	public final void run() {
		try {
			// The delay is rounded up to whole 100 ms steps: a delay of 250 sleeps three times,
			// 300 ms in all, and zero or a negative delay does not sleep.
			for (int i = 0; i < splashScreen.splashDelay; i += 100) {
				sleep(100);
			}
			if (CommonController.showProgramDialog) {
				PrefsManager.getInstance(splashScreen.getApplicationContext());
				if (!PrefsManager.getBoolean("CBOISelected")) {
					// UI work is posted with runOnUiThread because this code runs off the main
					// thread.
					splashScreen.runOnUiThread(() -> {
						ProgramSelectionFragment fragment = new ProgramSelectionFragment();
						fragment.show(splashScreen.getSupportFragmentManager(), "ProgramSelection");
						fragment.setCancelable(false);
					});
					return;
				}
				else {
					PrefsManager.getInstance(splashScreen);
					CommonController.selectedProgramType = PrefsManager.getString("selected_program_name");
					PrefsManager.getInstance(splashScreen);
					CommonController.PROGRAM_ID = PrefsManager.getInt("program_id");
					EventHelper.PROGRAMID = "" + CommonController.PROGRAM_ID;
					splashScreen.runOnUiThread(splashScreen::checkAppVersion);
				}
			}
			else {
				splashScreen.runOnUiThread(splashScreen::checkAppVersion);
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
