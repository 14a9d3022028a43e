/*
 * Shows a points range dialog like PriceFilterFragment, but with no choice of list. The limits
 * come from the shared sale products, sorted in place by points. The smallest and largest entries
 * fill the label and the seek bar's range. A previous selection in selectedMin and selectedMax is
 * put back on the bar. Range changes and the apply button are handled by listeners that get this
 * fragment.
 */
package com.talletor.merchandise.fragment;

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

/**
 * Same range dialog as PriceFilterFragment, but always built from SaleFragment.products.
 */
public class PriceFilterFragmentTwo extends DialogFragment {
    private LinearLayout seekBarContainer;
    private TextView bucketValueView;
    private Button applyButton;
    RangeSeekBar<Double> seekBar;
    /**
     * selectedMin and selectedMax are never set in this class. The bar shows a saved selection
     * only when other code has filled them before the view is created.
     */
    Double minPoints, maxPoints, selectedMin, selectedMax;
    ArrayList<Products> products;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.merchandise_filter_layout, container, false);
        seekBarContainer = (LinearLayout) view.findViewById(R.id.rangeSeekbar);
        bucketValueView = (TextView) view.findViewById(R.id.bucketValue);
        applyButton = (Button) view.findViewById(R.id.btn_apply);

        ArrayList<Products> productsList = new ArrayList<>();
        // Sorts the shared SaleFragment.products in place. It must hold at least one product,
        // or get(0) throws.
        Collections.sort(SaleFragment.products, new Products().new OrderByPoints());
        // products now refers to the shared list itself, so any later change to it by other code
        // is seen here too.
        products = SaleFragment.products;
        productsList.addAll(products);

        minPoints = productsList.get(0).getRPI_Points();

        maxPoints = productsList.get(productsList.size() - 1).getRPI_Points();

        bucketValueView.setText(AppUtils.formatNumber(minPoints, "#.##") + " Pts. - " + AppUtils.formatNumber(maxPoints, "#.##") + " Pts.");
        bucketValueView.setTypeface(null, Typeface.BOLD);

        seekBar = new RangeSeekBar<>(getActivity().getApplicationContext());
        seekBar.setRangeValues(minPoints, maxPoints);

        // Restoring depends only on selectedMin being set.
        if (selectedMin != null) {
            seekBar.setSelectedMaxValue(selectedMax);
            seekBar.setSelectedMinValue(selectedMin);
        }

        seekBar.setOnRangeSeekBarChangeListener(new PriceRangeListenerTwo(this));
        seekBar.setNotifyWhileDragging(true);

        seekBarContainer.addView(seekBar);

        applyButton.setOnClickListener(new PriceFilterApplyListener(this));

        // The no-title feature is requested before the view is returned, because window features
        // must be set before the dialog gets its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new BackKeyDismissListenerTwo());
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }


}
