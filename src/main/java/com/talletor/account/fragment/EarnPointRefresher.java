/*
 * Scroll listener bound to one EarnPointFragment whose loadMore requests the next earn-point page
 * while isLastPage is false.
 */
package com.talletor.account.fragment;

final class EarnPointRefresher extends EarnPointFragment.EndlessScrollListener
{
    private EarnPointFragment fragment;

    EarnPointRefresher(EarnPointFragment fragment)
    {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void loadMore()
    {
        if (!fragment.isLastPage)
        {
            fragment.requestEarnPoints();
        }
    }
}
