/*
 * Opens product search when either adapter exists. It sets the shared static isSorted flag, swaps
 * the search icon for the search bar and cancel icon, hides the top view, clears and focuses the
 * bar, and asks the soft keyboard to show. It keeps the grid or the list visible to match the grid
 * toggle.
 */
package com.talletor.merchandise.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bobrewardz.R;

final class SearchOpenClickListener implements View.OnClickListener
{
	private MerchandiseProductList fragment;

	SearchOpenClickListener(MerchandiseProductList host)
	{
		fragment = host;
	}

	@Override
	public final void onClick(View v)
	{
		if (fragment.gridAdapter != null || fragment.listAdapter != null)
		{
			MerchandiseProductList.isSorted = true;
			fragment.searchBar.setVisibility(View.VISIBLE);
			fragment.searchIcon.setVisibility(View.GONE);
			fragment.topView.setVisibility(View.GONE);
			fragment.cancelSearchIcon.setVisibility(View.VISIBLE);
			fragment.searchIcon.setImageResource(R.drawable.serach_selected_icon);
			// Focus is requested before showSoftInput because the input method only opens for the
			// focused view.
			fragment.searchBar.requestFocus();
			fragment.searchBar.setText("");
			InputMethodManager keyboard = (InputMethodManager) fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			keyboard.showSoftInput(fragment.searchBar, InputMethodManager.SHOW_IMPLICIT);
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
		}
	}
}
