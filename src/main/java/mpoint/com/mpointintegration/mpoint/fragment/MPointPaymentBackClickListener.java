/*
 * Click handler that turns a tap into a back press on the activity hosting the
 * MPointPaymentFragment it was given, so the activity's normal back handling decides what happens.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.view.View;

final class MPointPaymentBackClickListener implements View.OnClickListener{

    private MPointPaymentFragment fragment;

    MPointPaymentBackClickListener(MPointPaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
