package com.talletor.recharge.fragment;

import android.support.design.widget.TabLayout;

final class TabSelectedListener implements TabLayout.b {
    private RechargeMainFragment fragment;

    TabSelectedListener(RechargeMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls the static onTabChanged() for every selected tab, whatever its position.
     */
    @Override
    public final void a(TabLayout.e tab) {
        this.fragment.pagerAdapter.getItem(tab.c());
        RechargeMainFragment.onTabChanged();
    }
}
