/*
 * Runnable that shows a toast, through the region fragment's activity, saying the location could
 * not be identified and asking for a city.
 */
package com.talletor.movie.fragment;

final class LocationErrorRunnable implements Runnable {
    private SelectRegionFragment fragment;

    LocationErrorRunnable(SelectRegionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.activity.showToast("Oops! We are not able to identify your location. Please choose your city from the list");
    }
}
