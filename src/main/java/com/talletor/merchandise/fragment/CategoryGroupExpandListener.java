/*
 * Keeps at most one category group open by collapsing the previously expanded group whenever a
 * different one expands.
 */
package com.talletor.merchandise.fragment;

import android.widget.ExpandableListView;

import java.util.ArrayList;

final class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private CategoryFragment fragment;

    private ArrayList groups;
    private int lastExpandedGroupPosition;

    CategoryGroupExpandListener(CategoryFragment categoryFragment, ArrayList arrayList) {
        this.fragment = categoryFragment;
        groups                          = arrayList;
        // -1 means no group has been expanded yet.
        lastExpandedGroupPosition       = -1;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        groups.get( groupPosition );
        // Expanding 2 and then 5 collapses 2 and records 5; expanding the same position again
        // skips the collapse.
        if (groupPosition != lastExpandedGroupPosition) {
            fragment.categoryList.collapseGroup( lastExpandedGroupPosition );
        }
        lastExpandedGroupPosition = groupPosition;
    }
}
