/*
 * Describes one seat in a RowsFieldModel row: a key, a grid seat number, a code and a numeric
 * status, with no meaning given to the status values here.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class SeatsFieldModel implements Serializable{

    private String Key;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    private Integer GridSeatNum;

    public Integer getGridSeatNum() {
        return GridSeatNum;
    }

    public void setGridSeatNum(Integer gridSeatNum) {
        GridSeatNum = gridSeatNum;
    }

    private String Code;
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }


    /**
     * Boxed Integer, as is GridSeatNum, so both can be null, and unboxing either one when unset
     * throws NullPointerException.
     */
    private Integer SeatStatus;

    public Integer getSeatStatus() {
        return SeatStatus;
    }

    public void setSeatStatus(Integer seatStatus) {
        SeatStatus = seatStatus;
    }

}
