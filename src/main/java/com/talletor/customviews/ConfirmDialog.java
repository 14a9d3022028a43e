package com.talletor.customviews;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;

/**
 * Result dialog: a status title, the message and OK. OK calls the given listener, which closes the
 * dialog itself; with no listener OK only closes it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener okListener;
    private TextView title;

    public ConfirmDialog(Context context, String message, View.OnClickListener okListener) {
        super(context);
        this.okListener = okListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_information_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        title = (TextView) findViewById(R.id.alert_text_title);
        TextView text = (TextView) findViewById(R.id.alert_text);
        text.setText(message);
        Button ok = (Button) findViewById(R.id.alert_ok);
        ok.setOnClickListener(this);
    }

    public void setOkClickListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void onClick(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        } else {
            dismiss();
        }
    }
}
