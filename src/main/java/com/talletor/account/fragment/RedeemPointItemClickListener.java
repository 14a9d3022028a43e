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

        // Positions at or past the adapter count are ignored, so getItemAt is never asked for
        // a missing row.
        if (redeemFragment.adapter.getCount() > position)
        {
            // The match against "MPoint" ignores case, and every other type opens a booking
            // receipt. A null redemption type throws here.
            if (redeemFragment.adapter.getItemAt(position).getRedemptionType().equalsIgnoreCase("MPoint"))
            {
                // Any exception from requestMPointDetail is only printed, so the click then does
                // nothing.
                try
                {
                    redeemFragment.requestMPointDetail(redeemFragment.adapter.getItemAt(position).getBookingId_Encrypted());

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                redeemFragment.requestBookingReceipt(redeemFragment.adapter.getItemAt(position).getBookingId_Encrypted(),
                            redeemFragment.adapter.getItemAt(position).getRedemptionType(),redeemFragment.adapter.getItemAt(position).getRedemptionRequestId());
            }
        }
    }
}
