/*
 * Builds and shows the navigation drawer menu. onCreateView inflates the list, onActivityCreated
 * attaches a LeftSliderClickListener, and onResume rebuilds the whole menu through populateMenu
 * each time the fragment resumes. The click listener reads entries back through the
 * package-visible adapter field. Entries come from one hard-coded item and from numbered
 * typed-array resources, chosen by program id and login state. containsMenuId skips ids already
 * present, so in most groups an earlier entry wins over a later one with the same id.
 */
package com.talletor.sliders;

import android.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bobrewardz.R;
import com.talletor.networking.CommonController;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppSession;

import java.util.ArrayList;

public class LeftSlider extends Fragment{

    private ListView listView;
    /**
     * Left package-visible because LeftSliderClickListener reads the tapped item through it.
     */
    LeftSliderAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left_slider, null);

		listView = (ListView) view.findViewById(R.id.recipe_list_view);

		return view;
	}

    /**
     * Populates the NavigationDrawer Menu Options
     */
    public final void populateMenu() {
        // Groups are added in a fixed order: Important Update for BOB, debit/credit arrays for the
        // CBOI programs, signed-in arrays, the general LeftSlider arrays, then LeftSliderSignedOut
        // arrays.
        ArrayList<LeftSliderDataModel> listDataModel = new ArrayList<>();
        if(CommonController.PROGRAM_ID ==CommonController.BOB) {
            LeftSliderDataModel dataModel = new LeftSliderDataModel();
            // Id 7080 is the one LeftSliderClickListener maps to ImportantUpdateActivity.
            dataModel.setMenuId(7080);
            dataModel.setTitle("Important Update*");
            listDataModel.add(dataModel);
        }
        if(CommonController.PROGRAM_ID ==CommonController.CBOI_CC || CommonController.PROGRAM_ID ==CommonController.CBOI_DC) {

            // Each typed array holds the menu id at index 0, defaulting to 0, and the title at
            // index 1. It is recycled once read. This group adds entries without a duplicate
            // check.
            for(TypedArray currentTypedArray : AppHelpers.numberedArrays(getActivity(),"LeftSliderDebitCredit")){
                LeftSliderDataModel dataModel = new LeftSliderDataModel();
                dataModel.setMenuId(currentTypedArray.getInt(0, 0));
                dataModel.setTitle(currentTypedArray.getString(1));
                listDataModel.add(dataModel);
                currentTypedArray.recycle();
            }

        }
        // The returned instance is discarded; the call is made before the static
        // loadApplicationData is used.
        AppSession.getInstance(getActivity());
        if(AppSession.loadApplicationData().isLogedin()){
            for(TypedArray currentTypedArray : AppHelpers.numberedArrays(getActivity(),"LeftSliderSignedIn")){
                LeftSliderDataModel dataModel = new LeftSliderDataModel();
                dataModel.setMenuId(currentTypedArray.getInt(0, 0));
                dataModel.setTitle(currentTypedArray.getString(1));
                // If an id such as 1001 was already added by the debit/credit group, the signed-in
                // entry with that id is skipped.
                if(!containsMenuId(currentTypedArray.getInt(0, 0),listDataModel))
                    listDataModel.add(dataModel);
                currentTypedArray.recycle();
            }
        }

        for(TypedArray currentTypedArray : AppHelpers.numberedArrays(getActivity(),"LeftSlider")){
            LeftSliderDataModel dataModel = new LeftSliderDataModel();
            dataModel.setMenuId(currentTypedArray.getInt(0, 0));
            dataModel.setTitle(currentTypedArray.getString(1));
            // Only the general group reads a URL at index 2; click cases 1100 and 1104 forward it.
            dataModel.setUrl(currentTypedArray.getString(2));
            if(!containsMenuId(currentTypedArray.getInt(0, 0),listDataModel))
			listDataModel.add(dataModel);
            currentTypedArray.recycle();
        }
        AppSession.getInstance(getActivity());
        if(AppSession.loadApplicationData().isLogedin()){
            for(TypedArray currentTypedArray : AppHelpers.numberedArrays(getActivity(),"LeftSliderSignedOut")){
                LeftSliderDataModel dataModel = new LeftSliderDataModel();
                dataModel.setMenuId(currentTypedArray.getInt(0, 0));
                dataModel.setTitle(currentTypedArray.getString(1));
                if(!containsMenuId(currentTypedArray.getInt(0, 0),listDataModel))
                listDataModel.add(dataModel);
                currentTypedArray.recycle();
            }
        }
        // A fresh adapter replaces the previous one on every rebuild, so the list always reflects
        // current login state and program id.
        adapter = new LeftSliderAdapter(getActivity(), listDataModel);
        listView.setAdapter(adapter);
    }

    /**
     * Linear scan by menu id, so each check costs one pass over the entries added so far.
     */
    private static boolean containsMenuId(int menuId, ArrayList<LeftSliderDataModel> listDataModel) {
        for(int i=0;i<listDataModel.size();i++)
            if(listDataModel.get(i).getMenuId()==menuId)
                return true;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateMenu();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here, after onCreateView has assigned listView.
        listView.setOnItemClickListener(new LeftSliderClickListener(this));
    }

}
