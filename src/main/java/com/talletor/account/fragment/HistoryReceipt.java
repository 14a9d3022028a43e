/*
 * Fragment that inflates the receipt layout, then, once its activity exists, renders the HTML
 * argument in a WebView and hands the close button to HistoryReceiptCloseListener.
 */
package com.talletor.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bobrewardz.R;
import com.talletor.util.BaseFragment;

/**
 * Receipt of one redeemed booking. Shows the receipt HTML passed as the "content" argument.
 */
public class HistoryReceipt extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_receipt, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is not null here, because onCreateView has already returned the inflated
        // layout before onActivityCreated runs.
        WebView receiptView = (WebView) getView().findViewById(R.id.receiptView);
        receiptView.getSettings().setJavaScriptEnabled(true);
        // The HTML string is loaded as UTF-8 text/html with no base URL and no history URL; with
        // no arguments Bundle at all, getArguments() returns null and this throws.
        receiptView.loadDataWithBaseURL(null, getArguments().getString("content"), "text/html", "UTF-8", null);
        getView().findViewById(R.id.close).setOnClickListener(new HistoryReceiptCloseListener(this));
    }
}
