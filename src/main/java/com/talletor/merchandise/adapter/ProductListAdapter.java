package com.talletor.merchandise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talletor.merchandise.fragment.MerchandiseProductList;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;

/**
 * List mode of MerchandiseProductList: the grid adapter's rows laid out side by side.
 */
public final class ProductListAdapter extends ProductGridAdapter
{

	public ProductListAdapter(Context mContext, MerchandiseProductList fragment, ArrayList<Products> productList) {
		super(mContext, fragment, productList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
		return view;
	}

	@Override
	void showFiltered(ArrayList<Products> shown) {
		// In MerchandiseProductList this is the method that shows the list.
		((MerchandiseProductList) this.fragment).updateGridVisibility(shown);
	}
}
