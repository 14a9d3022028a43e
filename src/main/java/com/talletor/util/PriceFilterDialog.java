/*
 * Dialog for choosing a points range over a product list. onCreate sorts the list by RPI points,
 * takes the first and last values as the range ends, shows them on a RangeSeekBar and restores any
 * saved selection. RangeChangeListener copies the thumb values into this dialog while dragging.
 * ApplyClickListener reads them through getSelectedMin and getSelectedMax and hands them to the
 * PriceRangeListener. The fields both helpers touch are package-private, so they reach them
 * directly.
 */
package com.talletor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.merchandise.fragment.RangeSeekBar;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;
import java.util.Collections;

public final class PriceFilterDialog extends Dialog {
    private TextView bucketValueView;
    private Button applyButton;
    RangeSeekBar<Double> rangeSeekBar;
    ArrayList<Products> products;

    /**
     * Set to the full range in onCreate, then overwritten by RangeChangeListener with the current
     * thumb values.
     */
    Double minPoints,maxPoints;

    TextView maxValueView;
    TextView minValueView;
    private LinearLayout rangeContainer;
    /**
     * Null means no selection is stored; the getters then fall back to minPoints and maxPoints.
     */
    private Double selectedMin,selectedMax;
    PriceRangeListener priceRangeListener;

    private Context context;
    public PriceFilterDialog(Context context, ArrayList<Products> productsList, Double savedMin, Double savedMax) {
        super(context);
        this.products = productsList;
        this.context=context;
        // A savedMin of 1 counts as no saved range and leaves the selection null; the comparison
        // unboxes savedMin, so a null argument throws here.
        if(savedMin!=1){
            this.setSelectedMin(savedMin);
            this.setSelectedMax(savedMax);
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.merchandise_filter_layout);
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);

        rangeContainer = (LinearLayout) findViewById(R.id.rangeSeekbar);
        bucketValueView = (TextView) findViewById(R.id.bucketValue);
        applyButton=(Button)findViewById(R.id.btn_apply);
        maxValueView = (TextView) findViewById(R.id.tvMAxVal);
        minValueView = (TextView) findViewById(R.id.tvMinVal);
        // Sorts the caller's list in place, since products is the same reference the constructor
        // received; an empty list makes get(0) throw.
        Collections.sort(products,new Products().new OrderByPoints());
        minPoints=products.get(0).getRPI_Points();
        maxPoints=products.get(products.size()-1).getRPI_Points();

        bucketValueView.setText(com.talletor.common.helper.AppUtils.formatNumber(minPoints,"#.##") + " Pts. - " + com.talletor.common.helper.AppUtils.formatNumber(maxPoints, "#.##") + " Pts.");
        bucketValueView.setTypeface(null, Typeface.BOLD);

        rangeSeekBar=new RangeSeekBar<>(context.getApplicationContext());
        rangeSeekBar.setRangeValues(minPoints,maxPoints);

        // The labels concatenate the raw Double, so 100 points shows as 100.0.
        minValueView.setText(Html.fromHtml("<font color=#000000><b>" + minPoints + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));
        maxValueView.setText(Html.fromHtml("<font color=#000000><b>" + maxPoints + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));

        // Only selectedMin is tested; a saved selection always has both bounds, since the
        // constructor calls both setters together.
        if(selectedMin!=null){
            rangeSeekBar.setSelectedMaxValue(selectedMax);
            rangeSeekBar.setSelectedMinValue(selectedMin);

            minValueView.setText(Html.fromHtml("<font color=#000000><b>" + selectedMin + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));
            maxValueView.setText(Html.fromHtml("<font color=#000000><b>" + selectedMax + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));
        }

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener(this));
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeContainer.addView(rangeSeekBar);
        rangeSeekBar.setValue(bucketValueView);

        applyButton.setOnClickListener(new ApplyClickListener(this));
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public final double getSelectedMin() {
        // For example, before any drag with points from 50 to 900, this returns 50.0; once
        // RangeChangeListener has run, it returns the thumb value.
        return (selectedMin == null) ? minPoints:selectedMin;
    }

    public final void setSelectedMin(final double selectedMin) {
        this.selectedMin = selectedMin;
    }

    public final double getSelectedMax() {

        return(selectedMax == null) ? maxPoints:selectedMax;
    }

    public final void setSelectedMax(final double selectedMax) {
        this.selectedMax = selectedMax;
    }

    /**
     * @param listener for callback after click event occurs
     */
    public final void setPriceRangeListener(PriceRangeListener listener) {
        this.priceRangeListener=listener;
    }

    public interface PriceRangeListener{
        void onPriceRangeSelected(Double minRange,Double maxRange);
    }
}
