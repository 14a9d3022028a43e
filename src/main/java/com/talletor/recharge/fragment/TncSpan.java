/*
 * Clickable span on the recharge receipt that opens the terms-and-conditions page in a TnCFragment
 * dialog.
 */
package com.talletor.recharge.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.fragment.TnCFragment;

final class TncSpan extends ClickableSpan {
    private Recharge_receiptDetail receipt;

    TncSpan(Recharge_receiptDetail receipt) {
        this.receipt = receipt;
    }

    @Override
    public final void onClick(View v) {
        final TnCFragment tnCFragment = new TnCFragment();
        Bundle bundle = new Bundle();
        // The address is two string resources joined together, passed under the key htmlFileName
        // for the fragment to load.
        String url = receipt.getString(R.string.tnc_url_prefix) + receipt.getString(R.string.recharge_tnc_url);
        bundle.putString("htmlFileName", url);
        tnCFragment.setArguments(bundle);
        final FragmentTransaction fragmentTransaction = receipt.getFragmentManager().beginTransaction();
        // DialogFragment.show commits this transaction with the tag "point_filter". The back-stack
        // entry lets Back close the dialog.
        fragmentTransaction.addToBackStack(null);
        tnCFragment.show(fragmentTransaction, "point_filter");
    }
}
