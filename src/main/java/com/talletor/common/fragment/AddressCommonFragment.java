package com.talletor.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bobrewardz.R;
import com.talletor.util.BaseFragment;

/**
 * Fragment to display and edit address based on the Interface given
 */


public class AddressCommonFragment extends BaseFragment {
    /**
     * listener
     */
    AddressActions listener;
    /**
     * result bundle, set when the address form is confirmed
     */
    public static Bundle sharedBundle;
    /**
     * main listener
     */
    TalletorMainFragment.TalletorActivityListener mainListener;
    /**
     * confirmation button
     */
    private Button confirmButton;

    /**
     * setListener must be called before onActivityCreated; every step there goes through the
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_address_detail, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement TalletorActivityListener, or this cast throws
        // ClassCastException.
        mainListener = (TalletorMainFragment.TalletorActivityListener) getActivity();
        // The activity is attached before bindView and initArguments, which may rely on it.
        listener.attachActivity((Activity) mainListener);
        listener.bindView(getView());
        mainListener.setHeaderTitle(listener.getTitle());
        listener.initArguments(getArguments());
        // The submit button comes from the listener, so bindView must already have run.
        confirmButton = listener.getSubmitButton();
        confirmButton.setOnClickListener(new AddressClickListener(this));
    }

    /**
     * Set listener
     */
    public final void setListener(AddressActions listener) {
        this.listener = listener;
    }

    /**
     * Interface for address activity
     */
    public interface AddressActions {
        Button getSubmitButton();

        Bundle getResultBundle();

        boolean isValid();

        String getTitle();

        void bindView(View view);

        void initArguments(Bundle savedInstanceState);

        void attachActivity(Activity activity);
    }

}
