/*
 * Shows a dialog with a range seek bar for choosing a points window over a list of products. When
 * it is built, the product list is sorted by points. The ends of that sorted list give the bar's
 * limits and the bold label. Any earlier selection is then restored on the bar. The range listener
 * and the apply button listener both get this fragment, and the dialog can be closed only through
 * them or the back-key listener.
 */
package com.talletor.merchandise.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.merchandise.models.Products;

import java.util.ArrayList;
import java.util.Collections;

public class PriceFilterFragment extends DialogFragment {
    /**
     * Holds the last fragment made by newInstance.
     */
    private static PriceFilterFragment instance;
    private LinearLayout seekBarContainer;
    private TextView bucketValueView;
    private Button applyButton;
    RangeSeekBar<Double> seekBar;
    Double minPoints, maxPoints;
    private ArrayList<Products> products;
    boolean useGivenList;
    private Double selectedMin, selectedMax;

    /**
     * Falls back to the full lower limit when nothing was selected. minPoints is set only in
     * onCreateView, so this must not run before the view exists.
     */
    public final double getSelectedMin() {
        return selectedMin == null ? minPoints : selectedMin;
    }

    public final void setSelectedMin(double selectedMin) {
        this.selectedMin = selectedMin;
    }

    public final double getSelectedMax() {
        return selectedMax == null ? maxPoints : selectedMax;
    }

    public final void setSelectedMax(double selectedMax) {
        this.selectedMax = selectedMax;
    }

    /**
     * The list and flag go into the constructor rather than into arguments. setRetainInstance
     * keeps this same object, with those fields, across activity re-creation.
     */
    public static PriceFilterFragment newInstance(boolean useGivenList, ArrayList<Products> products) {
        instance = new PriceFilterFragment(useGivenList, products);
        instance.setRetainInstance(true);
        return instance;
    }

    @SuppressLint("ValidFragment")
    private PriceFilterFragment(boolean useGivenList, ArrayList<Products> products) {
        this.products = products;
        this.useGivenList = useGivenList;
    }

    public PriceFilterFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.merchandise_filter_layout, container, false);
        seekBarContainer = (LinearLayout) view.findViewById(R.id.rangeSeekbar);
        bucketValueView = (TextView) view.findViewById(R.id.bucketValue);
        applyButton = (Button) view.findViewById(R.id.btn_apply);

        ArrayList<Products> productsList = new ArrayList<>();
        // The given list is sorted as a copy. Otherwise SaleFragment.products itself is sorted
        // in place and used.
        if (useGivenList) {
            productsList.addAll(products);
            Collections.sort(productsList, new Products().new OrderByPoints());
        } else {
            Collections.sort(SaleFragment.products, new Products().new OrderByPoints());
            products = SaleFragment.products;
            productsList.addAll(products);
        }

        // The sorted list must hold at least one product, or get(0) throws. The first and last
        // entries are the smallest and largest points.
        minPoints = productsList.get(0).getRPI_Points();

        maxPoints = productsList.get(productsList.size() - 1).getRPI_Points();

        bucketValueView.setText(AppUtils.formatNumber(minPoints, "#.##") + " Pts. - " + AppUtils.formatNumber(maxPoints, "#.##") + " Pts.");
        bucketValueView.setTypeface(null, Typeface.BOLD);

        seekBar = new RangeSeekBar<>(getActivity().getApplicationContext());
        seekBar.setRangeValues(minPoints, maxPoints);

        seekBar.setValue(bucketValueView);
        // A selection is restored only once selectedMin has been set. The bar still covers the
        // full range that the current products give.
        if (selectedMin != null) {
            seekBar.setSelectedMaxValue(selectedMax);
            seekBar.setSelectedMinValue(selectedMin);
        }

        seekBar.setOnRangeSeekBarChangeListener(new PriceRangeListener(this));
        seekBar.setNotifyWhileDragging(true);

        seekBarContainer.addView(seekBar);

        applyButton.setOnClickListener(new PriceFilterCloseListener(this));

        // This is requested here, before the returned view is placed in the dialog, because a
        // window feature must be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new BackKeyDismissListener());
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }


}
