/*
 * Closes product search. When either adapter exists, it hides the search bar and cancel icon,
 * restores the search icon and top view, and clears the query. It then builds new adapters over
 * the filtered products or over the full static product list, shows the grid or the list to match
 * the grid toggle, and hides the keyboard. With no adapter created yet, the tap does nothing.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.adapter.ProductGridAdapter;
import com.talletor.merchandise.adapter.ProductListAdapter;

final class SearchCloseClickListener implements View.OnClickListener
{
	private MerchandiseProductList fragment;

	SearchCloseClickListener(MerchandiseProductList host)
	{
		fragment = host;
	}

	@Override
	public final void onClick(View v)
	{
		if (fragment.gridAdapter != null || fragment.listAdapter != null)
		{
			fragment.searchBar.setVisibility(View.GONE);
			fragment.searchIcon.setVisibility(View.VISIBLE);
			fragment.topView.setVisibility(View.VISIBLE);
			fragment.cancelSearchIcon.setVisibility(View.GONE);
			fragment.searchIcon.setImageResource(R.drawable.serach_default_icon);
			// The query is cleared before the adapters are replaced, so the new adapters start
			// from an empty search.
			fragment.searchBar.setText("");
			// isFiltered is static, so it is shared by every instance: displayedProducts is used
			// when it is set, and allProducts otherwise.
			if (MerchandiseProductList.isFiltered)
			{
				if (fragment.gridViewButton.isChecked())
				{
					fragment.gridAdapter = new ProductGridAdapter(fragment.hostActivity, fragment, fragment.displayedProducts);
					fragment.productGrid.setAdapter(fragment.gridAdapter);
				}
				// The list adapter is rebuilt in both modes, but the grid adapter is rebuilt only
				// while the grid toggle is checked.
				fragment.listAdapter = new ProductListAdapter(fragment.hostActivity, fragment, fragment.displayedProducts);
				fragment.productList.setAdapter(fragment.listAdapter);
			}
			else
			{
				if (fragment.gridViewButton.isChecked())
				{
					fragment.gridAdapter = new ProductGridAdapter(fragment.hostActivity, fragment, MerchandiseProductList.allProducts);
					fragment.productGrid.setAdapter(fragment.gridAdapter);
				}
				fragment.listAdapter = new ProductListAdapter(fragment.hostActivity, fragment, MerchandiseProductList.allProducts);
				fragment.productList.setAdapter(fragment.listAdapter);
			}
			if (fragment.gridViewButton.isChecked())
			{
				fragment.productGrid.setVisibility(View.VISIBLE);
				fragment.productList.setVisibility(View.GONE);
			}
			else
			{
				fragment.productGrid.setVisibility(View.GONE);
				fragment.productList.setVisibility(View.VISIBLE);
			}
			AppUtils.hideKeyboard(fragment.hostActivity);
		}
	}
}
