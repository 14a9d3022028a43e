/*
 * On a checkout tap, rebuilds the fragment's cart item list from the adapter and sends a checkout
 * event with joined quantities, names and IDs. It then adds the shipping details screen on top of
 * the cart. The analytics call happens before the fragment transaction, so the event is sent even
 * if navigation fails afterwards.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.util.AppUtils;

import java.util.HashMap;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

final class CartCheckoutClickListener implements View.OnClickListener {
    private ShoppingCartFragment fragment;

    CartCheckoutClickListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment            = shoppingCartFragment;
    }

    @Override
    public final void onClick(View v) {
        // The list is cleared before refilling so repeated taps don't duplicate items; with a null
        // adapter it stays empty, and the event reports a count of "0" with empty strings.
        fragment.cartItems.clear();
        if (fragment.cartAdapter != null) {
            fragment.cartItems.addAll(fragment.cartAdapter.getItems());
        }
        String qty = "", id = "", name = "";
        // Every value is followed by ", ", so the result keeps a trailing separator; for example,
        // quantities 2 and 1 give "2, 1, ".
        for (int i = 0; i < fragment.cartItems.size(); i++) {
            String quantity = fragment.cartItems.get(i).getQuantity() + ", ";
            qty += quantity;
            String product_id = fragment.cartItems.get(i).getProductID() + ", ";
            id += product_id;
            String product_name = fragment.cartItems.get(i).getProductName() + ", ";
            name += product_name;
        }
        HashMap<String, Object> map = EventHelper.getHashMap(new HashMap<String, Object>(), fragment.getContext());
        map = EventHelper.checkoutClick(map, "" + fragment.cartItems.size(), qty, name, id, String.valueOf(fragment.totalAmount), AppUtils.getFormattedPoints());
        UsageTracker.trackEvent(fragment.getContext(), "V2_App_Checkout_Clicked", map);

        ShippingDetailFragment newFragment 		= new ShippingDetailFragment();
        FragmentTransaction 	 transaction 	= fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        // The cart is hidden rather than replaced and the add is put on the back stack, so back
        // pops the shipping screen and shows the cart again.
        transaction.add(R.id.talletorReuseLayout, newFragment, "ShippingDetailFragment");
        transaction.addToBackStack("ShippingDetailFragment");
        transaction.hide(fragment);
        transaction.commit();
    }
}
