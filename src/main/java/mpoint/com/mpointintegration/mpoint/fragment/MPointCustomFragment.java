/*
 * Shows a cancelable alert dialog with no title bar, whose text is the "msg" string from its
 * arguments. Its red OK button closes both the dialog and its activity through
 * DialogCloseListener. The layout is inflated in onCreateView and filled in onActivityCreated,
 * once getView() is available, so arguments with "msg" must be set before it is shown.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mpoint.com.mpointintegration.R;

public class MPointCustomFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it is done here and not later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        View view = inflater.inflate(R.layout.custom_alert_layout, container, false);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle message = getArguments();

        Button alertOk = (Button)getView().findViewById(R.id.alert_ok);
        alertOk.setBackgroundColor(getResources().getColor(R.color.max_red));
        alertOk.setOnClickListener(new DialogCloseListener(this));
        TextView alertText = (TextView)getView().findViewById(R.id.alert_text);
        alertText.setText(message.getString("msg"));

    }
}
