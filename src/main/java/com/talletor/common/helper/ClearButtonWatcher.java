/*
 * Shows the clear button while the watched field holds text and hides it (GONE) when the field is
 * emptied. AppUtils.bindClearButton pairs this watcher with ClearTextClickListener, whose
 * setText("") fires onTextChanged and so hides the button.
 */
package com.talletor.common.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class ClearButtonWatcher implements TextWatcher{

    private ImageView clearButton;

    ClearButtonWatcher(ImageView clearButton){
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() <= 0 && count <= 0)
            clearButton.setVisibility(View.GONE);
        else
            clearButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void afterTextChanged(Editable s) {}
}
