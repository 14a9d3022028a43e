/*
 * Supplies a three-tab pager of earned, redeemed and expired point fragments. All three are
 * created once in the constructor, and getItem and getPageTitle map each position to the same
 * instance and to a matching tab title.
 */
package com.talletor.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletor.account.fragment.EarnPointFragment;
import com.talletor.account.fragment.ExpiredPointFragment;
import com.talletor.account.fragment.RedeemPointFragment;

import java.util.ArrayList;

public final class AccountPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Must stay equal to the number of fragments added in the constructor; a larger count makes
	 * getItem return null for the extra positions.
	 */
	private static int pageCount = 3;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public AccountPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);

		fragments.add(new EarnPointFragment());
		fragments.add(new RedeemPointFragment());
		fragments.add(new ExpiredPointFragment());

	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {

		case 0:
			return fragments.get(0);
		case 1:
			return fragments.get(1);
		case 2:
			return fragments.get(2);

		}
		// Positions outside 0 to 2 get null here and an empty title below.
		return null;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return "EARNED";
		case 1:
			return "REDEEMED";
		case 2:
			return "EXPIRED";
		}
		return "";
	}

}
