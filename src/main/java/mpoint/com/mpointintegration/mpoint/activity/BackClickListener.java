/*
 * Closes the GeneratePointActivity it was built with when the view it is set on is clicked.
 */
package mpoint.com.mpointintegration.mpoint.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private GeneratePointActivity activity;

    BackClickListener(GeneratePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
