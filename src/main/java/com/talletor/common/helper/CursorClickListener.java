/*
 * Makes an AutoCompleteTextView's cursor visible whenever it is clicked.
 * AppUtils.enableCursorOnClick shows the cursor first and then installs this listener.
 */
package com.talletor.common.helper;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class CursorClickListener implements View.OnClickListener {

    private AutoCompleteTextView view;
    CursorClickListener(AutoCompleteTextView view){
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == v.getId())
        view.setCursorVisible(true);
    }
}
