/*
 * Records the chosen size label on the detail screen whenever a variant radio button is checked.
 */
package com.talletor.merchandise.fragment;

import android.widget.RadioGroup;

final class VariantSelectionListener implements RadioGroup.OnCheckedChangeListener {
	private ProductDetailFragment detailFragment;

	VariantSelectionListener(ProductDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The label is looked up by the checked button's id.
		detailFragment.label = detailFragment.sizeLabels.get(checkedId);
	}
}
