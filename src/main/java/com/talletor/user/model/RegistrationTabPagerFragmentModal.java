package com.talletor.user.model;

import android.support.v4.app.Fragment;

/**
 * One page of the sign-up and forgot-user-id pagers: the tab's fragment and its title.
 */
public class RegistrationTabPagerFragmentModal {

    private Fragment fragment;
    private String tabTitle;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
