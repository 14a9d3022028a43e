/*
 * Shows a modal confirmation message taken from the "msg" argument, with OK and cancel buttons
 * handled by separate listener classes built with this fragment. Back-style cancelling and outside
 * touches are turned off, so the dialog is left through the buttons or the key listener.
 */
package com.talletor.customviews;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;

public class DialogConfirmation extends DialogFragment {

    /**
     * Callback set through setListener; the fragment itself never calls it.
     */
    OtpSessionActivity.ConfirmationCallback listener;

    public final void setListener(OtpSessionActivity.ConfirmationCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, which is why it
        // runs here, before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogKeyListener());
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.custom_confirmation_dialog_layout,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must include a "msg" string; with no arguments, the getString call on a
        // null Bundle throws.
        Bundle args = getArguments();
        Button btnOk = (Button) getView().findViewById(R.id.alert_ok);
        Button btnCancel = (Button) getView().findViewById(R.id.alert_cancel);
        btnOk.setOnClickListener(new ConfirmClickListener(this));
        btnCancel.setOnClickListener(new CancelConfirmListener(this));
        TextView textMsg = (TextView) getView().findViewById(R.id.alert_text);
        textMsg.setText(args.getString("msg"));


    }
}
