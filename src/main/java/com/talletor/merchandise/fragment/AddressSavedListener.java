package com.talletor.merchandise.fragment;

/**
 * Refreshes the shipping details once the new address is ready.
 */
final class AddressSavedListener implements AddressDetailFragment.OnAddressReadyListener {

    private AddAddressClickListener listener;

    /**
     * Constructor
     *
     * @param listener
     */
    AddressSavedListener(AddAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAddressReady() {
        // Rebuilds the shipping views so the newly saved address appears.
        listener.fragment.setupViews();
    }
}
