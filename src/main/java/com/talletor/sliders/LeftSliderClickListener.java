/*
 * Dispatches taps on drawer entries by menu id. It reads the tapped model from the slider's
 * adapter and casts the host to HomeActivity. Most ids close the drawer and launch
 * LeftSliderActivity with the id in a "Fragment" extra, plus a "URL" extra for 1100 and 1104.
 * Other ids open the store page, share a text, show an API URL dialog whose result goes to
 * AppUrlListener, or start ImportantUpdateActivity. Ids with no case do nothing.
 */
package com.talletor.sliders;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.ImportantUpdateActivity;
import com.talletor.LeftSliderActivity;
import com.talletor.networking.CommonController;
import com.brarenex.ApiChangerDialog;
import com.brarenex.UrlStore;

/**
 * Class to perform operation when an item from LeftSlider is clicked
 */

final class LeftSliderClickListener implements AdapterView.OnItemClickListener {

    /**
     * Gives access to the adapter, the host activity and startActivity for each tap.
     */
    private LeftSlider slider;

    LeftSliderClickListener(LeftSlider leftSlider) {
        slider = leftSlider;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the index into the adapter's items.
        LeftSliderDataModel dataModel = (LeftSliderDataModel) slider.adapter.getItem(position);
        // The LeftSliderActivity intent is built for every tap but started only by the cases that
        // add a "Fragment" extra.
        Intent intent = new Intent(slider.getActivity(), LeftSliderActivity.class);
        // The host must be a HomeActivity; any other activity makes this cast throw a
        // ClassCastException.
        HomeActivity activity = ((HomeActivity) slider.getActivity());
        switch (dataModel.getMenuId()) {

            // The URL comes from index 2 of the LeftSlider typed arrays read in populateMenu.
            case 1100:
                intent.putExtra("Fragment", 1100);
                intent.putExtra("URL", dataModel.getUrl());
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            // 1300 stays in HomeActivity: it closes the drawer and logs out. The intent
            // built above is never started in this case.
            case 1300:
                intent.putExtra("Fragment", 1300);
                ((HomeActivity)slider.getActivity()).openLeftDrawer();
                ((HomeActivity)slider.getActivity()).requestLogout(slider);
                break;

            // The drawer stays open while the dialog shows. UrlStore.getInstance's result is
            // discarded and is called before the dialog is built, and the chosen URL ends up in
            // CommonController.APP_URL via AppUrlListener.
            case 6090:
                UrlStore.getInstance(slider.getActivity());
                new ApiChangerDialog(slider.getActivity(), CommonController.APP_URL, new AppUrlListener()).show();
                break;

            // Unlike the other launching cases, the drawer is not closed here.
            case 7080:
                Intent i=new Intent(slider.getActivity(), ImportantUpdateActivity.class);
                slider.startActivity(i);
                break;

            case 1001:
                intent.putExtra("Fragment", 1001);
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            case 1002:
                intent.putExtra("Fragment", 1002);
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            case 1003:
                intent.putExtra("Fragment", 1003);
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            case 1004:
                intent.putExtra("Fragment", 1004);
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            case 1102:
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                try {
                    // An http store link plus this app's package name; if no activity can open it,
                    // the exception is swallowed and only the drawer closes.
                    Intent mAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + slider.getActivity().getPackageName()));
                    slider.startActivity(mAppIntent);
                } catch (ActivityNotFoundException anfe) {
                    // no app can open the store link
                }
                break;

            case 1103:
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text combines the share_point and app_name strings with this app's
                // store link.
                String shareBody = "Now redeeming your "
                        + slider.getActivity().getResources().getString(R.string.share_point)
                        + " is ever so easy with "
                        + slider.getActivity().getResources().getString(R.string.app_name)
                        + " App. Download it from "
                        + "https://play.google.com/store/apps/details?id=" + slider.getActivity().getPackageName()
                        + " . Earn and redeem points every time you shop!" +
                        " Use mPoint feature to redeem points instantly at any store of your choice.";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Launched with request code 1, so any result is delivered to the slider fragment.
                slider.startActivityForResult(sharingIntent, 1);
                break;

            case 1104:
                intent.putExtra("Fragment", 1104);
                intent.putExtra("URL", dataModel.getUrl());
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;

            case 1105:
                intent.putExtra("Fragment", 1105);
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                slider.startActivity(intent);
                break;
        }
    }
}
