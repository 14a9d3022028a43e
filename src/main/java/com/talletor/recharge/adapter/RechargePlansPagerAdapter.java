/*
 * Gives a view pager one tab per recharge plan category, titled by the category name. Each page is
 * a new RechargePlanListFragment that receives the shared context and that category's plans,
 * stored in its arguments under the key the fragment reads back.
 */
package com.talletor.recharge.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talletor.recharge.model.RechargePlans;

import java.util.ArrayList;

public final class RechargePlansPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<RechargePlans> plans;

    public RechargePlansPagerAdapter(FragmentManager fm, Context context, ArrayList<RechargePlans> plans) {
        super(fm);
        this.context = context;
        this.plans = plans;
    }

    @Override
    public final Fragment getItem(int position) {

        // A new fragment is built on each call. FragmentPagerAdapter only calls getItem when it
        // holds no fragment yet for that position.
        RechargePlanListFragment fragment = new RechargePlanListFragment();
        fragment.setContext(this.context);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharePlansList", plans.get(position).getPlans());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return plans.get(position).getCategoryName();
    }

    @Override
    public final int getCount() {
        return plans.size();
    }

}
