/*
 * Opens the points terms and conditions in a TnCFragment dialog. The HTML file name is passed
 * through the arguments, and the transaction is put on the back stack so the back button closes
 * it. It stops early with a toast when no network is available.
 */
package com.talletor.pointstransfer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.common.helper.AppUtils;

final class TermsClickListener implements View.OnClickListener {
    private PointsToTransferFragment fragment;

    TermsClickListener(PointsToTransferFragment pointsToTransferFragment) {
        fragment = pointsToTransferFragment;
    }

    @Override
    public final void onClick(View v) {
        // The network check uses the helper AppUtils, while the toast uses the util AppUtils; the
        // two classes share a name.
        if (!AppUtils.isNetworkAvailable((Context) fragment.getActivity())) {
            com.talletor.util.AppUtils.showToast(fragment.getString(R.string.no_internet_connection), (Context) fragment.getActivity());
            return;
        }

        TnCFragment tcFragment = new TnCFragment();
        Bundle args = new Bundle();

        args.putString("htmlFileName", fragment.getString(R.string.points_tnc));
        tcFragment.setArguments(args);
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The transaction is added to the back stack before show commits it, so the back button
        // removes the dialog.
        ft.addToBackStack(null);
        tcFragment.show(ft, "points_transfer");
    }
}
