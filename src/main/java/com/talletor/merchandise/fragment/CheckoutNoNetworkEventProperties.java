/*
 * Holds the same five checkout event properties, but Message reports that the network is
 * unavailable. The constructor reads each value once, so later changes to the fragment's fields do
 * not reach this map.
 */
package com.talletor.merchandise.fragment;

import com.talletor.util.AppUtils;

import java.util.HashMap;

class CheckoutNoNetworkEventProperties extends HashMap<String, Object>
{

	CheckoutNoNetworkEventProperties(final ConfirmOrderClickListener listener, final String finalProducts)
	{
		this.outer = listener;
		this.finalProducts = finalProducts;

		put("Items", finalProducts);
		put("Total_Amount", outer.fragment.requiredAmount);
		put("Address", outer.fragment.addressText.getText().toString());
		put("Points_Available", AppUtils.getFormattedPoints());
		put("Message", "Network connection unavailable");
	}

	final ConfirmOrderClickListener outer;

	final String finalProducts;
}
