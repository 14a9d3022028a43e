/*
 * Lists sale products and filters them by name. products is what the list shows, and allProducts
 * is the unfiltered source. filter rebuilds products from allProducts and then passes the result
 * to the sale fragment. addProducts appends to both lists, so new pages survive filtering. Each
 * row shows the sale price and points, and a struck-through price and points worked out from MSRP
 * and NPI.
 */
package com.talletor.merchandise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.merchandise.fragment.SaleFragment;
import com.talletor.merchandise.models.Products;
import com.talletor.util.AppConstants;
import com.talletor.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import mpoint.com.mpointintegration.networking.CommonApplication;

public final class SaleAdapter extends BaseAdapter
{

	// variable declaration
	private static SaleFragment saleFragment;
	private LayoutInflater inflater = null;
	private ArrayList<Products> allProducts, products;
	private Context context;
	private String query;

	static final class SaleViewHolder {
		TextView salePointsText, priceText, productNameText, discountedPointsText, discountedPriceText;
		NetworkImageView productImage;
	}

	public SaleAdapter(Context mContext, SaleFragment frag, ArrayList<Products> productList) {
		this.context = mContext;
		// products is the caller's own list, so filter changes that list in place; allProducts is
		// a separate list filled here.
		this.products = productList;
		saleFragment = frag;
		// The inflater is created only when a context is given; getView needs it to inflate new
		// rows.
		if (this.context != null) {
			this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		}
		this.allProducts = new ArrayList<>();
		this.allProducts.addAll(productList);
	}

	/**
	 * New products also go into the filter source, so they stay after the next filter call.
	 */
	public void addProducts(ArrayList<Products> productList) {
		this.products.addAll(productList);
		this.allProducts.addAll(productList);
	}

	@Override
	public int getCount() {
		if (this.products != null) {
			return this.products.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	public Products getProduct(int position) {
		return this.products.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleViewHolder saleViewHolder;
		View view = convertView;
		ImageLoader imageLoader = CommonApplication.getInstance().getImageLoader();
		if (view == null) {
			saleViewHolder = new SaleViewHolder();
			view = this.inflater.inflate(R.layout.sale_adapter, null);
			saleViewHolder.productNameText = (TextView) view.findViewById(R.id.tvFeatureProductName);
			saleViewHolder.salePointsText = (TextView) view.findViewById(R.id.tvSalePoint);
			saleViewHolder.priceText = (TextView) view.findViewById(R.id.tvSalePrice);
			saleViewHolder.discountedPriceText = (TextView) view.findViewById(R.id.tvDiscountedPrice);
			saleViewHolder.discountedPointsText = (TextView) view.findViewById(R.id.tvDiscountedPoints);
			saleViewHolder.productImage = (NetworkImageView) view.findViewById(R.id.imageFeatureProduct);
			view.setTag(saleViewHolder);
		} else {
			saleViewHolder = (SaleViewHolder) view.getTag();
		}
		Products product = this.products.get(position);
		saleViewHolder.productNameText.setText(product.getProductName());
		saleViewHolder.priceText.setText("\u20b9 " + product.getRPI());
		saleViewHolder.salePointsText.setText(product.getRPI_Points() + " Pts");
		if (product.getImagePath() != null && product.getImagePath().length() > 0) {
			saleViewHolder.productImage.setImageUrl(product.getImagePath(), imageLoader);
		} else {
			 saleViewHolder.productImage.setDefaultImageResId(R.drawable.merchandise_stub_image);
			 saleViewHolder.productImage.setImageUrl(null, imageLoader);
		}
		// The struck-through price is MSRP plus NPI, e.g. 900 + 100 = 1000; its points are that
		// price divided by AppConstants.conversionRate.
		double price = product.getMSRP() + product.getNPI();
		double points = price / AppConstants.conversionRate;
		saleViewHolder.discountedPointsText.setText(AppUtils.formatDecimal(points, ".#") + " Pts");
		saleViewHolder.discountedPriceText.setText("\u20b9 " + AppUtils.formatDecimal(price, ".#"));
		// 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing it in keeps the existing paint flags and draws
		// both values struck through.
		saleViewHolder.discountedPointsText.setPaintFlags(saleViewHolder.discountedPointsText.getPaintFlags() | 16);
		saleViewHolder.discountedPriceText.setPaintFlags(saleViewHolder.discountedPriceText.getPaintFlags() | 16);
		return view;
	}

	public void filter(String query) {
		// The query must not be null. Matching is a case-insensitive substring test in the default
		// locale, e.g. "Mug" matches "Coffee MUG"; an empty query shows every product again.
		this.query = query.toLowerCase(Locale.getDefault());
		this.products.clear();
		if (this.query.length() == 0) {
			this.products.addAll(this.allProducts);
		} else {
			for (Products product : this.allProducts) {
				if (product.getProductName().toLowerCase(Locale.getDefault()).contains(this.query)) {
					this.products.add(product);
				}
			}
		}
		notifyDataSetChanged();
		// The fragment receives the filtered list, which may be empty.
		saleFragment.updateListVisibility(this.products);
	}

	public ArrayList<Products> getProducts() {
		return this.products;
	}
}
