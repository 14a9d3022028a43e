package com.talletor.merchandise.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page-change listener whose callbacks all ignore their arguments.
 */
final class MerchandisePageChangeListener implements ViewPager.e {
    /**
     * Holds no state. Instances exist only to satisfy the listener slot.
     */
    MerchandisePageChangeListener() {
        //Do Nothing
    }

    @Override
    public final void a(int state) {
        //Do Nothing
    }

    @Override
    public final void b(int state) {
        //Do Nothing
    }

    @Override
    public final void a(int position, float positionOffset) {
        //Do Nothing
    }
}
