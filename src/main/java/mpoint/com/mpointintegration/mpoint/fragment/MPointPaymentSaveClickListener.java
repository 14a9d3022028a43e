/*
 * Save button handler that passes every tap directly to the given MPointPaymentFragment's
 * callSaveBooking, with no checks of its own; it keeps only the fragment reference.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.view.View;

final class MPointPaymentSaveClickListener implements View.OnClickListener{

    private MPointPaymentFragment fragment;

    MPointPaymentSaveClickListener(MPointPaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callSaveBooking();
    }
}
