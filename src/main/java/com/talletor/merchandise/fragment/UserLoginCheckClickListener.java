package com.talletor.merchandise.fragment;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.helper.AppUtils;
import com.talletor.util.AppSession;

/**
 * On the detail screen, rereads the login state from AppSession and then runs the add-to-cart
 * flow, or shows a no-connection error dialog when offline.
 */
final class UserLoginCheckClickListener implements View.OnClickListener {
	private ProductDetailFragment detailFragment;

	UserLoginCheckClickListener(ProductDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtils.isNetworkAvailable(detailFragment.getActivity())) {
			// The return value is not kept; the call runs before the static loadApplicationData.
			AppSession.getInstance(detailFragment.getContext());
			detailFragment.userData = AppSession.loadApplicationData();
			// loggedIn is refreshed on every tap, so signing in elsewhere takes effect without
			// reopening the screen.
			detailFragment.loggedIn = detailFragment.userData.isLogedin();
			ProductDetailFragment.addProductToCart(detailFragment);
		} else {
			// The dialog goes into messageDialog so a dismiss listener can close it.
			detailFragment.messageDialog = OtpSessionActivity
					.showErrorDialog(detailFragment.getActivity(),
							detailFragment.getString(R.string.no_internet_connection),
							detailFragment.viewClickListener);
		}
	}
}
