/*
 * Serves a caller-supplied list of main tab fragments to a view pager, one page per entry, with
 * each tab titled by its fragment's tab name. Because getItemPosition reports every page as gone,
 * the pager rebuilds its pages whenever the data set changes.
 */
package com.talletor.recharge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletor.common.fragment.TalletorMainFragment;

import java.util.List;

public final class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list reference is stored as given, so changes made to it later show up on the next count
     * or item request.
     */
    private List<TalletorMainFragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fragmentManager, List<TalletorMainFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        if (fragments.size() < position) {
            throw new IndexOutOfBoundsException("Fragment " + position + " do not exist");
        }

        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return fragments.get(position).getTabName();

    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead
        // of keeping the existing fragments in place.
        return POSITION_NONE;
    }

}
