/*
 * Hosts a two-page search screen, movies on the first tab and cinemas on the second, inside a
 * ViewPager linked to a TabLayout. The search type from newInstance survives recreation through
 * the saved state and is given to both page fragments, which also receive this fragment's
 * arguments Bundle. Each edit of the search box is pushed to whichever page is showing via
 * setTabName, and the close icon acts like the back key.
 */
package com.talletor.movie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.movie.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieAndCinemaMainFragment extends TalletorMainFragment implements View.OnClickListener {

	private ImageView closeButton;

	public ViewPager viewPager;

	private TalletorActivity activity;

	/**
	 * 
	 * Adapter for Holding All The Upper Fragments
	 */
	private MainFragmentPagerAdapter pagerAdapter;

	private TabLayout tabLayout;
	
	/**
	 * Set by newInstance rather than through the arguments Bundle, and kept in the saved
	 * instance state.
	 */
	private int searchType;
	EditText searchBox;
	
	public static SearchMovieAndCinemaMainFragment newInstance(int searchType) {
		SearchMovieAndCinemaMainFragment fragment = new SearchMovieAndCinemaMainFragment();
		fragment.searchType = searchType;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current field value is the default, so a saved state without the key keeps
			// whatever newInstance set.
			searchType = savedInstanceState.getInt("searchType", searchType);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("searchType", searchType);
	}

	public SearchMovieAndCinemaMainFragment() {
		// Required empty public constructor
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//	inflate layout
		View view=inflater.inflate(R.layout.fragment_search_movie_and_cinema, container, false);
		//	done loading layout
		
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		
		closeButton = (ImageView) view.findViewById(R.id.imageClose);
		closeButton.setOnClickListener(this);
		searchBox = (EditText) view.findViewById(R.id.textSearchActive);

		// SHOW_IMPLICIT marks the keyboard request as one the user did not explicitly ask for.
		searchBox.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
		return view;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.imageClose:
			// activity is set in onActivityCreated, so closing relies on that having run.
			activity.onBackPressed();
			break;
		default:
			break;
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (TalletorActivity) getActivity();

		// The watcher uses pagerAdapter, which is created further down in this same method.
		searchBox.addTextChangedListener(new SearchTextWatcher());
		Bundle bundle = getArguments();
		if(bundle != null){
			bundle.getSerializable("ListOfMovie");
			bundle.getSerializable("ListOfVenue");}
		
		int searchType = this.searchType;
		List<TalletorMainFragment> fragments = new ArrayList<TalletorMainFragment>();
		// Page 0 is the movie search and page 1 the cinema search; the order of additions to the
		// list sets the tab order.
		MovieSearch movieSearch = MovieSearch.newInstance(searchType);
		if(bundle!=null && !movieSearch.isAdded()) {
			// Both pages get the same arguments Bundle object, so each sees ListOfMovie and
			// ListOfVenue when present.
			movieSearch.setArguments(bundle);
		}
		fragments.add(movieSearch);
		
		CinemaSearch cinemaSearch = CinemaSearch.newInstance(searchType);
		if(bundle!=null && !cinemaSearch.isAdded()) {
			cinemaSearch.setArguments(bundle);
		}
		fragments.add(cinemaSearch);
		
		// This field holds the same list that was given to the pager adapter; the watcher asks the
		// adapter for the page it actually shows.
		this.fragments = fragments;
		pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		
		// setupWithViewPager creates the tabs from the adapter; TabSelectedListener is given this
		// fragment to act on tab changes.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	List<TalletorMainFragment> fragments = new ArrayList<TalletorMainFragment>();
	
	final class SearchTextWatcher implements TextWatcher {

		SearchMovieAndCinemaMainFragment fragment = SearchMovieAndCinemaMainFragment.this;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// startUpdate and finishUpdate bracket instantiateItem as the PagerAdapter contract
			// requires; the whole box text, not just the latest change, is passed to the current
			// page on each edit.
			int currentPosition = fragment.viewPager.getCurrentItem();
			String str = fragment.searchBox.getText().toString();
			pagerAdapter.startUpdate(fragment.viewPager);
			TalletorMainFragment current = (TalletorMainFragment) pagerAdapter.instantiateItem(
					fragment.viewPager, currentPosition);
			pagerAdapter.finishUpdate(fragment.viewPager);
			current.setTabName(str);
		}
	}
	
	@Override
	public String getTabName() {
		// Returns a fixed label whatever the search type or current page.
		return "TabName";
	}
}
