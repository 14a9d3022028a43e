/*
 * Feeds an expandable list with categories as groups and each category's subcategories as
 * children, using positions as ids. Group rows show the category name with an arrow and a
 * background chosen by the expanded state, and child rows show the subcategory name. Both row
 * types inflate their layout only when no recycled view is passed in.
 */
package com.talletor.merchandise.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.models.Category;

import java.util.List;

public final class CategoryExpandableListAdapter extends BaseExpandableListAdapter
{

	// declaring variables
	private Context context;
	private List<Category> categories;

	public CategoryExpandableListAdapter(FragmentActivity activity, List<Category> categoryList)
	{
		this.context = activity;
		this.categories = categoryList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole subcategory list, whatever childPosition is.
		return this.categories.get(groupPosition).getSubCategory();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		int id;
		// Both positions index straight into the lists, so they must lie within getGroupCount and
		// getChildrenCount.
		String name = this.categories.get(groupPosition).getSubCategory().get(childPosition).getName();

		if (convertView == null) {
			convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.expandable_list_item, null);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.Item);
		textView.setText(name);
		textView.setTextColor(this.context.getResources().getColor(R.color.merchandise_name_expanded_color));
		id = this.categories.get(groupPosition).getSubCategory().get(childPosition).getID();
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that category's subcategory list.
		return this.categories.get(groupPosition).getSubCategory().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ImageView imageView;
		String name = this.categories.get(groupPosition).getName();
		if (convertView == null) {
			convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.expandable_list_group, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.group);
		imageView = (ImageView) convertView.findViewById(R.id.plus);
		textView.setText(name);
		// An expanded group gets the up arrow and the expanded group background, and a collapsed
		// one gets the expand arrow and the category background. The text colour is the same in
		// both states. Each branch sets the arrow, the colour and the background, so a recycled
		// view does not keep the other state.
		if (isExpanded) {
			imageView.setImageResource(R.drawable.up_arrow);
			textView.setTextColor(this.context.getResources().getColor(R.color.merchandise_name_expanded_color));
			AppUtils.setBackgroundColorRes(Integer.valueOf(R.color.merchandise_background_group_expanded_color), this.context, convertView);
		} else {
			imageView.setImageResource(R.drawable.expand_arrow);
			textView.setTextColor(this.context.getResources().getColor(R.color.merchandise_name_expanded_color));
			AppUtils.setBackgroundColorRes(Integer.valueOf(R.color.merchandise_background_category__expanded_color), this.context, convertView);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the list changes, so they are not reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
