/*
 * Closes the merchandise fragment's loading dialog first, then runs the activity's back handling
 * so the user leaves that screen.
 */
package com.talletor.merchandise.fragment;

import android.view.View;

final class MerchandiseDismissClickListener implements View.OnClickListener {
    private MerchandiseFragment fragment;

    MerchandiseDismissClickListener(MerchandiseFragment merchandiseFragment) {
        this.fragment            = merchandiseFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadingDialog.dismiss();
        fragment.getActivity().onBackPressed();
    }
}
