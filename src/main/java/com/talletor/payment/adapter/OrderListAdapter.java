/*
 * Shows a Vector of OrderDetails as key/value rows, each key followed by " :". A null vector gives
 * an empty list. A recycled view is reused when the list supplies one, and its two TextViews are
 * looked up again on every bind.
 */
package com.talletor.payment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.model.OrderDetails;

import java.util.Vector;

public final class OrderListAdapter extends BaseAdapter {

    /**
     * Each adapter holds its own inflater, taken from the activity that constructed it.
     */
    private LayoutInflater inflater = null;
    private Vector<OrderDetails> orders;
    /**
     * Holds the last row bound by getView and is used only inside that method.
     */
    private View currentView;

    public OrderListAdapter(Activity activity,
                            Vector<OrderDetails> data) {
        orders = data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (orders != null) {
            count = orders.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Rows expose no item object or stable id; every position reports null and 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        currentView = convertView;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters of order_list_row are not
            // applied by the inflater.
            currentView = inflater.inflate(R.layout.order_list_row, null);
        }

        final TextView key = (TextView) currentView.findViewById(R.id.key);
        final TextView value = (TextView) currentView
                .findViewById(R.id.value);
        final OrderDetails order = orders.elementAt(position);
        key.setText(order.getKey() + " :");
        value.setText(order.getValue());
        return currentView;
    }
}
