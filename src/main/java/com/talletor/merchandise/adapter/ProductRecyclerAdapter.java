/*
 * RecyclerView adapter that binds each product through ProductGridAdapter.ProductViewHolder and
 * lays out sale_adapter by the current view mode. Item taps go to a ProductCategoryListener with
 * the current position and product.
 */
package com.talletor.merchandise.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bobrewardz.R;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

/**
 * Products of the sale tab and of a category, as grid cells (view mode 0) or list rows (1).
 */
public final class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.ProductHolder>
{

	public interface ProductCategoryListener {
		void onClick(View view, int position, Products products);
	}

	static final class ProductHolder extends RecyclerView.ViewHolder {
		final ProductGridAdapter.ProductViewHolder row;

		ProductHolder(View view) {
			super(view);
			row = new ProductGridAdapter.ProductViewHolder(view);
		}
	}

	private ArrayList<Products> products;
	private int viewMode = 0;
	private ProductCategoryListener listener;

	public ProductRecyclerAdapter(ArrayList<Products> productList) {
		this.products = productList;
	}

	/**
	 * Shows productList in the given view mode: 0 grid, 1 list.
	 */
	public void setProducts(int viewMode, ArrayList<Products> productList) {
		// Does not notify the RecyclerView; the caller must trigger a refresh for the new list or
		// mode to appear.
		this.viewMode = viewMode;
		this.products = productList;
	}

	public ArrayList<Products> getProducts() {
		return this.products;
	}

	public void setCategoryListener(ProductCategoryListener listener) {
		this.listener = listener;
	}

	/**
	 * Every item reports the current mode as its type, so RecyclerView never reuses a holder built
	 * in the other orientation.
	 */
	@Override
	public int getItemViewType(int position) {
		return this.viewMode;
	}

	@Override
	public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_adapter, parent, false);
		((LinearLayout) view).setOrientation(viewType == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		return new ProductHolder(view);
	}

	@Override
	public void onBindViewHolder(final ProductHolder holder, int position) {
		holder.row.bind(this.products.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than at bind time, so it reflects
				// inserts and removals since binding; NO_POSITION marks a removed or not yet laid
				// out row, and the tap is ignored.
				int position = holder.getAdapterPosition();
				if (listener != null && position != RecyclerView.NO_POSITION) {
					listener.onClick(v, position, products.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null products list throws here.
		return this.products.size();
	}
}
