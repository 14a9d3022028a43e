/*
 * Passes each item click in a ListPopupWindow to its DropdownHost, together with the clicked
 * position and the popup itself, so the host handles the selection and the window.
 * AppUtils.createPopupWindow creates one of these for each popup it builds.
 */
package com.talletor.common.helper;

import android.view.View;
import android.widget.AdapterView;
import android.support.v7.widget.ListPopupWindow;

import com.talletor.common.dropdown.DropdownHost;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private DropdownHost source;
    private ListPopupWindow popupWindow;

    PopupItemClickListener(DropdownHost source, ListPopupWindow popupWindow){
        this.source = source;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        source.setPopup(position,popupWindow);
    }
}
