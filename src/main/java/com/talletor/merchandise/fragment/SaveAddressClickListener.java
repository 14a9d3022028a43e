/*
 * Handles the save tap on an address form. Once the fragment's fields validate, it hides the
 * keyboard, copies the trimmed field text into the shared ShippingDetailsModel singleton, marks
 * the singleton as edited, notifies the fragment's ready listener if one is set, and pops the back
 * stack. Booking type 3 copies the full name and address; any other type copies only email and
 * mobile.
 */
package com.talletor.merchandise.fragment;

import android.app.Activity;
import android.view.View;

import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ShippingDetailsModel;

/**
 * Listener to listen to click on the save button
 * <p>
 * Processes and store information to the ShippingDetails singleton object
 */

final class SaveAddressClickListener implements View.OnClickListener
{
	private AddressDetailFragment fragment;

	SaveAddressClickListener(AddressDetailFragment hostFragment)
	{
		fragment = hostFragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (fragment.validateFields())
		{
			AppUtils.forceHideKeyboard((Activity) fragment.activityListener);
			final ShippingDetailsModel model = ShippingDetailsModel.getInstance();
			// The edit flag makes ShippingDetailFragment.showShippingInfo show this singleton
			// instead of the stored member profile.
			model.setEdit(true);
			if (fragment.bookingType == 3)
			{
				// If any setter throws, the remaining fields are not copied, but the ready
				// callback and the back-stack pop still run.
				try
				{
					model.setAddressLine1(fragment.addressLine1Field.getText().toString().trim());
					model.setAddressLine2(fragment.addressLine2Field.getText().toString().trim());
					model.setCityID(fragment.cityId);
					model.setCity(fragment.cityField.getText().toString().trim());
					model.setCountryID(1);

					model.setEmailID(fragment.emailField.getText().toString().trim());
					model.setMobile(fragment.mobileField.getText().toString().trim());

					model.setFirstName(fragment.firstNameField.getText().toString().trim());
					model.setLastName(fragment.lastNameField.getText().toString().trim());
					model.setPinCode(fragment.pinCodeField.getText().toString().trim());
					String shipToName = fragment.firstNameField.getText().toString().trim() + " " + fragment.lastNameField.getText().toString().trim();
					model.setShipToName(shipToName);
					model.setPrefix(fragment.titleField.getText().toString().trim());

					model.setStateID(fragment.stateId);
					model.setState(fragment.stateField.getText().toString().trim());
					model.setMiddleName(fragment.middleNameField.getText().toString().trim());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				model.setEmailID(fragment.emailField.getText().toString().trim());
				model.setMobile(fragment.mobileField.getText().toString().trim());
			}

			if (fragment.readyListener != null)
			{
				fragment.readyListener.onAddressReady();
			}
			// The pop runs only after validation passes, so a form with invalid fields stays on
			// screen.
			fragment.getFragmentManager().popBackStack();
		}
	}
}
