/*
 * Callback receiving a new boxed integer minimum and maximum.
 */
package com.talletor.util;

public interface  RangeCallback {

    void onValuesChanged(Integer newMin,Integer newMax);
}
