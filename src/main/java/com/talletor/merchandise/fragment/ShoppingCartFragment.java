/*
 * Shows the shopping cart. On activity creation it binds views, requests the cart from the server,
 * and wires the checkout, shop-more and continue-shopping buttons to listener classes.
 * CartLoadListener adds the footer and a CartAdapter when the cart has items, and otherwise shows
 * the empty-cart layout. The public updateTotals fills the footer totals, switches between empty
 * and filled layouts on a zero amount, and tracks a cart-viewed event on its first call for each
 * instance. On destroy, the action bar is reset with the cart count.
 */
package com.talletor.merchandise.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.adapter.CartAdapter;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;

import org.json.JSONObject;

public class ShoppingCartFragment extends TalletorMainFragment
{
	ListView cartList;
	public CartAdapter cartAdapter;
	ViewGroup footerView;
	LinearLayout cartLayout;
	LinearLayout emptyCartLayout;
	LinearLayout buttonLayout;
	Activity hostActivity;
	MessageDialog alertDialog;
	double totalAmount;
	private TextView pointsText;
	private TextView amountText;
	private Button shopMoreButton;
	private Button checkoutButton;
	private Button continueShoppingButton;
	ArrayList<CartProductInfo> cartItems = new ArrayList<CartProductInfo>();
	/**
	 * Stays true until the first updateTotals call; because the instance is retained, the viewed
	 * event is not sent again after the activity is recreated.
	 */
	private boolean firstView = true;

	public ShoppingCartFragment()
	{
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		hostActivity = getActivity();

		cartList = getView().findViewById(R.id.lstCartItems);
		getView().findViewById(R.id.addItem);


		cartLayout = getView().findViewById(R.id.linearLayout);
		emptyCartLayout = getView().findViewById(R.id.layout_no_cart);
		buttonLayout = getView().findViewById(R.id.layout_btn);
		checkoutButton = getView().findViewById(R.id.btnCheckout);
		shopMoreButton = getView().findViewById(R.id.btnShopMore);
		continueShoppingButton = getView().findViewById(R.id.btn_continue_shopping);
		// footerView was inflated in onCreateView, which runs before onActivityCreated, so it is
		// ready for these lookups.
		pointsText = footerView.findViewById(R.id.txtPoints);
		amountText = footerView.findViewById(R.id.txtAmount);
		((TalletorActivity) getActivity()).resetActionBar();
		Type T = new CartProductInfoTypeToken().getType();
		// The request posts an empty JSON body, and CartLoadListener handles both the result and
		// any error.
		CommonAPIRequestHelper.callPostRequest(ApiEndpoints.cartDetailPath, T, new JSONObject(), new CartLoadListener(), getContext());
		checkoutButton.setOnClickListener(new CartCheckoutClickListener(this));
		shopMoreButton.setOnClickListener(new CartUpdateClickListener(this));
		continueShoppingButton.setOnClickListener(new CartRetryClickListener(this));
	}

	public static ShoppingCartFragment newInstance()
	{
		ShoppingCartFragment frag = new ShoppingCartFragment();
		// A retained instance keeps this object and its fields, including firstView and
		// totalAmount, across activity recreation.
		frag.setRetainInstance(true);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
		inflater.inflate(R.layout.header_shopping_cart, cartList, false);
		// The footer is inflated here but is added to the list only when the cart loads with
		// items.
		footerView = (ViewGroup) inflater.inflate(R.layout.footer_shopping_cart, cartList, false);
		return v;
	}

	/**
	 * Pops the back stack once for each fragment the manager holds; for example, three fragments
	 * give three pops. A null or empty fragment list causes no pops.
	 */
	public final void clearBackStack()
	{
		final List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
		if ((fragments != null) && (fragments.size() > 0))
		{
			for (int i = fragments.size(); i > 0; i--)
			{
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Update and show the subtotals for the cart
	 *
	 * @param amount Total price for all products
	 * @param points Total points used
	 */
	public final void updateTotals(double amount, double points)
	{
		if (firstView)
		{
			//Analytics tracking cart load
			final double totalAmount = amount;
			// The local copy of amount shadows the field inside the anonymous map. The
			// double-brace map is an anonymous HashMap subclass, so it holds a reference to this
			// fragment.
			UsageTracker.trackEvent(getActivity(), "V2_App_Cart_Viewed", EventHelper.getHashMap(new HashMap<String, Object>() {{
				// Items is the adapter's row count, so cartAdapter must exist before the first
				// call.
				put("Items", cartAdapter.getCount());
				put("Total_Amount", totalAmount);
				put("Points_Available", AppUtils.getFormattedPoints());
			}}, getActivity()));
			firstView = false;
		}
		totalAmount = amount;
		amountText.setText("\u20B9 " + AppUtils.formatPoints(amount));
		pointsText.setText(AppUtils.formatPoints(points) + " Pts");
		// The layout switch depends only on amount: an amount of 0 shows the empty layout whatever
		// the points value is.
		if (amount == 0)
		{
			cartLayout.setVisibility(View.GONE);
			emptyCartLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			emptyCartLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			cartLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy()
	{
		// The action bar is set from MerchandiseKeys.CART_COUNT as it stands when the fragment is
		// destroyed.
		super.onDestroy();
		((TalletorActivity) getActivity()).setActionBarState(MerchandiseKeys.CART_COUNT.intValue());
	}

	/**
	 * Handles the cart load. A network error is shown the same way as an empty cart.
	 */
	final class CartLoadListener implements Response.Listener<CommonJsonObjectModel<BaseResponseModel>>, Response.ErrorListener
	{
		private ShoppingCartFragment fragment = ShoppingCartFragment.this;
		private CartLoadListener()
		{
		}

		@Override
		public final void onErrorResponse(VolleyError error)
		{
			fragment.emptyCartLayout.setVisibility(View.VISIBLE);
			fragment.cartLayout.setVisibility(View.GONE);
			fragment.buttonLayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public final void onResponse(CommonJsonObjectModel<BaseResponseModel> response)
		{
			if (response.getSucceeded() == 1)
			{

				ArrayList<CartProductInfo> cartProducts = new ArrayList<>();
				cartProducts = response.getData().getList();
				if (cartProducts.size() > 0)
				{
					//show applicable views and hide the others
					fragment.emptyCartLayout.setVisibility(View.GONE);
					fragment.cartLayout.setVisibility(View.VISIBLE);
					fragment.buttonLayout.setVisibility(View.VISIBLE);
					// On older platform versions, ListView accepts footers only before setAdapter,
					// which is why this order is used; passing false makes the footer row not
					// selectable.
					fragment.cartList.addFooterView(footerView, null, false);
					fragment.cartAdapter = new CartAdapter(fragment.hostActivity, cartProducts, fragment);
					fragment.cartList.setAdapter(fragment.cartAdapter);
				}
				else
				{
					fragment.emptyCartLayout.setVisibility(View.VISIBLE);
					fragment.cartLayout.setVisibility(View.GONE);
					fragment.buttonLayout.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				// A response without success shows the same empty state as an error or an empty
				// cart.
				fragment.emptyCartLayout.setVisibility(View.VISIBLE);
				fragment.cartLayout.setVisibility(View.GONE);
				fragment.buttonLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
