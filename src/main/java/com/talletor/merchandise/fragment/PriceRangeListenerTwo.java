/*
 * Stores each range change from the seek bar on PriceFilterFragmentTwo, where
 * PriceFilterApplyListener later reads minPoints and maxPoints.
 */
package com.talletor.merchandise.fragment;

final class PriceRangeListenerTwo implements RangeSeekBar.OnRangeSeekBarChangeListener {
	private PriceFilterFragmentTwo priceFilterTwo;

	PriceRangeListenerTwo(PriceFilterFragmentTwo priceFilterTwo) {
		this.priceFilterTwo = priceFilterTwo;
	}

	@Override
	public final void onRangeChanged(Object minValue, Object maxValue) {
		// The seek bar must report Doubles, or these casts throw.
		Double minPoints = (Double) minValue;
		Double maxPoints = (Double) maxValue;

		priceFilterTwo.minPoints = minPoints;
		priceFilterTwo.maxPoints = maxPoints;

		// The selected values are read back from the seek bar itself, not taken from the callback
		// arguments.
		priceFilterTwo.selectedMax = priceFilterTwo.seekBar
				.getSelectedMaxValue().doubleValue();
		priceFilterTwo.selectedMin = priceFilterTwo.seekBar
				.getSelectedMinValue().doubleValue();
	}
}
