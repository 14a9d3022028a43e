/*
 * Submit handler for AddressCommonFragment: when the fragment's AddressActions reports valid
 * input, it stores the result bundle in the static sharedBundle, hides the keyboard and returns to
 * the previous screen; invalid input changes nothing.
 */
package com.talletor.common.fragment;

import android.app.Activity;
import android.view.View;

import com.talletor.common.helper.AppUtils;

/**
 * Click listener for common address fragment
 */

final class AddressClickListener implements View.OnClickListener {


    /**
     * given fragment
     */
    private AddressCommonFragment fragment;

    AddressClickListener(AddressCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        TalletorMainFragment.TalletorActivityListener mainListener = fragment.mainListener;
        if (fragment.listener.isValid()) {
            AddressCommonFragment.sharedBundle = fragment.listener.getResultBundle();
            AppUtils.forceHideKeyboard((Activity) fragment.mainListener);
            // The pop runs synchronously and comes after sharedBundle is set, so the bundle is
            // already stored when the previous screen reappears.
            fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
