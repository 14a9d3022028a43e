/*
 * Runnable posted to the UI thread that runs the owning request's checkUserActive and ignores its
 * result.
 */
package com.talletor.networking;

final class SessionCheckTask
        implements Runnable {
    private GsonRequest request;

    SessionCheckTask(GsonRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.checkUserActive();
    }
}
