/*
 * Supplies the About Us screen by inflating fragment_about_us against the container without
 * attaching it, so the fragment framework performs the attach itself.
 */
package com.talletor.sliders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bobrewardz.R;

public class AboutUsFragment extends Fragment {

    public AboutUsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }


}
