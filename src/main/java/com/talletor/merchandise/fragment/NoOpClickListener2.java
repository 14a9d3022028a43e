package com.talletor.merchandise.fragment;

import android.view.View;

/**
 *  Click listener for view click events
 */
final class NoOpClickListener2 implements View.OnClickListener {
	/**
	 * This is left empty on purpose: attaching it makes a view clickable, so the view takes taps
	 * without acting on them.
	 */
	@Override
	public final void onClick(View v) {
		// No operation event
	}
}
