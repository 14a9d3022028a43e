package com.talletor.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bobrewardz.R;

/**
 * Result dialog: a status title, the message and OK. OK calls the given listener, which closes the
 * dialog itself; with no listener OK only closes it.
 */
public class ConfirmDialog extends MessageDialog {

    private TextView title;

    public ConfirmDialog(Context context, String message, View.OnClickListener okListener) {
        super(context, R.layout.custom_information_dialog_layout, message, okListener);
        title = (TextView) findViewById(R.id.alert_text_title);
    }

    public void setOkClickListener(View.OnClickListener okListener) {
        listener = okListener;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
