/*
 * List adapter for redemption transactions shown inside RedeemPointFragment. It takes its inflater
 * from that fragment's activity and reuses row views through a TransactionViewHolder stored as the
 * view's tag. Each row shows the redemption type, the details, a rupee-prefixed total booking
 * amount and the status. It also shows the booking date split into the day and a "MMM yy" month.
 */
package com.talletor.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.account.fragment.RedeemPointFragment;
import com.talletor.account.models.CommonAccountList;
import com.talletor.util.AppUtils;

import java.util.List;

public final class TransactionListAdapter extends BaseAdapter {

	public List<CommonAccountList> items;
	
	private static LayoutInflater inflater = null;
	
	private Activity activity;
	
	private RedeemPointFragment fragment;

	public TransactionListAdapter(Fragment fragment, List<CommonAccountList> items) {
		// The cast requires a RedeemPointFragment, and any other Fragment throws
		// ClassCastException. The fragment must also be attached, because a null activity makes
		// the inflater lookup below throw.
		this.fragment = (RedeemPointFragment) fragment;
		this.activity = this.fragment.getActivity();
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Delegates to getItemAt, so callers receive the CommonAccountList model rather than the
		// position.
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public CommonAccountList getItemAt(int index) {
		return this.items.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder viewHolder;
		View view;
		
		// A null convertView means no recycled row is available, so a row is inflated and its six
		// TextViews are looked up once and kept in the holder.
		if (convertView == null) {
			view = inflater.inflate(R.layout.fragment_tranaction_list_row, null);
			viewHolder = new TransactionViewHolder();

			viewHolder.typeView = (TextView) view
					.findViewById(R.id.earnbookingType);
			viewHolder.dateView = (TextView)
                view
          .findViewById(R.id.earn_date);
			viewHolder.monthView = (TextView)
                view
          .findViewById(R.id.earn_month);
			viewHolder.detailsView = (TextView) view
					.findViewById(R.id.earntransaction);
			viewHolder.amountView = (TextView) view
					.findViewById(R.id.total_amount);
			viewHolder.statusView = (TextView) view
					.findViewById(R.id.earn_status);
			view.setTag(viewHolder);
		} else {
			view = convertView;
            viewHolder = (TransactionViewHolder) view.getTag();

        }

		CommonAccountList item = items.get(position);
		// Calls toString on the redemption type and rewrites "MPoint" as "mPoint", so "MPoint
		// Voucher" shows as "mPoint Voucher". A null redemption type throws a NullPointerException
		// at toString.
		String type = item.getRedemptionType().toString().replace("MPoint", "mPoint");
            viewHolder.typeView.setText(type);
            viewHolder.detailsView.setText("" + item.getDetails());
            viewHolder.amountView.setText("\u20b9 " + item.getTotalBookingAmount());
            viewHolder.statusView.setText("" + item.getStatus());
            viewHolder.dateView.setText("" + AppUtils.formatServerDate("dd", item.getBookingDate()));
            viewHolder.monthView.setText("" + AppUtils.formatServerDate("MMM yy", item.getBookingDate()));
            viewHolder.statusView.setText(item.getStatus());

		return view;
	}

	static final class TransactionViewHolder {
		TextView typeView;
		TextView dateView, monthView;
		TextView detailsView;
		TextView amountView;
		TextView statusView;
	}

}
