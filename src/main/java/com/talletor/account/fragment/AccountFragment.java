/*
 * Account screen that titles the shared action bar "My Account" and shows its pages as fixed tabs
 * over a ViewPager. The views are looked up in onActivityCreated, after the host activity's action
 * bar exists.
 */
package com.talletor.account.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bobrewardz.R;
import com.talletor.account.activity.AccountBaseFragment;
import com.talletor.account.adapter.AccountPagerAdapter;
import com.talletor.customviews.CustomActionBar;

public class AccountFragment extends AccountBaseFragment {
    private CustomActionBar actionBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AccountPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        return inflater.inflate(R.layout.account_dummy_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar = (CustomActionBar) getActivity().findViewById(R.id.action_bar);
        actionBar.setTitle("My Account");
        viewPager = (ViewPager) getView().findViewById(R.id.vpPager);
        tabLayout = (TabLayout) getView().findViewById(R.id.sliding_tabs);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new AccountPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // The tab strip takes its tabs and titles from the pager's adapter, so the adapter must be
        // set first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
