package com.talletor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bobrewardz.R;
import com.talletor.networking.CommonController;

/**
 * A dialog listing programs from cboi_array. The host activity must implement
 * NoticeDialogListener.
 */
public class ProgramSelectionFragment extends DialogFragment{
	
	/*
	 * The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks.
	 */
	public interface NoticeDialogListener {
		
		public void onProgramSelected();

	}

	// Use this instance of the interface to deliver action events
	NoticeDialogListener listener;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Casting here makes a wrong host fail when the fragment attaches rather than when a
			// program is picked.
			listener = (NoticeDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()	+ " must implement NoticeDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String[] arr_cboi = getResources().getStringArray(R.array.cboi_array);
		// PROGRAM_ID is read once, when the dialog is built; later changes do not reach this
		// listener.
		int progIndx = CommonController.PROGRAM_ID;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The DialogFragment's own flag overrides this one: SplashTimerThread makes the launch choice
		// non-cancelable, while the drawer's copy closes on Back and keeps the current program.
		builder.setCancelable(false);
		builder.setTitle(R.string.pick_program).setItems(arr_cboi,
				new ProgramSelectionClickListener(this, arr_cboi, progIndx));


		// Create the AlertDialog object and return it
		return builder.create();
	}
}
