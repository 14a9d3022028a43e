/*
 * Shows an informational message with one OK button, reading the message, an optional title and a
 * position from its arguments.
 */
package com.talletor.customviews;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;

public class InformationDialogFragment extends DialogFragment {

	int position = 0;
	private Bundle args;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Set to cancelable here but switched off in onActivityCreated, so once set up, back
		// presses and outside touches no longer close it.
		setCancelable(true);
		return inflater.inflate(R.layout.custom_information_dialog_layout,
				container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		args = getArguments();
		// Defaults to 0 when the key is missing.
		position = args.getInt("position");
		setCancelable(false);
		Button btn = (Button) getView().findViewById(R.id.alert_ok);
		btn.setOnClickListener(new InfoOkClickListener(this));
		TextView textMsg = (TextView) getView().findViewById(R.id.alert_text);
		// The message is parsed as HTML, so tags such as <b> show as formatting.
		textMsg.setText(Html.fromHtml(args.getString("msg")));

		TextView textMsgHeader = (TextView) getView().findViewById(
				R.id.alert_text_title);

		// The header is set only for a non-empty title; otherwise it keeps the text from the
		// layout.
		if (!TextUtils.isEmpty(args.getString("title"))){
			textMsgHeader.setText(args.getString("title"));
		}

	}

}
