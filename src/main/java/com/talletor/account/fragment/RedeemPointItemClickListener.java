package com.talletor.account.fragment;

import android.view.View;
import android.widget.AdapterView;

final class RedeemPointItemClickListener implements AdapterView.OnItemClickListener
{
    private RedeemPointFragment redeemFragment;

    RedeemPointItemClickListener(RedeemPointFragment redeemFragment)
    {
        this.redeemFragment = redeemFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // Positions at or past the adapter count are ignored, so getAccountItem is never asked for
        // a missing row.
        if (redeemFragment.adapter.getCount() > position)
        {
            // The match against "MPoint" ignores case, and every other type opens a booking
            // receipt. A null redemption type throws here.
            if (redeemFragment.adapter.getAccountItem(position).getRedemptionType().equalsIgnoreCase("MPoint"))
            {
                // Any exception from openMPointDetail is only printed, so the click then does
                // nothing.
                try
                {
                    redeemFragment.openMPointDetail(redeemFragment.adapter.getAccountItem(position).getBookingId_Encrypted());

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                redeemFragment.openBookingReceipt(redeemFragment.adapter.getAccountItem(position).getBookingId_Encrypted(),
                            redeemFragment.adapter.getAccountItem(position).getRedemptionType(),redeemFragment.adapter.getAccountItem(position).getRedemptionRequestId());
            }
        }
    }
}
