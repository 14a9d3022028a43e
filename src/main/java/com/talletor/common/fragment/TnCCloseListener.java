/*
 * Close-button handler for TnCFragment that immediately pops the top entry of the fragment's back
 * stack.
 */
package com.talletor.common.fragment;

import android.view.View;

final class TnCCloseListener implements View.OnClickListener {

    /**
     * Given fragment
     */
    private TnCFragment fragment;

    TnCCloseListener(TnCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStackImmediate();
    }
}
