/*
 * Dismisses the detail screen's current message dialog, leaving the add-to-cart button as it is;
 * messageDialog must be set first.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private ProductDetailFragment detailFragment;

	DialogDismissListener(ProductDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onClick(View view) {
		detailFragment.messageDialog.dismiss();
	}
}
