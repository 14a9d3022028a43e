/*
 * Fragment that defers a one-time data load until it is both started and visible to the user.
 * setUserVisibleHint and onStart each call loadData while dataLoaded is still false, so whichever
 * of the two first sees the fragment visible triggers it. onAttach binds the host as a
 * TalletorActivityListener, which reset later casts back to an Activity for a context.
 */
package com.talletor.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletor.common.helper.RechargeDatabaseHelper;
import com.talletor.customviews.CustomActionBar;
import com.talletor.util.BaseFragment;
import com.talletor.util.PrefsManager;

public class TalletorMainFragment extends BaseFragment {

    /**
     * Public, so other code can read or clear it; while it is true, neither onStart nor
     * setUserVisibleHint calls loadData.
     */
    public boolean dataLoaded = false;
    private TalletorActivityListener listener;

    @Override
    public void onStart() {
        super.onStart();
        // Only load data if it is not loaded yet, and it is being currently shown to user
        if (!dataLoaded && getUserVisibleHint()) {
            loadData();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast when the host does not implement TalletorActivityListener; reset() depends
            // on this cast.
            listener = (TalletorActivityListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's description so the error names the activity that lacks the
            // interface.
            throw new ClassCastException(context.toString() + " must implement RewardActivityListner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds its view in code instead of inflating a layout.
        TextView tv = new TextView(getActivity());
        tv.setText("Jordan");
        Log.d("KK", "onCreateView: " + getClass().toString() + " isDataLoaded:" + dataLoaded);
        return tv;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onStart, which is why onStart repeats the same check.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("KK", "setUserVisibleHint: " + getClass().toString() + " isVisibleToUser:" + isVisibleToUser);
        // Check if the fragment is visible for the first time
        if (isVisibleToUser && !dataLoaded) {
            loadData();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Marks the data as loaded
     */
    private void loadData() {
        Log.d("KK", "loadData: " + getClass().toString());
        dataLoaded = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void reset() {
        // Needs the listener to be an Activity; the long toast uses that activity's application
        // context.
        Toast.makeText(((Activity) listener).getApplicationContext(), "Onbackpress Fragment", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public String getTabName() {
        // Returns a fixed label, and setTabName ignores its argument, so every instance reports
        // the same name.
        return "TabName";
    }

    public void setTabName(String s) {
    }

    public void refresh() {}


    /**
     * Callbacks the host activity must implement; onAttach enforces this, and
     * AddressCommonFragment casts its activity to this type as well.
     */
    public interface TalletorActivityListener {
        Integer getPosition();

        RechargeDatabaseHelper getActionListener();

        void reloadData();

        Integer resolveCode(Integer code);

        void showFragment(BaseFragment fragment);

        CustomActionBar getCustomActionBar();

        void setHeaderTitle(String val);

        void fillField(EditText editText, String substate);

        void fillFieldWithLabel(EditText editText, String salutation, TextView tcFirstnameError);

        PrefsManager getSettings();
    }
}
