/*
 * Renders recharge plans as rows, each showing a rupee-prefixed amount, the full description and
 * the validity. Recycled row views are reused through a view holder kept in each row's tag.
 */
package com.talletor.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.recharge.model.Plans;

import java.util.ArrayList;

public final class RechargePlanAdapter extends ArrayAdapter<Plans> {
    private LayoutInflater inflater;
    /**
     * This is the same list handed to the superclass, and getView reads rows from it by position,
     * so both must refer to the same items.
     */
    private ArrayList<Plans> plans;

    public RechargePlanAdapter(Context context, ArrayList<Plans> plans) {
        super(context, R.layout.row_native_recharge_plans_list, plans);
        this.plans = plans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(final int mainPosition, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated and its three text views are looked up once. Recycled rows take
        // those views from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_native_recharge_plans_list, null);
            viewHolder = new ViewHolder();
            viewHolder.amountText = (TextView) convertView.
                    findViewById(R.id.text_recharge_amount);
            viewHolder.descriptionText = (TextView) convertView.
                    findViewById(R.id.text_recharge_desc);
            viewHolder.validityText = (TextView) convertView.findViewById(R.id.text_recharge_validity);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //removing trailing .00 from the recharge amount
        String amountValue = ("" + plans.get(mainPosition).getValue()).replaceAll("\\.0*$", "");
        viewHolder.amountText.setText(getContext().getString(R.string.rupee) + " " + amountValue);

        viewHolder.descriptionText.setText(plans.get(mainPosition).getFullDescription());
        viewHolder.validityText.setText(plans.get(mainPosition).getValidity());
        return convertView;

    }

    final class ViewHolder {
        private TextView amountText;
        private TextView descriptionText;
        private TextView validityText;
    }
}
