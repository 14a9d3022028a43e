/*
 * Keeps a PriceFilterDialog in step with its seek bar as the thumbs move: it rewrites both point
 * labels and copies the bar's selected bounds into the dialog for ApplyClickListener to read.
 */
package com.talletor.util;

import android.text.Html;

import com.talletor.merchandise.fragment.RangeSeekBar;

final class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

    private PriceFilterDialog dialog;

    RangeChangeListener(PriceFilterDialog priceFilterDialog) {
        this.dialog=priceFilterDialog;
    }

    @Override
    public final void onRangeChanged(Object minValue, Object maxValue) {
        // The casts assume the bar reports Double values, as the dialog's RangeSeekBar<Double>
        // does.
        final Double min = (Double) minValue;
        final Double max=(Double) maxValue;

        dialog.minValueView.setText(Html.fromHtml("<font color=#000000><b>" + min + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));
        dialog.maxValueView.setText(Html.fromHtml("<font color=#000000><b>" + max + "</b></font><font color = #d3d3d3>&nbsp Pts.</font>"));
        // From here on, minPoints and maxPoints hold the selection rather than the full product
        // range.
        dialog.minPoints=min;
        dialog.maxPoints=max;
        dialog.setSelectedMax(dialog.rangeSeekBar.getSelectedMaxValue());
        dialog.setSelectedMin(dialog.rangeSeekBar.getSelectedMinValue());

    }
}
