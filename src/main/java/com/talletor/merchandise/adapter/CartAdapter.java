/*
 * Backs the shopping cart list. Each row shows one CartProductInfo with its quantity, its rupee
 * and points totals, and plus, minus and remove controls. Those controls change the item in place
 * and post it to the server. After a reply to an update, items are copied into itemsBackup and the
 * cart count is fetched again. After a failed update or delete, items are rebuilt from
 * itemsBackup, so rows fall back to the last accepted quantities. Removal asks for confirmation
 * first, and the row is dropped only when the server reports success.
 */
package com.talletor.merchandise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.google.gson.Gson;
import com.talletor.OtpSessionActivity;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.fragment.ShoppingCartFragment;
import com.talletor.merchandise.models.CartProductInfo;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

public final class CartAdapter extends BaseAdapter
{

	// variable declaration
	Activity activity;
	/**
	 * Request wrapper and payload for the latest delete call, rebuilt by
	 * RemoveConfirmationCallback on every confirmation.
	 */
	CommonRequest<CommonMerchandiseModel> merchandiseRequest;
	CommonMerchandiseModel merchandiseModel;
	/**
	 * Holder of the row most recently bound in getView; the quantity and response listeners enable
	 * and disable the plus and minus buttons through this field.
	 */
	CartItemViewHolder holder;
	/**
	 * Cart button in the action bar, set in getView; the count response attaches the cart click
	 * handler to it, so getView must have run before a count reply arrives.
	 */
	FrameLayout cartFrame;
	/**
	 * Error dialog opened when the quantity limit is reached; DialogDismissListener closes it.
	 */
	MessageDialog cartDialog;
	/**
	 * itemsBackup holds copies of the items as the server last accepted them, so a failed update
	 * can bring back the quantities shown before it.
	 */
	ArrayList<CartProductInfo> items, itemsBackup;
	private CartProductInfo cartProduct;
	private View cartItemView;
	private LayoutInflater inflater;
	private ShoppingCartFragment fragment;
	private CommonRequest<CartProductInfo> cartRequest;
	private CustomActionBar actionBar;

	public CartAdapter(Activity context, ArrayList<CartProductInfo> items, ShoppingCartFragment frag) {
		this.activity = context;
		this.items = items;
		// The backup is taken at construction, so a failure before any accepted update reverts to
		// the quantities the adapter was created with.
		this.itemsBackup = copyOf(items);
		this.fragment = frag;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are plain positions.
		return arg0;
	}

	/**
	 * Sums price and points over all items, each multiplied by its quantity, and hands both sums
	 * to the fragment; e.g. RPI 100 × 2 plus RPI 50 × 1 gives 250 rupees. An empty cart reports 0
	 * and 0.
	 */
	public void notifyTotals() {
		int index;
		double rupees = 0.0d;
		double points = 0.0d;
		for (index = 0; index < items.size(); index += 1) {
			rupees += this.items.get(index).getRPI() * ((double) this.items.get(index).getQuantity());
		}

		for (index = 0; index < items.size(); index += 1) {
			points += this.items.get(index).getPointsUsed() * ((double) this.items.get(index).getQuantity());
		}
		this.fragment.updateTotals(rupees, points);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Looked up on every bind, so cartFrame refers to the current action bar's cart button.
		actionBar = (CustomActionBar) activity.findViewById(R.id.action_bar);
		cartFrame = (FrameLayout) actionBar.findViewById(R.id.fr_cart);
		cartProduct = items.get(index);
		cartItemView = convertView;
		// Child views are found only for a newly inflated row; a recycled row reuses the holder
		// stored as its tag.
		if (cartItemView == null) {
			cartItemView = inflater.inflate(R.layout.cart_list_fragment, null);
			holder = new CartItemViewHolder();
			holder.freedomPointsText = (TextView) cartItemView.findViewById(R.id.txtFreedomPoints);
			holder.rupeesText = (TextView) cartItemView.findViewById(R.id.txtRupees);
			holder.productNameText = (TextView) cartItemView.findViewById(R.id.txtProductName);
			holder.removeText = (TextView) cartItemView.findViewById(R.id.txtRemove);
			holder.productImage = (NetworkImageView) cartItemView.findViewById(R.id.imgProduct);
			holder.plusButton = (Button) cartItemView.findViewById(R.id.Btn_PlusProduct);
			holder.minusButton = (Button) cartItemView.findViewById(R.id.btn_MinusProduct);
			holder.quantityEdit = (EditText) cartItemView.findViewById(R.id.ET_QtyCart);
			cartItemView.setTag(holder);
		} else {
			holder = (CartItemViewHolder) convertView.getTag();
		}

		// The position is stored on each control because the listener classes read it from the
		// clicked view to find the item; a recycled view gets its new position here.
		holder.plusButton.setTag(Integer.valueOf(index));
		holder.minusButton.setTag(Integer.valueOf(index));
		holder.quantityEdit.setTag(Integer.valueOf(index));
		holder.removeText.setTag(Integer.valueOf(index));
		holder.removeText.setOnClickListener(new RemoveItemClickListener(this));
		holder.plusButton.setOnClickListener(new QuantityIncreaseListener(this));
		holder.minusButton.setOnClickListener(new QuantityDecreaseListener(this));
		// Row totals are unit values times quantity, e.g. RPI 120 with quantity 3 shows 360 after
		// formatting.
		double rupees = cartProduct.getRPI() * ((double) cartProduct.getQuantity());
		this.holder.rupeesText.setText("\u20b9 " + AppUtils.formatPoints(rupees));
		this.holder.freedomPointsText.setText(AppUtils.formatPoints(this.cartProduct.getPointsUsed() * ((double) this.cartProduct.getQuantity())) + " Pts");
		this.holder.productNameText.setText(this.cartProduct.getProductName());
		this.holder.quantityEdit.setText(this.cartProduct.getQuantity() + "");
		ImageLoader imageLoader = CommonApplication.getInstance().getImageLoader();
		// Without a thumbnail the stub image becomes the default and the URL is cleared, so a
		// recycled row does not keep the previous product's picture.
		if (this.cartProduct.getThumbImage() != null && this.cartProduct.getThumbImage().length() > 0) {
			this.holder.productImage.setImageUrl(this.cartProduct.getThumbImage(), imageLoader);
		} else {
			this.holder.productImage.setDefaultImageResId(R.drawable.merchandise_stub_image);
			this.holder.productImage.setImageUrl(null, imageLoader);
		}

		// Totals are recomputed for the whole cart on every row bind.
		notifyTotals();
		return this.cartItemView;
	}

	public void updateCartItem(CartProductInfo product) {
		// The type token makes the helper parse the reply as
		// CommonJsonObjectModel<CartProductInfo>.
		Type listType = new CartProductInfoTypeToken().getType();

		// The product has already been changed in place by the caller; CartUpdateListener handles
		// the reply or the error.
		cartRequest = new CommonRequest<>(new CartProductInfo());
		cartRequest.setData(product);
		CommonAPIRequestHelper.callPostRequest(ApiEndpoints.updateProductCartPath, listType,
				this.cartRequest.getObject(), new CartUpdateListener(), this.activity);
	}

	/**
	 * Posts an empty JSON body; the response stores the cart count in
	 * MerchandiseKeys.CART_COUNT.
	 */
	public void fetchCart() {
		Type listType = new CartCountTypeToken().getType();
		CommonAPIRequestHelper.callPostRequest(ApiEndpoints.cartCountPath, listType, new JSONObject(),
                new CartCountResponseListener(), this.activity);
	}

	public ArrayList<CartProductInfo> getItems() {
		return items;
	}

	/**
	 * Deep copy made by a Gson round trip through JSON: the result holds new CartProductInfo
	 * objects, so in-place quantity changes on items do not reach the copy.
	 */
	private static ArrayList<CartProductInfo> copyOf(ArrayList<CartProductInfo> items) {
		Gson gson = new Gson();
		return new ArrayList<>(Arrays.asList(gson.fromJson(gson.toJson(items), CartProductInfo[].class)));
	}

	final static class CartItemViewHolder {
		TextView productNameText, rupeesText, freedomPointsText, removeText;
		EditText quantityEdit;
		NetworkImageView productImage;
		Button plusButton, minusButton;
	}

	final class CartCountResponseListener implements Response.ErrorListener, Response.Listener<CommonJsonObjectModel<CommonMerchandiseModel>> {

		/**
		 * Read by CartButtonClickListener to reach the activity.
		 */
		final CartAdapter adapter = CartAdapter.this;

		public void onResponse(CommonJsonObjectModel<CommonMerchandiseModel> response) {
			// A succeeded value of 1 stores the server's count, and any other value resets it to
			// 0; the cart click handler is attached in both cases.
			if (response.getSucceeded() == 1) {
				MerchandiseKeys.CART_COUNT = response.getData().getCount();
			} else {
				MerchandiseKeys.CART_COUNT = 0;
			}
			cartFrame.setOnClickListener(new CartButtonClickListener(this));
		}

		/**
		 * A failed count request leaves CART_COUNT and the cart button handler as they were.
		 */
		public void onErrorResponse(VolleyError error) {

		}
	}

    final class CartUpdateListener implements Response.Listener<CommonJsonObjectModel<CartProductInfo>>, Response.ErrorListener {

        private CartAdapter adapter = CartAdapter.this;

        /**
         * Any reply counts as accepted: the current items become the new backup, both buttons are
         * enabled again and the cart count is refreshed.
         */
        public void onResponse(CommonJsonObjectModel<CartProductInfo> response) {
            this.adapter.itemsBackup = copyOf(this.adapter.items);
            this.adapter.holder.plusButton.setEnabled(true);
            this.adapter.holder.minusButton.setEnabled(true);
            this.adapter.fetchCart();
            this.adapter.notifyDataSetChanged();
        }

        public void onErrorResponse(VolleyError error) {
            // On error, the edited items are replaced by a fresh copy of the backup, undoing the
            // in-place change, e.g. a quantity of 3 goes back to 2.
            this.adapter.items = copyOf(this.adapter.itemsBackup);
            this.adapter.holder.plusButton.setEnabled(true);
            this.adapter.holder.minusButton.setEnabled(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    final class RemoveCartItemListener implements Response.Listener<CommonJsonObjectModel<CommonMerchandiseModel>>, Response.ErrorListener {
        private CartAdapter adapter;
        private int position;

		public RemoveCartItemListener(int position) {
			adapter = CartAdapter.this;
			this.position = position;
		}

		public void onResponse(CommonJsonObjectModel<CommonMerchandiseModel> response) {
			// A reply whose succeeded value is not 1 keeps the row and shows the server's message.
			if (response.getSucceeded() != 1) {
				AppUtils.showToast(response.getMessage(), adapter.activity);
				adapter.notifyDataSetChanged();
				return;
			}
			// position is the index captured when remove was clicked; after removal the totals,
			// the backup and the cart count are brought up to date.
			adapter.items.remove(this.position);
			adapter.notifyTotals();
			adapter.itemsBackup = copyOf(adapter.items);
			adapter.fetchCart();
			adapter.notifyDataSetChanged();
		}

		public void onErrorResponse(VolleyError error) {
			// On error, items are rebuilt from the backup copy and the list is redrawn.
			this.adapter.items = copyOf(this.adapter.itemsBackup);
			this.adapter.notifyDataSetChanged();
		}
    }

    /**
     * Runs after the user answers the remove confirmation; cancelling does nothing.
     */
    final class RemoveConfirmationCallback implements OtpSessionActivity.ConfirmationCallback {
        private CartAdapter adapter;
        private int position;

		public RemoveConfirmationCallback(int position) {
			adapter = CartAdapter.this;
			this.position = position;
		}

		public void onCancel() {
		}

		/**
		 * Reads the cart and product ids of the item at position, builds a fresh delete payload,
		 * posts it, and passes the same position on to RemoveCartItemListener.
		 */
		public void onConfirm() {
			int cartId = adapter.items.get(position).getCartID();
			int position = this.position;
			int productId = adapter.items.get(position).getProductID();
			Type type = new RemoveItemTypeToken().getType();
			adapter.merchandiseModel = new CommonMerchandiseModel();
			adapter.merchandiseModel.setCartID(cartId);
			adapter.merchandiseModel.setProductId(productId);
			adapter.merchandiseRequest = new CommonRequest<CommonMerchandiseModel>(new CommonMerchandiseModel());
			adapter.merchandiseRequest.setData(adapter.merchandiseModel);
			CommonAPIRequestHelper.callPostRequest(ApiEndpoints.deleteProductCartPath, type,
                    adapter.merchandiseRequest.getObject(), adapter.new RemoveCartItemListener(position), adapter.activity);
		}
    }
}
