/*
 * Adapts a list of LeftSliderDataModel entries to the drawer's ListView rows, using the position
 * as the item id. Rows are reused through a ViewHolder stored in the view tag. A title equal to
 * "notification" in any case hides the title view. Menu id 1005 shows an extra option: its title
 * is replaced with CommonController.selectedProgramType, and its edit icon opens program selection
 * through ProgramSelectionClickListener.
 */
package com.talletor.sliders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.networking.CommonController;

import java.util.ArrayList;

public final class LeftSliderAdapter extends BaseAdapter {

    /**
     * Package-visible so ProgramSelectionClickListener can cast it to OtpSessionActivity.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so count and items follow that list.
     */
    private ArrayList<LeftSliderDataModel> items;

    public LeftSliderAdapter(Context context, ArrayList<LeftSliderDataModel> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    static final class ViewHolder {
        public TextView titleView;
        public LinearLayout otherOptionLayout;
        public TextView additionalOptionText;
        public ImageView additionalOptionImg;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A freshly inflated row caches its subviews in a holder set as its tag; a recycled row
        // takes the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_leftslider_content, parent, false);
            convertView.findViewById(R.id.iconLeftSliderContent);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.otherOptionLayout = (LinearLayout) convertView.findViewById(R.id.otherOption);
            holder.additionalOptionText = (TextView) convertView.findViewById(R.id.additionalOptionText);
            holder.additionalOptionImg = (ImageView) convertView.findViewById(R.id.additionalOptionImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeftSliderDataModel dataModel = (LeftSliderDataModel) getItem(position);
        TextView titleView = holder.titleView;
        LinearLayout additionalOptionLayout = holder.otherOptionLayout;
        TextView additionalOptionText = holder.additionalOptionText;
        ImageView additionalOptionImg = holder.additionalOptionImg;

        // Visibility is set in both branches because a recycled row may still carry GONE from an
        // earlier item.
        if (dataModel.getTitle().equalsIgnoreCase("notification"))
            titleView.setVisibility(View.GONE);
        else
            titleView.setVisibility(View.VISIBLE);
        titleView.setText(dataModel.getTitle());

        if (dataModel.getMenuId() == 1005) {
            additionalOptionLayout.setVisibility(View.VISIBLE);
            additionalOptionText.setText("");
            // For id 1005 the title set just above is overwritten with the selected program type.
            titleView.setText(CommonController.selectedProgramType);
            additionalOptionImg.setImageDrawable(context.getResources().getDrawable(R.drawable.edit));
            additionalOptionImg.setOnClickListener(new ProgramSelectionClickListener(this));
        } else {
            // A recycled row that last showed id 1005 would otherwise keep the extra option
            // visible.
            additionalOptionLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
