package com.talletor.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;

/**
 * Message with one OK button. OK calls the given listener, which closes the dialog itself; with
 * no listener OK only closes it. Back and outside touches do not close it.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    View.OnClickListener listener;
    private Button positiveButton;

    public MessageDialog(Context context, String message, View.OnClickListener listener) {
        this(context, R.layout.alert_layout, message, listener);
    }

    /**
     * On a layout of its own that holds alert_text and alert_ok.
     */
    MessageDialog(Context context, int layoutId, String message, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView text = (TextView) findViewById(R.id.alert_text);
        text.setText(message);
        positiveButton = (Button) findViewById(R.id.alert_ok);
        positiveButton.setOnClickListener(this);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }

    /**
     * Click listener for OK that needs no view.
     */
    public interface OnPositiveButtonClickListener extends View.OnClickListener {
        void onPositiveButtonClickListener();

        @Override
        default void onClick(View view) {
            onPositiveButtonClickListener();
        }
    }
}
