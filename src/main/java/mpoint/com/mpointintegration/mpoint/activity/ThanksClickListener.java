/*
 * Button listener that finishes the GeneratePointActivity it was built with.
 */
package mpoint.com.mpointintegration.mpoint.activity;

import android.view.View;

/**
 * The thanks button closes the mPoint screen.
 */
final class ThanksClickListener implements View.OnClickListener {
    private GeneratePointActivity activity;

    ThanksClickListener(GeneratePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing removes the activity from the back stack.
        this.activity.finish();
    }
}
