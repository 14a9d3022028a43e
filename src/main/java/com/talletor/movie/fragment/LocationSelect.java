/*
 * Fragment that only inflates the movie location layout and adds no behaviour beyond its base
 * class.
 */
package com.talletor.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bobrewardz.R;
import com.talletor.util.BaseFragment;

public class LocationSelect extends BaseFragment
{

    public LocationSelect()
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.fragment_movie_location, viewgroup, false);
    }
}
