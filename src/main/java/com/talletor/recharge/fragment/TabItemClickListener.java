package com.talletor.recharge.fragment;

import android.view.View;

import com.talletor.common.fragment.TalletorMainFragment;

final class TabItemClickListener implements View.OnClickListener {
    private RechargeMainFragment fragment;

    TabItemClickListener(RechargeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Takes the page at the index from viewPager.getCurrentItem(). The cast throws if the adapter returns
        // any other fragment type.
        final TalletorMainFragment fragment = (TalletorMainFragment) this.fragment.pagerAdapter.getItem(this.fragment.viewPager.getCurrentItem());
        // The container id is set before refresh() is called.
        fragment.setContainerId(this.fragment.getContainerId());
        fragment.refresh();
    }
}
