/*
 * Click listener that ignores every click it receives.
 */
package com.talletor;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) { }
}
