/*
 * Scroll callback that calls the fragment's loadTransactions on each load-more event, until
 * lastPageReached is set.
 */
package com.talletor.account.fragment;

final class RedeemPointRefreshCallback extends RedeemPointFragment.EndlessScrollListener
{
    private RedeemPointFragment redeemFragment;

    RedeemPointRefreshCallback(RedeemPointFragment redeemFragment)
    {
        // The qualified super call binds the inner EndlessScrollListener to this fragment
        // instance.
        redeemFragment.super();
        this.redeemFragment = redeemFragment;
    }

    @Override
    public void onLoadMore()
    {
        if(! redeemFragment.lastPageReached)
        {
            redeemFragment.loadTransactions();
        }
    }
}
