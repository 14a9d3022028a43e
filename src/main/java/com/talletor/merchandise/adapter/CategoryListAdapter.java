/*
 * Two-level expandable adapter: each outer row shows the group name and an arrow that flips with
 * expansion. The group's single child is a freshly built ExpandableListView backed by
 * CategoryExpandableListAdapter over that group's categories. A tap on a subcategory in the nested
 * list goes to the listener set through setChildClickListener, together with the outer Group.
 */
package com.talletor.merchandise.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.merchandise.adapter.listeners.ExpandableChildClickListener;
import com.talletor.merchandise.models.Group;

import java.util.ArrayList;

/**
 * Groups are merchandise groups; the one child of a group is a nested list of its categories,
 * whose children are the subcategories.
 */
public final class CategoryListAdapter extends BaseExpandableListAdapter
{

	// declaring variables
	private FragmentActivity activity;
	private ArrayList<Group> groups;
	private ExpandableChildClickListener childClickListener;

	public CategoryListAdapter(FragmentActivity activity, ArrayList<Group> groupList)
	{
		this.activity = activity;
		this.groups = groupList;
	}

	public void setChildClickListener(ExpandableChildClickListener listener) {
		this.childClickListener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every childPosition returns the same object, the group's category list, because each
		// group has exactly one child.
		return this.groups.get(groupPosition).getCategory();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * convertView is ignored, so a new nested list and adapter are built on every call;
	 * childPosition is not used.
	 */
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A nested list inside a list row measures all of its rows, not just the first.
		ExpandableListView categoryList = new ExpandableListView(this.activity) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// AT_MOST with the largest size a MeasureSpec can hold (the mode sits in the top
				// two bits, so the size must fit in 30) lets the list report its full height.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		categoryList.setGroupIndicator(null);
		categoryList.setAdapter(new CategoryExpandableListAdapter(this.activity, this.groups.get(groupPosition).getCategory()));
		categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView elv, View v, int categoryPosition, int subCategoryPosition, long id) {
				// The listener is read at tap time, so one set after the row was built still gets
				// the tap. Returning true marks the tap as handled even when no listener is set.
				if (childClickListener != null) {
					childClickListener.onClick(elv, v, categoryPosition, subCategoryPosition, id, groups.get(groupPosition));
				}
				return true;
			}
		});
		return categoryList;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.expandable_list_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.group)).setText(this.groups.get(groupPosition).getGroupName());
		((ImageView) convertView.findViewById(R.id.plus)).setImageResource(isExpanded ? R.drawable.up_arrow : R.drawable.expand_arrow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
