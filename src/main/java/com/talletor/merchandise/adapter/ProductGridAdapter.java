/*
 * Grid adapter that keeps two lists: products, which the grid shows, and allProducts, which filter
 * searches. Cells are inflated from sale_adapter, set vertical and bound through
 * ProductViewHolder, which ProductRecyclerAdapter also uses. After each filter, showFiltered
 * passes the visible list to the owning fragment; subclasses override that hook.
 */
package com.talletor.merchandise.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bobrewardz.R;
import com.talletor.merchandise.fragment.MerchandiseProductList;
import com.talletor.merchandise.fragment.SaleFragment;
import com.talletor.merchandise.models.Products;
import com.talletor.util.AppConstants;
import com.talletor.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import mpoint.com.mpointintegration.networking.CommonApplication;

/**
 * Grid of products for SaleFragment and MerchandiseProductList; filters by name against its own
 * copy of the list, appended pages included.
 */
public class ProductGridAdapter extends BaseAdapter
{

	// variable declaration
	final Fragment fragment;
	private Context context;
	/**
	 * products is the caller's own list, cleared and refilled in place by filter; allProducts is
	 * this adapter's copy and only grows or is replaced.
	 */
	private ArrayList<Products> allProducts, products;

	/**
	 * One product row of R.layout.sale_adapter, bound as SaleAdapter binds it.
	 */
	static final class ProductViewHolder {
		TextView salePointsText, priceText, productNameText, discountedPointsText, discountedPriceText;
		NetworkImageView productImage;

		ProductViewHolder(View view) {
			productNameText = (TextView) view.findViewById(R.id.tvFeatureProductName);
			salePointsText = (TextView) view.findViewById(R.id.tvSalePoint);
			priceText = (TextView) view.findViewById(R.id.tvSalePrice);
			discountedPriceText = (TextView) view.findViewById(R.id.tvDiscountedPrice);
			discountedPointsText = (TextView) view.findViewById(R.id.tvDiscountedPoints);
			productImage = (NetworkImageView) view.findViewById(R.id.imageFeatureProduct);
		}

		void bind(Products product) {
			productNameText.setText(product.getProductName());
			priceText.setText("\u20b9 " + product.getRPI());
			salePointsText.setText(product.getRPI_Points() + " Pts");
			// With no image path, the stub becomes the default image and a null URL is set, so a
			// recycled cell shows the stub instead of its previous image.
			if (product.getImagePath() != null && product.getImagePath().length() > 0) {
				productImage.setImageUrl(product.getImagePath(), CommonApplication.getInstance().getImageLoader());
			} else {
				productImage.setDefaultImageResId(R.drawable.merchandise_stub_image);
				productImage.setImageUrl(null, CommonApplication.getInstance().getImageLoader());
			}
			// Example: MSRP 900 plus NPI 100 gives 1000, and a conversion rate of 4 would give 250
			// points.
			double price = product.getMSRP() + product.getNPI();
			double points = price / AppConstants.conversionRate;
			discountedPointsText.setText(AppUtils.formatDecimal(points, ".#") + " Pts");
			discountedPriceText.setText("\u20b9 " + AppUtils.formatDecimal(price, ".#"));
			// OR keeps the flags already set and adds flag 16 to both texts.
			discountedPointsText.setPaintFlags(discountedPointsText.getPaintFlags() | 16);
			discountedPriceText.setPaintFlags(discountedPriceText.getPaintFlags() | 16);
		}
	}

	public ProductGridAdapter(Context mContext, Fragment fragment, ArrayList<Products> productList) {
		this.context = mContext;
		this.fragment = fragment;
		this.products = productList;
		this.allProducts = new ArrayList<>(productList);
	}

	/**
	 * Does not notify, so the caller must call notifyDataSetChanged. New products appear even when
	 * an active filter would exclude them, until filter runs again.
	 */
	public void addProducts(ArrayList<Products> productList) {
		this.products.addAll(productList);
		this.allProducts.addAll(productList);
	}

	/**
	 * Shows the given list in place of the current one; it also becomes the filter source.
	 */
	public void updateProducts(ArrayList<Products> productList) {
		// The list is taken as is rather than copied, so later filter calls clear and refill
		// productList itself.
		this.products = productList;
		this.allProducts = new ArrayList<>(productList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.products != null ? this.products.size() : 0;
	}

	@Override
	public Products getItem(int position) {
		return getProduct(position);
	}

	public Products getProduct(int position) {
		return this.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		View view = convertView;
		// Orientation and holder are set only when a cell is inflated; a recycled view keeps both
		// through its tag.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.sale_adapter, parent, false);
			// A grid cell stacks the image over the texts.
			((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
			holder = new ProductViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ProductViewHolder) view.getTag();
		}
		holder.bind(this.products.get(position));
		return view;
	}

	/**
	 * Case-insensitive substring match in the default locale; an empty query restores every
	 * product.
	 */
	public void filter(String query) {
		// A null query throws here. Lowercasing both sides makes "Shoe" match "running shoes".
		query = query.toLowerCase(Locale.getDefault());
		// Clearing loses nothing, because allProducts is a separate list that the loop copies back
		// from.
		this.products.clear();
		for (Products product : this.allProducts) {
			if (product.getProductName().toLowerCase(Locale.getDefault()).contains(query)) {
				this.products.add(product);
			}
		}
		notifyDataSetChanged();
		showFiltered(this.products);
	}

	/**
	 * Shows the grid, or the no-result text when nothing matched.
	 */
	void showFiltered(ArrayList<Products> shown) {
		// Any fragment that is not a SaleFragment is cast to MerchandiseProductList, so any other
		// fragment type throws ClassCastException.
		if (this.fragment instanceof SaleFragment) {
			((SaleFragment) this.fragment).updateGridVisibility(shown);
		} else {
			// In MerchandiseProductList this is the method that shows the grid.
			((MerchandiseProductList) this.fragment).updateListVisibility(shown);
		}
	}

	public ArrayList<Products> getProducts() {
		return this.products;
	}
}
