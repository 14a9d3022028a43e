/*
 * List adapter for expired-point rows that reuses row views through an ExpiryViewHolder stored as
 * the view's tag. Each row shows the day and the "MMM yy" month of the entry's date. It also shows
 * the entry's points, formatted with the pattern "#.##" and followed by " Pts".
 */
package com.talletor.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.util.AppUtils;

import java.util.ArrayList;

public final class ExpiryListAdapter extends BaseAdapter {

    private ArrayList<CommonAccuralNExpiryModel> items;
    /**
     * Static and shared, so constructing another adapter replaces the inflater that every instance
     * uses.
     */
    private static LayoutInflater inflater = null;

    public ExpiryListAdapter(Activity activity, ArrayList<CommonAccuralNExpiryModel> objects) {
        this.items = objects;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the model at the position, whereas EarnPointAdapter returns the position number.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ExpiryViewHolder holder = null;
        // A new row is inflated only when nothing is recycled; the lookups by id run once per row
        // view, and their holder is kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_expiry_list_row, null);
            holder = new ExpiryViewHolder();

            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tvExpiredDate);
            holder.monthView = (TextView) convertView
                    .findViewById(R.id.tvExpireMonth);
            holder.pointsView = (TextView) convertView
                    .findViewById(R.id.tvExpirePoints);
            convertView.setTag(holder);
        } else {
            holder = (ExpiryViewHolder) convertView.getTag();
        }

        // getPoints() returns an object that is unboxed through doubleValue, so an entry with null
        // points throws a NullPointerException while its row is built.
        String points = AppUtils.formatDecimal(items.get(position).getPoints().doubleValue(), "#.##");

        holder.dateView.setText("" + AppUtils.formatServerDate("dd", items.get(position).getDate()));
        holder.monthView.setText("" + AppUtils.formatServerDate("MMM yy", items.get(position).getDate()));
        // For example, if formatting gives "12.5", the row shows "12.5 Pts".
        holder.pointsView.setText(points + " Pts");

        return convertView;
    }

    static final class ExpiryViewHolder {
        private TextView dateView;
        private TextView monthView;
        private TextView pointsView;
    }

}
