/*
 * Empties the bound EditText on click. The text change this causes lets ClearButtonWatcher hide
 * the clear button.
 */
package com.talletor.common.helper;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener{

    private EditText textField;

    ClearTextClickListener(EditText textField){
        this.textField = textField;
    }

    @Override
    public void onClick(View v) {
        textField.setText("");
    }
}
