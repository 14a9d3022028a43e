/*
 * When the info icon is tapped, opens the main fragment's popup with MPointConstants.DESCRIPTION,
 * the text GetGeneralConfiguration stores from the configuration response.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.view.View;

import mpoint.com.mpointintegration.common.MPointConstants;

final class InfoClickListener implements View.OnClickListener {

    private MPointMainFragment fragment;

    InfoClickListener(MPointMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showPopup(MPointConstants.DESCRIPTION);
    }
}
