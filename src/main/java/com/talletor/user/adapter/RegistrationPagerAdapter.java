/*
 * ViewPager adapter over a list of page models. The model at each position supplies both that
 * page's fragment and its tab title, and the page count is the list size. The list is kept by
 * reference, not copied.
 */
package com.talletor.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talletor.user.model.RegistrationTabPagerFragmentModal;

import java.util.ArrayList;

public final class RegistrationPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<RegistrationTabPagerFragmentModal> pages;

    public RegistrationPagerAdapter(final FragmentManager fragmentManager, final ArrayList<RegistrationTabPagerFragmentModal> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public final Fragment getItem(final int position) {
        // Returns the fragment instance stored in the model, so a page that
        // FragmentStatePagerAdapter destroys and asks for again gets the same object back.
        return pages.get(position).getFragment();
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return pages.get(position).getTabTitle();
    }

    @Override
    public final int getCount() {
        return pages.size();
    }
}
