/*
 * Identifies one chosen seat by row id and name, keys, area description, area number and area
 * code, plus an area index and a seat index. Only the seven-argument constructor builds it, and
 * afterwards only areaIndex and seatIndex have setters.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class SeatIdentifier implements Serializable {

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void setSeatIndex(String seatIndex) {
        this.seatIndex = seatIndex;
    }

    /**
     * The constructor does not set this field, so it stays 0 until setAreaIndex is called.
     */
    int areaIndex;

    public int getAreaIndex() {
        return areaIndex;
    }

    public String getSeatIndex() {
        return seatIndex;
    }

    String seatIndex;

    public String getSeatByRowName() {
        return seatByRowName;
    }

    public String getSeatByRowId() {
        return seatByRowId;
    }

    public String getAreaDesc() {
        return AreaDesc;
    }

    public int getAreaNum() {
        return AreaNum;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getSeatKeys() {
        return seatKeys;
    }

    /**
     * These initial values never survive, since the only constructor assigns all six fields, even
     * when it is passed null.
     */
    String seatByRowName="";
    String seatByRowId="";
    String seatKeys="";
    String AreaDesc="";
    int AreaNum=0;
    String AreaCode="";



    /**
     * Takes the row id before the row name, so new SeatIdentifier("A-1", "A", ...) makes
     * getSeatByRowId return "A-1".
     */
    public SeatIdentifier( String seatByRowId,
                           String seatByRowName,
                           String seatKeys,
                           String areaDesc,
                           int AreaNum,
                           String AreaCode,
                           String seatIndex){
        this.seatByRowId=seatByRowId;
        this.seatByRowName =seatByRowName;
        this.seatKeys=seatKeys;
        this.AreaDesc=areaDesc;
        this.AreaNum=AreaNum;
        this.AreaCode=AreaCode;
        this.seatIndex =seatIndex;
    }
}
