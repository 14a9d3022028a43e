/*
 * Feeds a view pager from a fixed list of TalletorMainFragment pages handed in by the caller. The
 * page count, the page at each position and each tab title all come from that one list by index,
 * so page n and tab n always belong to the same fragment.
 */
package com.talletor.movie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletor.common.fragment.TalletorMainFragment;

import java.util.List;

/**
 * The Class MainFragmentPagerAdapter.
 */
public final class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments.
     */
    private List<TalletorMainFragment> fragments;

    /**
     * Instantiates a new main fragment pager adapter.
     *
     * @param fragmentManager the fragment manager
     * @param fragments       the fragments
     */
    public MainFragmentPagerAdapter(FragmentManager fragmentManager,
                                    List<TalletorMainFragment> fragments) {
        super(fragmentManager);
        // The caller's list is kept by reference and not copied, so later changes to it change
        // what getCount and getItem report.
        this.fragments = fragments;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {
        // The size check turns a position past the end into an IndexOutOfBoundsException whose
        // message carries the position; with 3 fragments, position 3 throws "Fragment 3 do not
        // exist".
        if (this.fragments.size() > position) {
            return this.fragments.get(position);
        }
        throw new IndexOutOfBoundsException("Fragment " + position + " do not exist");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no size check here, so a bad position fails inside List.get. The tab text is
        // whatever the fragment's getTabName returns.
        return this.fragments.get(position).getTabName();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
