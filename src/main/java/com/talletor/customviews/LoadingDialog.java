package com.talletor.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;

/**
 * Message with OK and cancel buttons, each handled by the listener set for it (which closes the
 * dialog itself). Back and outside touches do not close it.
 */
public class LoadingDialog extends Dialog {

    private Button positiveButton;
    private Button negativeButton;

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_confirmation_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView text = (TextView) findViewById(R.id.alert_text);
        text.setText(message);
        positiveButton = (Button) findViewById(R.id.alert_ok);
        negativeButton = (Button) findViewById(R.id.alert_cancel);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
