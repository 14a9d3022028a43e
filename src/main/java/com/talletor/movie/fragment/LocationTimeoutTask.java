/*
 * TimerTask that runs on the Timer's own thread and hands the fragment's pendingTask to the UI
 * thread through runOnUiThread.
 */
package com.talletor.movie.fragment;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {
    private SelectRegionFragment fragment;

    LocationTimeoutTask(SelectRegionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // pendingTask is read when the timer fires, not when the task is built.
        fragment.activity.runOnUiThread(fragment.pendingTask);
    }
}
