/*
 * Handles the add-to-cart tap on the product detail screen: with a network connection and a
 * signed-in user it opens the shopping cart, and with no connection it shows an error dialog
 * instead.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.helper.AppUtils;

final class AddToCartClickListener implements View.OnClickListener {
	private ProductDetailFragment detailFragment;

	AddToCartClickListener(ProductDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onClick(View view) {
		// The network check comes first, so the login state is only consulted once a connection is
		// found.
		if (AppUtils.isNetworkAvailable(detailFragment.getActivity())) {
			// When loggedIn is false, the tap does nothing here.
			if (detailFragment.loggedIn) {
				ShoppingCartFragment cartFragment = new ShoppingCartFragment();
				// Uses the activity's fragment manager, so the cart replaces whatever fills
				// talletorReuseLayout.
				FragmentTransaction cartTransaction = detailFragment.getActivity()
						.getSupportFragmentManager().beginTransaction();
				cartTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
				// The back-stack entry lets back return from the cart to the detail screen.
				cartTransaction.addToBackStack(null);
				cartTransaction.replace(R.id.talletorReuseLayout,
						cartFragment, "ShoppingCartFragment");
				cartTransaction.commit();
			}
		} else {
			// Kept in messageDialog so a listener can dismiss it later.
			detailFragment.messageDialog = OtpSessionActivity
					.showErrorDialog(detailFragment.getActivity(),
							detailFragment.getString(R.string.no_internet_connection),
							detailFragment.viewClickListener);
		}
	}
}
