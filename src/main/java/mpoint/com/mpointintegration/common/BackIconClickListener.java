/*
 * Forwards a click on the attached view to the onBackIconClick callback in the given
 * CustomActionBar's listner, reading listner on each click.
 */
package mpoint.com.mpointintegration.common;

import android.view.View;

final class BackIconClickListener implements View.OnClickListener {

    private CustomActionBar actionBar;

    BackIconClickListener(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onClick(View v) {
        this.actionBar.listner.onBackIconClick();
    }
}
