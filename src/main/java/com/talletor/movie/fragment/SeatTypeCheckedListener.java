/*
 * Radio group listener for the seat type fragment. It turns the checked button into a seat count
 * from 1 to 10 and then recalculates the total points.
 */
package com.talletor.movie.fragment;

import android.widget.RadioGroup;

import com.bobrewardz.R;

final class SeatTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private SelectMovieSeatTypeFragment fragment;

    SeatTypeCheckedListener(SelectMovieSeatTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each radio id maps to its number. An id that matches no case leaves seatCount as it was,
        // but the total is still recalculated.
        switch (i) {
            case R.id.radio1:
                fragment.seatCount = 1;
                break;
            case R.id.radio10:
                fragment.seatCount = 10;
                break;
            case R.id.radio2:
                fragment.seatCount = 2;
                break;
            case R.id.radio3:
                fragment.seatCount = 3;
                break;
            case R.id.radio4:
                fragment.seatCount = 4;
                break;
            case R.id.radio5:
                fragment.seatCount = 5;
                break;
            case R.id.radio6:
                fragment.seatCount = 6;
                break;
            case R.id.radio7:
                fragment.seatCount = 7;
                break;
            case R.id.radio8:
                fragment.seatCount = 8;
                break;
            case R.id.radio9:
                fragment.seatCount = 9;
                break;
        }
        // The total is recalculated after every change, using the string resource R.string.Rs as
        // its label.
        fragment.updateTotalPoints(fragment.getResources().getString(R.string.Rs));
    }
}
