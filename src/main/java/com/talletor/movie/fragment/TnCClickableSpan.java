/*
 * Clickable span in the movie summary that opens the terms and conditions dialog when the network
 * is available and shows a no-connection toast otherwise.
 */
package com.talletor.movie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.common.helper.AppUtils;

final class TnCClickableSpan extends ClickableSpan {
    private MovieSummary summary;

    TnCClickableSpan(MovieSummary summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkAvailable(summary.getActivity())) {
            TnCFragment fragment = new TnCFragment();
            Bundle args = new Bundle();
            // The HTML file name is built by joining two string resources, a prefix and the movie
            // terms path.
            args.putString("htmlFileName", summary.getString(R.string.tnc_url_prefix) + summary.getString(R.string.movie_tnc_url));
            fragment.setArguments(args);
            FragmentTransaction trx = summary.getFragmentManager().beginTransaction();
            // The transaction is added to the back stack before show commits it under the tag
            // "point_filter".
            trx.addToBackStack(null);
            fragment.show(trx, "point_filter");
        } else {
            Context context= summary.getActivity();
            String msg= summary.getString(R.string.no_internet_connection);
            // The toast uses AppUtils from com.talletor.util, which is a different class from the
            // imported one, so the full name is needed.
            com.talletor.util.AppUtils.showToast(msg,context);
        }
    }
}
