/*
 * Describes one area of a seat map: its key, description, code and number, a current-order flag,
 * and its RowsFieldModel list, whose rows in turn hold SeatsFieldModel entries.
 */
package com.talletor.movie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeatMapAreasFieldModel implements Serializable{
    private String Key;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    private String AreaDesc;

    public String getAreaDesc() {
        return AreaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        AreaDesc = areaDesc;
    }

    private String AreaCode;

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    /**
     * Boxed Integer: passing an unset value to SeatIdentifier's int AreaNum parameter unboxes null
     * and throws NullPointerException.
     */
    private Integer AreaNum;

    public Integer getAreaNum() {
        return AreaNum;
    }

    public void setAreaNum(Integer areaNum) {
        AreaNum = areaNum;
    }

    /**
     * Boxed Boolean, so it can be null; using it directly in a condition throws
     * NullPointerException when it is unset.
     */
    private Boolean HasCurrentOrder;

    public Boolean getHasCurrentOrder() {
        return HasCurrentOrder;
    }

    public void setHasCurrentOrder(Boolean hasCurrentOrder) {
        HasCurrentOrder = hasCurrentOrder;
    }

    private ArrayList<RowsFieldModel> Rows;

    public ArrayList<RowsFieldModel> getRows() {
        return Rows;
    }

    public void setRows(ArrayList<RowsFieldModel> rows) {
        Rows = rows;
    }
}
