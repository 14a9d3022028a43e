package com.talletor.movie.fragment;

import android.support.design.widget.TabLayout;

import com.talletor.common.fragment.TalletorMainFragment;

final class TabSelectedListener implements TabLayout.b {
    private SearchMovieAndCinemaMainFragment fragment;

    TabSelectedListener(SearchMovieAndCinemaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(TabLayout.e tab) {
        // Reads the current search box text and hands it through setTabName to the fragment
        // matched to this tab.
        String constraint = fragment.searchBox.getText().toString();
        ((TalletorMainFragment) fragment.fragments.get(tab.c())).setTabName(constraint);
    }
}
