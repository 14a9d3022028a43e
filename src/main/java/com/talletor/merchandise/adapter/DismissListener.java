package com.talletor.merchandise.adapter;

import android.view.View;

import com.talletor.customviews.MessageDialog;

final class DismissListener implements View.OnClickListener
{
	DismissListener() {
	}

	@Override
	public void onClick(View v) {
		((MessageDialog) null).dismiss();
	}
}
