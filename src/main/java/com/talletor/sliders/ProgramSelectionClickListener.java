/*
 * Opens a ProgramSelectionFragment dialog tagged "ProgramSelection" when the edit icon is tapped.
 * It casts the adapter's context to OtpSessionActivity to reach its support fragment manager, so
 * that context must be one.
 */
package com.talletor.sliders;

import android.view.View;

import com.talletor.OtpSessionActivity;
import com.talletor.ProgramSelectionFragment;

/**
 * Click Listener class used for handling click events of the Program Selection
 */
final class ProgramSelectionClickListener implements View.OnClickListener {

    private LeftSliderAdapter adapter;

    ProgramSelectionClickListener(LeftSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ProgramSelectionFragment fragment = new ProgramSelectionFragment();
        fragment.show(((OtpSessionActivity) adapter.context).getSupportFragmentManager(), "ProgramSelection");
    }
}
