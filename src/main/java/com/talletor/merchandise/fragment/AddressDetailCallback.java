package com.talletor.merchandise.fragment;

/**
 * Refreshes the shipping details once the address is ready.
 */
final class AddressDetailCallback implements AddressDetailFragment.OnAddressReadyListener {

	private ShippingDetailFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	AddressDetailCallback(ShippingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAddressReady() {
		// Rebuilds the shipping views so the completed details appear before the next confirm tap.
		fragment.setupViews();
	}
}
