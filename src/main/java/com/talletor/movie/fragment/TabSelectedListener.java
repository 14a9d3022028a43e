/*
 * Tab listener for the movie and cinema search screen that passes the current search box text to
 * the child fragment of the selected tab. Unselecting or reselecting a tab does nothing.
 */
package com.talletor.movie.fragment;

import android.support.design.widget.TabLayout;


final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private SearchMovieAndCinemaMainFragment fragment;

    TabSelectedListener(SearchMovieAndCinemaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        String constraint = fragment.searchBox.getText().toString();
        // The tab position indexes the fragments list, so the list order must match the tab order.
        fragment.fragments.get(tab.getPosition()).setTabName(constraint);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
