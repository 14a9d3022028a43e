/*
 * Pay button handler for MPointMainFragment that runs two checks in order before going on to
 * payment. The network check runs first, then the fragment's own input check;
 * checkPaymentConditions runs only if both pass.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.view.View;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.MPointUtils;

final class MPointMainPayClickListener implements View.OnClickListener{

    private MPointMainFragment fragment;

    MPointMainPayClickListener(MPointMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no connection, a toast with the no-internet string is shown and the tap ends here,
        // so validation never runs offline.
        if(!MPointUtils.isNetworkConnected(fragment.getContext())) {
            MPointUtils.showToast(fragment.getString(R.string.no_internet_connection), fragment.activity);
            return;
        }
        // If validatemPoint returns false, nothing more happens in this handler.
        if(fragment.validatemPoint()){
            fragment.checkPaymentConditions();
        }
    }
}
