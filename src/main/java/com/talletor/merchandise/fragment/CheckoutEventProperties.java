/*
 * Builds the property map for a checkout event from the listener's fragment: the item text, the
 * required amount, the address on screen, the formatted available points, and an empty message.
 */
package com.talletor.merchandise.fragment;

import com.talletor.util.AppUtils;

import java.util.HashMap;

class CheckoutEventProperties extends HashMap<String, Object>
{

	CheckoutEventProperties(final ConfirmOrderClickListener listener, final String finalProducts)
	{
		// outer must be assigned before the put calls below, since they read the fragment through
		// it.
		this.outer = listener;
		this.finalProducts = finalProducts;

		put("Items", finalProducts);
		put("Total_Amount", outer.fragment.requiredAmount);
		put("Address", outer.fragment.addressText.getText().toString());
		put("Points_Available", AppUtils.getFormattedPoints());
		put("Message", "");
	}

	final ConfirmOrderClickListener outer;

	final String finalProducts;
}
