/*
 * Consumes the back key in a dialog, so back neither cancels nor dismisses it, while other keys
 * pass through untouched.
 */
package com.talletor.merchandise.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks the event handled, for both the press and the release.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
