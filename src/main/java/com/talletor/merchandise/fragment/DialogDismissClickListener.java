/*
 * Closes the detail screen's message dialog and makes the add-to-cart button tappable again.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private ProductDetailFragment detailFragment;

	DialogDismissClickListener(ProductDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onClick(View view) {
		detailFragment.addToCartButton.setClickable(true);
		// messageDialog must be non-null when this runs, or the dismiss throws.
		detailFragment.messageDialog.dismiss();
	}
}
