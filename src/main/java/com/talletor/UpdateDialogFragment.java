package com.talletor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The forced-update dialog shown by the splash. The host activity must implement
 * UpdateDialogListener; the dialog closes only through one of its two buttons.
 */
public class UpdateDialogFragment extends DialogFragment {

	public interface UpdateDialogListener {

		public void onUpdateClick();

		public void closeApp();
	}

	UpdateDialogListener listener;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			listener = (UpdateDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement UpdateDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back and outside touches do not close the dialog, so the update stays forced.
		setCancelable(false);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Update available")
				.setMessage("A new version of the app is available. Please update to continue.")
				.setPositiveButton("Update", new UpdateClickListener(this))
				.setNegativeButton("Close", new CloseAppClickListener(this));
		return builder.create();
	}
}
