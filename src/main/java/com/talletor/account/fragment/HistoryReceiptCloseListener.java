/*
 * Click handler that closes the screen hosting the given HistoryReceipt by finishing its activity;
 * which view was clicked makes no difference.
 */
package com.talletor.account.fragment;

import android.view.View;

final class HistoryReceiptCloseListener implements View.OnClickListener
{
    private HistoryReceipt historyReceipt;

    HistoryReceiptCloseListener(HistoryReceipt historyReceipt)
    {
        this.historyReceipt = historyReceipt;
    }

    @Override
    public void onClick(View v)
    {
        historyReceipt.getActivity().finish();
    }
}
