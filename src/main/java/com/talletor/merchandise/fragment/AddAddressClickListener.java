/*
 * Opens the address entry screen on top of the shipping screen when the add-address control is
 * tapped. It clears the fragment's editMode, adds AddressDetailFragment with BookingType 3 to the
 * shared container, hides the shipping fragment and records the step on the back stack so back
 * returns to it.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;

/**
 * Opens the address detail screen to add a shipping address.
 */
final class AddAddressClickListener implements View.OnClickListener {

	/**
	 * Package-visible so AddressSavedListener can call setupViews on this fragment once the
	 * address is ready.
	 */
	final ShippingDetailFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	AddAddressClickListener(ShippingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.editMode = false;
		AddressDetailFragment addressFragment = new AddressDetailFragment();

		FragmentTransaction addressTransaction = fragment.getFragmentManager().beginTransaction();
		addressTransaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
		Bundle args = new Bundle();
		args.putInt("BookingType", 3);
		addressFragment.setArguments(args);
		addressTransaction.add(R.id.talletorReuseLayout, addressFragment,
				"AddressDetailFragment");
		addressTransaction.addToBackStack("AddressDetailFragment");
		addressTransaction.hide(fragment);
		addressFragment.setReadyListener(new AddressSavedListener(this));
		addressTransaction.commit();
	}
}
