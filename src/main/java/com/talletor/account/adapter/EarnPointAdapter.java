/*
 * List adapter for earned-point rows built from CommonAccuralNExpiryModel items. Each row is
 * inflated once, and its four TextViews are cached in a ViewHolder stored as the view's tag for
 * reuse. The entry's date is shown twice through AppUtils.formatServerDate, once as the day number
 * and once as a "MMM yy" month label.
 */
package com.talletor.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.util.AppUtils;

import java.util.List;

public final class EarnPointAdapter extends BaseAdapter {

	public List<CommonAccuralNExpiryModel> items;

	/**
	 * Static, so each new adapter replaces the inflater that every instance shares.
	 */
	private static LayoutInflater inflater = null;

	public EarnPointAdapter(Context context, List<CommonAccuralNExpiryModel> items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the model; callers that need the row data must index items.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder stored as the tag. Otherwise the holder is read back from the recycled row's tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.fragment_earn_point_row, null);
			holder = new ViewHolder();

			holder.date = (TextView) vi.findViewById(R.id.tvEarndate);
			holder.month = (TextView) vi.findViewById(R.id.tvEarnmonth);
			holder.details = (TextView) vi.findViewById(R.id.tvEarnDetails);
			holder.points = (TextView) vi.findViewById(R.id.tvEarnPoints);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The "" + prefix turns a null result into the text "null" instead of passing null to
		// setText.
		holder.date.setText("" + AppUtils.formatServerDate("dd", items.get(position).getDate()));

		holder.month.setText("" + AppUtils.formatServerDate("MMM yy", items.get(position).getDate()));

		holder.points.setText("" + items.get(position).getPoints());
		holder.details.setText("" + items.get(position).getDetails());

		return vi;
	}

	static final class ViewHolder {
		private TextView date;
		private TextView month;
		private TextView details;
		private TextView points;
	}

}
