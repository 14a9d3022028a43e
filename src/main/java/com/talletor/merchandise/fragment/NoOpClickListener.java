/*
 * Accepts clicks and ignores each of them, doing nothing.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		//no op
	}
}
