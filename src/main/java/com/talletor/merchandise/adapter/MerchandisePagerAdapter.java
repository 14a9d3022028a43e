/*
 * Supplies the two merchandise tabs: the category page at position 0 and the sale page at 1,
 * titled "Category" and "Sale". Each page fragment is created once and kept in a field, so later
 * calls return the same instance. The network check runs on every call. The empty placeholder
 * returned while offline is not cached, so a later call with a connection still builds the real
 * page.
 */
package com.talletor.merchandise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.fragment.CategoryFragment;
import com.talletor.merchandise.fragment.SaleFragmentTwo;

public final class MerchandisePagerAdapter extends FragmentStatePagerAdapter
{
	// variable declaration
	private CategoryFragment categoryFragment;
	private SaleFragmentTwo saleFragment;
	private FragmentActivity activity;
	private Fragment parentFragment;

	public MerchandisePagerAdapter(FragmentManager fragmentManager, FragmentActivity activity, Fragment fragment)
	{
		super(fragmentManager);
		this.activity = activity;
		this.parentFragment = fragment;
	}

	@Override
	public Fragment getItem(int index) {
		switch (index)
		{
		case 0:
			// Without a network connection, neither position builds its fragment and an empty
			// placeholder fragment is returned instead.
			if (AppUtils.isNetworkAvailable(this.activity)) {
				if (this.categoryFragment == null) {
					this.categoryFragment = CategoryFragment.newInstance(this.parentFragment);
				}
				return this.categoryFragment;
			}
			break;

		case 1:
			if (AppUtils.isNetworkAvailable(this.activity)) {
				if (this.saleFragment == null) {
					this.saleFragment = SaleFragmentTwo.newInstance(this.parentFragment);
				}
				return this.saleFragment;
			}
		}

		return new Fragment();
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return "Category";
		}
		if (position == 1) {
			return "Sale";
		}
		// Positions other than 0 and 1 get an empty title.
		return "";
	}

}
