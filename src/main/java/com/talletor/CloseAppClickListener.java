/*
 * Negative-button handler of UpdateDialogFragment: a click reads the fragment's listener, which
 * onAttach set from the host activity, and calls its closeApp.
 */
package com.talletor;

import android.content.DialogInterface;

final class CloseAppClickListener implements DialogInterface.OnClickListener {
	private UpdateDialogFragment fragment;

	CloseAppClickListener(UpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.fragment.listener.closeApp();
	}
}
