/*
 * After sign-in completes, resubmits a pending request through
 * ProductDetailFragment.submitRequest; when no request was held, finishing sign-in does nothing
 * here.
 */
package com.talletor.merchandise.fragment;

import com.talletor.networking.CommonRequest;
import com.talletor.user.fragments.SignInFragment;

final class SignInRetryCallback implements SignInFragment.SignInCallback {
	private ProductDetailFragment detailFragment;
	private CommonRequest request;

	SignInRetryCallback(ProductDetailFragment detailFragment, CommonRequest request) {
		this.detailFragment = detailFragment;
		this.request = request;
	}

	@Override
	public final void onDone() {
		if (request != null) {
			detailFragment.submitRequest(request);
		}
	}
}
