package com.talletor.movie.model;

import com.talletor.customviews.CustomCheckBox;

/**
 * One seat of the drawn layout: its check box, the server's seat status (0 blank, 1 available,
 * 2 booked) and whether the user holds it.
 */
public class MovieSeatHolder {
    private CustomCheckBox seat;
    private int seatStatus;
    private boolean selected;

    public CustomCheckBox getSeat() {
        return seat;
    }

    public void setSeat(CustomCheckBox seat) {
        this.seat = seat;
    }

    public int getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(int seatStatus) {
        this.seatStatus = seatStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
