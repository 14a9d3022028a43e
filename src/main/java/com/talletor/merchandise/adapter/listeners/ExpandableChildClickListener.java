package com.talletor.merchandise.adapter.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.talletor.merchandise.models.Group;

/**
 * Tap on a subcategory: positionGroup indexes the group's categories and positionChild that
 * category's subcategories.
 */
public interface ExpandableChildClickListener {
    void onClick(ExpandableListView elv, View v, int positionGroup, int positionChild, long id, Group group);
}
