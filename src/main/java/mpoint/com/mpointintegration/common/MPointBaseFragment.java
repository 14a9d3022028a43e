package mpoint.com.mpointintegration.common;

import android.support.v4.app.Fragment;

import mpoint.com.mpointintegration.R;

/**
 * Base of the mPoint fragments. The payment modes are fixed per build by bool resources.
 */
public class MPointBaseFragment extends Fragment {

    public boolean isFullPointPayment() {
        return getResources().getBoolean(R.bool.is_mpoint_fullpoint);
    }

    public boolean isPartialPayment() {
        return getResources().getBoolean(R.bool.is_mpoint_partial);
    }
}
