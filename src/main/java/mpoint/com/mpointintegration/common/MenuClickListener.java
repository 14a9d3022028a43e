/*
 * Forwards a view click to the onMenuClick callback in the given CustomActionBar's listner,
 * reading listner on each click.
 */
package mpoint.com.mpointintegration.common;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

    private CustomActionBar actionBar;

    MenuClickListener(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onClick(View v) {
        this.actionBar.listner.onMenuClick();
    }
}
