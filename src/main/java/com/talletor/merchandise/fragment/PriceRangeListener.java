package com.talletor.merchandise.fragment;

/**
 * Copies the seek bar's new range into PriceFilterFragment, both as raw minPoints and maxPoints
 * and through its selected min and max setters.
 */
final class PriceRangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
	private PriceFilterFragment priceFilter;

	PriceRangeListener(PriceFilterFragment priceFilter) {
		this.priceFilter = priceFilter;
	}

	@Override
	public final void onRangeChanged(Object minValue, Object maxValue) {
		// The casts assume the seek bar reports Double values; any other number type throws
		// ClassCastException.
		Double minPoints = (Double)minValue;
		Double maxPoints = (Double)maxValue;

		priceFilter.minPoints = minPoints;
		priceFilter.maxPoints = maxPoints;

		priceFilter.setSelectedMax(priceFilter.seekBar
				.getSelectedMaxValue().doubleValue());
		priceFilter.setSelectedMin(priceFilter.seekBar
				.getSelectedMinValue().doubleValue());
	}
}
