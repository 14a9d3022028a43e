/*
 * Forwards the back key from a dialog to the owning activity's onBackPressed when the key is
 * released, and returns true for every key so the dialog never handles one itself.
 */
package com.talletor;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private TalletorActivity activity;
	
	BackKeyListener(TalletorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Checking ACTION_UP keeps one press from firing twice, once on key down and again on key
		// up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.onBackPressed();
		}
		
		return true;
	}
}
