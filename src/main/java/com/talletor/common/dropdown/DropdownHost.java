/*
 * Contract for a host that supplies a Dropdown view, its Activity and adapter, and receives the
 * ListPopupWindow built for it.
 */
package com.talletor.common.dropdown;

import android.app.Activity;
import android.support.v7.widget.ListPopupWindow;
import android.widget.ArrayAdapter;

import com.talletor.customviews.Dropdown;

public interface DropdownHost<T> {
    Dropdown getDropdown();

    Activity getHostActivity();

    ArrayAdapter<T> getAdapter();

    void setPopup(int node, ListPopupWindow listPopupWindow);
}
