/*
 * A ViewPager page change listener whose three callbacks all do nothing, so attaching it does not
 * change scrolling or page selection.
 */
package com.talletor.merchandise.fragment;

import android.support.v4.view.ViewPager;

final class MerchandisePageChangeListener implements ViewPager.OnPageChangeListener {
    MerchandisePageChangeListener() {
        //Do Nothing
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        //Do Nothing
    }

    @Override
    public final void onPageSelected(int state) {
        //Do Nothing
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do Nothing
    }
}
