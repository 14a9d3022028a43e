/*
 * Inflates the movie detail layout and reads the "movieShowData" and "movieDetails" serializable
 * arguments once the activity is created.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bobrewardz.R;
import com.talletor.common.fragment.TalletorMainFragment;

public class MovieShowTimeList extends TalletorMainFragment {
    private Bundle arguments = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_detail, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        // getArguments must return a Bundle here, otherwise the following calls fail when the
        // fragment was created without arguments.
        arguments = getArguments();
        arguments.getSerializable("movieShowData");
        arguments.getSerializable("movieDetails");
        arguments.getSerializable("movieDetails");
    }
}
