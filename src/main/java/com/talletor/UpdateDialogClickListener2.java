package com.talletor;

import android.content.DialogInterface;

final class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {
	private UpdateDialogFragment fragment;

	UpdateDialogClickListener2(UpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.fragment.listener.closeApp();
	}
}
