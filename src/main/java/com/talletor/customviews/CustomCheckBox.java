/*
 * Makes a check box stand for one seat in a seat picker, with methods that set its icon and
 * whether it can be toggled for the blank, blocked, booked and available states.
 */
package com.talletor.customviews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bobrewardz.R;

public class CustomCheckBox extends CheckBox {

    public CustomCheckBox(Context context) {
        super(context);
    }

    public void setBlankSeat(){
        this.setButtonDrawable(R.drawable.movie_booked_icon);
        // A blank seat keeps its space in the layout but is not drawn.
        this.setVisibility(View.INVISIBLE);
    }

    public void setBlockedSeat(){
        this.setEnabled(false);
        this.setButtonDrawable(R.drawable.movie_unavailable_icon);
    }

    public void setBookedSeat(){
        this.setButtonDrawable(R.drawable.movie_booked_icon);
        this.setEnabled(false);
    }

    public void setAvailableSeat(){
        this.setButtonDrawable(R.drawable.custom_checkbox);
        this.setEnabled(true);
    }

}
