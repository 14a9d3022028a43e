/*
 * Handles the order confirmation tap, which ends in one of three ways, each logged under the same
 * event name with a different property set. With no network it shows a retry dialog. With too few
 * points it shows the host's insufficient-balance error. Otherwise it checks the shipping profile
 * and either opens the address screen or posts the order, reading and writing all state on the
 * ShippingDetailFragment passed in.
 */
package com.talletor.merchandise.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

/**
 * Confirms the merchandise order: checks the connection, the points balance and
 * the shipping details before posting the order.
 */
final class ConfirmOrderClickListener implements View.OnClickListener {

	final ShippingDetailFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment
	 */
	ConfirmOrderClickListener(ShippingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Builds the cart summary as name, bar, quantity and comma for each product, so a mug of
		// quantity 2 and a cap of quantity 1 give "Mug | 2, Cap | 1, " with the trailing separator
		// kept; an empty cart gives an empty string.
		String productName = "";

		for (int i = 0; i < fragment.cartProducts.size(); i++) {
			productName += fragment.cartProducts.get(i).getProductName() + " | "
					+ fragment.cartProducts.get(i).getQuantity() + ", ";
		}
		// This is copied into a final local for the event property maps.
		final String orderedProducts = productName;
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			// Stays 0 when either points value is null, which sends the tap to the
			// insufficient-balance branch without calling resolvePaymentMode.
			int isPaymentPossible = 0;
			TalletorMainFragment.TalletorActivityListener activityListener = fragment.mainFragment;

			if (fragment.requiredPoints != null && fragment.availablePoints != null) {
				// The host listener must be an Activity or this cast throws.
				isPaymentPossible = AppUtils.resolvePaymentMode(fragment.requiredPoints,
						fragment.availablePoints, (Activity)fragment.mainFragment,
						false);
			}

			if (isPaymentPossible == 0) {
				UsageTracker.trackEvent(fragment.getActivity(), "V2_App_Merchandise_Confirmed",
						EventHelper.getHashMap(new CheckoutInsufficientPointsEventProperties(this, orderedProducts), fragment.getActivity()));
				// The host must also be an OtpSessionActivity; this branch sends no order request.
				OtpSessionActivity activityCallback = (OtpSessionActivity)fragment.mainFragment;
				activityCallback.showInsufficientBalanceError("Merchandise",
						fragment.availablePoints, fragment.requiredPoints);
			}
			else {
				UsageTracker.trackEvent(fragment.getActivity(), "V2_App_Merchandise_Confirmed",
						EventHelper.getHashMap(new CheckoutEventProperties(this, orderedProducts), fragment.getActivity()));
				Type responseType = new SaveMerchandiseResponseType().getType();
				try {
					// An empty city, state, mobile, email or first address line, or a city or
					// state ID of zero or below, counts as incomplete; the name check passes when
					// first and last name joined are non-empty.
					if (TextUtils.isEmpty(fragment.profile.getCity()) || fragment.profile.getCityID() <= 0
							|| TextUtils.isEmpty(fragment.profile.getState())
							|| fragment.profile.getStateID() <= 0
							|| TextUtils.isEmpty(fragment.profile.getMobile())
							|| TextUtils.isEmpty(fragment.profile.getEmailID())
							|| TextUtils.isEmpty(fragment.profile.getAddressLine1())
							|| TextUtils.isEmpty(fragment.profile.getFirstName()
							+ fragment.profile.getLastName())) {

						// Opens the same address screen as the add-address button, but this
						// callback refreshes the views without touching editMode.
						fragment.showToast(fragment.getString(R.string.error_shipping_details));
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
						addressFragment.setReadyListener(new AddressDetailCallback(fragment));
						addressTransaction.commit();
					}
					else {
						// Copies each profile value into its second field on the same model before
						// posting; country ID is set to 1 and the ship-to name joins first and
						// last with no space, so "first" and "last" give "firstlast".
						fragment.profile.setPhone(fragment.profile.getMobile());
						fragment.profile.setCountryID(1);
						fragment.profile.setShiptoName(fragment.profile.getFirstName()
								+ fragment.profile.getLastName());
						fragment.profile.setZip(fragment.profile.getPinCode());
						fragment.profile.setAddrLine1(fragment.profile.getAddressLine1());
						fragment.profile.setAddrLine2(fragment.profile.getAddressLine2());
						fragment.profile.setEmail(fragment.profile.getEmailID());
						fragment.profile.setTitle(fragment.profile.getPrefix());
						fragment.profileRequest = new CommonRequest<ProfileDetailModel>(new ProfileDetailModel());
						fragment.profileRequest.setData(fragment.profile);

						// The result is handled by the fragment's inner SaveBookingListener.
						CommonAPIRequestHelper.callPostRequest(ApiEndpoints.saveProductOrderDetailPath,
								responseType, fragment.profileRequest.getObject(),
								fragment.new SaveBookingListener(), fragment.getContext());
					}
				} catch (Exception ex) {
					// An exception from the checks or the request setup is printed, and the tap
					// then ends with nothing shown to the user.
					ex.printStackTrace();
				}
			}
		}
		else {
			UsageTracker.trackEvent(fragment.getActivity(), "V2_App_Merchandise_Confirmed",
					EventHelper.getHashMap(new CheckoutNoNetworkEventProperties(this, orderedProducts), fragment.getActivity()));
			// The dialog is kept on the fragment so other listeners can dismiss it, and the
			// fragment's retry listener handles the retry action.
			fragment.alertDialog = OtpSessionActivity.showErrorDialog(fragment.getActivity(),
					fragment.getString(R.string.no_internet_connection), fragment.retryListener);
		}
	}
}
