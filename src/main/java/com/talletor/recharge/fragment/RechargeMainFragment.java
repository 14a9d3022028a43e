/*
 * Hosts the recharge screen as two tabs in a ViewPager, with mobile at position 0 and DTH at
 * position 1, plus a proceed button. All wiring happens in onActivityCreated once the view exists.
 * The host supplies the header title, the tab fragments are created, and the TabLayout is tied to
 * the pager. A deep-link screen number of 1 or 2 then preselects a tab; any other value leaves the
 * pager on its default first page. Tab selection and the proceed button are handled by
 * TabSelectedListener and TabItemClickListener, which both receive this fragment.
 */
package com.talletor.recharge.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.networking.CommonController;
import com.talletor.recharge.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeMainFragment extends TalletorMainFragment{

	private TabLayout tabLayout;
	ViewPager viewPager;
	/**
	 * Holds the tab fragments in pager order; onActivityCreated replaces it with the list it
	 * builds.
	 */
	private List<TalletorMainFragment> fragments = new ArrayList<>();
	private Button proceedButton;
	MainFragmentPagerAdapter pagerAdapter;
	private TalletorActivityListener activityCallback;

	public static RechargeMainFragment newInstance() {
		RechargeMainFragment fragment = new RechargeMainFragment();
		fragment.dataLoaded = false;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement TalletorActivityListener, or this cast throws
		// ClassCastException.
		activityCallback = (TalletorActivityListener) getActivity();
		
		activityCallback.setHeaderTitle(getString(R.string.recharge_action_bar_title));

		List<TalletorMainFragment> fragments = new ArrayList<>();
		// Both tabs get the same flag value. The flag is cleared right after, so only the first
		// build after it is set passes true.
		fragments.add(MobileRecharge.getInstance(TalletorActivity.isActivityActive));
		fragments.add(DthRecharge.getInstance(TalletorActivity.isActivityActive));
		TalletorActivity.isActivityActive = false;
		this.fragments = fragments;

		proceedButton = (Button) getView().findViewById(R.id.btnProceed);
		tabLayout =(TabLayout) getView().findViewById(R.id.tablayout);
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		// The adapter uses the child fragment manager, so the tab fragments are nested under this
		// fragment.
		pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(),fragments);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

		// Deep link screen 1 opens the mobile tab, 2 the DTH tab
		if(CommonController.DEEP_LINKING_SCREEN_NO==1){
			viewPager.setCurrentItem(0);
		}else if(CommonController.DEEP_LINKING_SCREEN_NO==2){
			viewPager.setCurrentItem(1);
		}

		proceedButton.setOnClickListener(new TabItemClickListener(this));
	}

	/**
	 * Runs on every tab selection. Each tab refreshes its own plans link when it becomes visible
	 * (setUserVisibleHint), so nothing more is needed here.
	 */
	static void onTabChanged() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_recharge_main, container,
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void reset() {
		super.reset();
		// The toast uses the application context, but getActivity() must still be non-null at this
		// point.
		Toast.makeText(getActivity().getApplicationContext(), "Backpress", Toast.LENGTH_LONG).show();
	}
}
