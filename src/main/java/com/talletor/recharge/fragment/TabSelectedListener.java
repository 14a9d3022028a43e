/*
 * Reacts to tab selection in the recharge main fragment: it asks the pager adapter for the page at
 * the tab's position and then calls the static RechargeMainFragment.onTabChanged(). Unselect and
 * reselect events do nothing.
 */
package com.talletor.recharge.fragment;

import android.support.design.widget.TabLayout;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private RechargeMainFragment fragment;

    TabSelectedListener(RechargeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.fragment.pagerAdapter.getItem(tab.getPosition());
        RechargeMainFragment.onTabChanged();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
