/*
 * DialogFragment built on alert_layout; the message and the finish flag come from its arguments
 * Bundle, which must be set before the dialog is shown.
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

/**
 * Message dialog showing the "msg" argument with OK. OK closes it and, when the "isFinish"
 * argument is true, also finishes the activity.
 */
public class MyDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested here, before the inflated view becomes the
        // dialog's content; getDialog() is null if the fragment is not shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return inflater.inflate(R.layout.alert_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textMsg = (TextView) getView().findViewById(R.id.alert_text);
        textMsg.setText(getArguments().getString("msg"));
        Button btn = (Button) getView().findViewById(R.id.alert_ok);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // A missing isFinish reads as false; getActivity() is checked because the fragment may
        // already be detached from its activity.
        if (getArguments().getBoolean("isFinish") && getActivity() != null) {
            getActivity().finish();
        }
    }
}
