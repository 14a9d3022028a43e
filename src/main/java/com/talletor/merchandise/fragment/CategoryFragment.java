/*
 * Shows the merchandise category tree as an expandable list, with a horizontally scrolling header
 * of six fixed category tiles. onCreateView inflates the views, sizes each tile to a third of the
 * screen width and starts loadCategories, which POSTs for the group tree when a network is
 * available. onResponse maps each returned group onto a tile by matching a substring of its name,
 * then attaches the adapter and the click and expand listeners. categoryViews,
 * getVisibleCategoryIndex and CategoryGestureListener work together on a fling to snap the header
 * to a tile's left edge.
 */
package com.talletor.merchandise.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.adapter.CategoryListAdapter;
import com.talletor.merchandise.models.Group;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public class CategoryFragment extends BaseFragment implements Response.Listener, Response.ErrorListener {

    ExpandableListView categoryList;
    /**
     * Fixed tile order used by the fling logic: apparels, accessories, electronics, kitchen,
     * groceries, mobile phones; indices into it are not group positions.
     */
    ArrayList<LinearLayout> categoryViews;
    HorizontalScrollView scrollView;
    /**
     * Index into categoryViews of the tile the header last snapped to.
     */
    int selectedIndex;
    Fragment parentFragment;
    private Button retryButton;
    private CategoryListAdapter adapter ;
    private LinearLayout noConnectionView;
    private LinearLayout.LayoutParams itemLayoutParams;
    private int itemWidth;
    private ViewGroup headerView;
    private int screenWidth;
    private LinearLayout apparelsLayout, electronicsLayout, mobilePhonesLayout, kitchenLayout,
    groceriesLayout, accessoriesLayout;
    private TextView apparelsText, electronicsText, mobileText, kitchenText,
            groceriesText, accessoriesText;
    private ArrayList<String> categoryNames;
    GestureDetector gestureDetector = null;

    @Override
    public void onResponse(Object response)
    {
        final CommonJsonObjectModel commonJsonObjectModel = (CommonJsonObjectModel)response;
        if(commonJsonObjectModel.getSucceeded()==1) {
            final ArrayList<String> finalCategoryNames = new ArrayList<>();
            final ArrayList<Group> groups;
            // Each group is assigned to at most one tile by the first match in this else-if order,
            // using the lower-cased name. For example, "Mobile Phones & Accessories" lands on the
            // accessories tile, because "accessories" is tested before "mobile phones". If two
            // groups match the same tile, the later one overwrites its text and tag.
            groups = ((BaseResponseModel) commonJsonObjectModel.getData()).getList();

            for(int i =0;i<groups.size();i++){
                if(groups.get(i).getGroupName().toLowerCase().contains("apparels")){
                    apparelsText.setText(groups.get(i).getGroupName());
                    apparelsLayout.setVisibility(View.VISIBLE);
                    // The tile's tag records the position of its group in the list.
                    apparelsLayout.setTag(i);
                } else if(groups.get(i).getGroupName().toLowerCase().contains("accessories")){
                    accessoriesText.setText(groups.get(i).getGroupName());
                    accessoriesLayout.setVisibility(View.VISIBLE);
                    accessoriesLayout.setTag(i);
                } else if(groups.get(i).getGroupName().toLowerCase().contains("electronics and mobile")){
                    electronicsText.setText(groups.get(i).getGroupName());
                    electronicsLayout.setVisibility(View.VISIBLE);
                    electronicsLayout.setTag(i);
                } else if(groups.get(i).getGroupName().toLowerCase().contains("kitchen")){
                    kitchenText.setText(groups.get(i).getGroupName());
                    kitchenLayout.setVisibility(View.VISIBLE);
                    kitchenLayout.setTag(i);
                } else if(groups.get(i).getGroupName().toLowerCase().contains("mobile phones")){
                    mobileText.setText(groups.get(i).getGroupName());
                    mobilePhonesLayout.setVisibility(View.VISIBLE);
                    mobilePhonesLayout.setTag(i);
                } else if(groups.get(i).getGroupName().toLowerCase().contains("groceries")){
                    groceriesText.setText(groups.get(i).getGroupName());
                    groceriesLayout.setVisibility(View.VISIBLE);
                    groceriesLayout.setTag(i);
                }
            }

            apparelsLayout.setOnClickListener(new ApparelsClickListener(this));

            accessoriesLayout.setOnClickListener(new AccessoriesClickListener(this));

            electronicsLayout.setOnClickListener(new ElectronicsClickListener(this));

            mobilePhonesLayout.setOnClickListener(new MobilePhonesClickListener(this));

            kitchenLayout.setOnClickListener(new KitchenClickListener(this));

            groceriesLayout.setOnClickListener(new GroceriesClickListener(this));


            // These four tiles then show the fixed labels at positions 1, 3, 4 and 5 of
            // categoryNames (Electronics, Mobile Phones, Kitchen, Groceries) instead of the server
            // names; apparels and accessories keep the server text.
            electronicsText.setText(categoryNames.get(1));
            mobileText.setText(categoryNames.get(3));
            kitchenText.setText(categoryNames.get(4));
            groceriesText.setText(categoryNames.get(5));

            finalCategoryNames.addAll(categoryNames);


            categoryList.setVisibility(View.VISIBLE);
            noConnectionView.setVisibility(View.GONE);


            if (commonJsonObjectModel.getSucceeded() != 1) {
                noConnectionView.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.GONE);
            } else {
                adapter = new CategoryListAdapter(getActivity(), groups);
                // The header is added before setAdapter, which older ListView versions require.
                categoryList.addHeaderView(headerView, null, false);
                categoryList.setAdapter(adapter);
                categoryList.setOnGroupExpandListener(new CategoryGroupExpandListener(this, groups));
            }

            adapter.setChildClickListener(new CategoryChildClickListener(this));
        }

    }

    /**
     * The parent fragment is kept only in a field, and the argument bundle is empty.
     */
    public static CategoryFragment newInstance(Fragment fragment)
    {
        Bundle bundle = new Bundle();
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        categoryFragment.parentFragment = fragment;
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.category_list, container, false);
        categoryList = (ExpandableListView) view.findViewById(R.id.categoryList) ;
        noConnectionView = (LinearLayout) view.findViewById(R.id.no_connection_view);
        headerView = (ViewGroup) inflater.inflate(R.layout.header_category_list, categoryList, false);
        retryButton = (Button) view.findViewById(R.id.retry);
        categoryList.setGroupIndicator(null);
        // Fixed labels whose positions 1, 3, 4 and 5 onResponse reads, so their order matters.
        categoryNames = new ArrayList<>();
        categoryNames.add("Apparels");
        categoryNames.add("Electronics");
        categoryNames.add("Accessories");
        categoryNames.add("Mobile Phones");
        categoryNames.add("Kitchen");
        categoryNames.add("Groceries");
        scrollView = (HorizontalScrollView) headerView.findViewById(R.id.hsv);
        apparelsLayout = (LinearLayout) headerView.findViewById(R.id.apparels);
        electronicsLayout = (LinearLayout) headerView.findViewById(R.id.electronics);
        mobilePhonesLayout = (LinearLayout) headerView.findViewById(R.id.mobilePhones);
        kitchenLayout = (LinearLayout) headerView.findViewById(R.id.kitchen);
        groceriesLayout = (LinearLayout) headerView.findViewById(R.id.groceries);
        accessoriesLayout = (LinearLayout) headerView.findViewById(R.id.accessories);
        apparelsText = (TextView) headerView.findViewById(R.id.apparelsText);
        electronicsText = (TextView) headerView.findViewById(R.id.electronicsText);
        mobileText = (TextView) headerView.findViewById(R.id.mobileText);
        kitchenText = (TextView) headerView.findViewById(R.id.kitchenText);
        groceriesText = (TextView) headerView.findViewById(R.id.groceriesText);
        accessoriesText = (TextView) headerView.findViewById(R.id.accessoriesText);
        gestureDetector = new GestureDetector(new CategoryGestureListener());
        new HashMap<>();
        new ArrayList<>();
        new Vector<>();
        new Vector<>();
        new ArrayList<>();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Three tiles fill the screen width; for example, a 1080 px wide display gives 360 px
        // tiles.
        itemWidth = screenWidth / 3;
        categoryViews = new ArrayList<>();
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        apparelsLayout.setLayoutParams(itemLayoutParams);
        accessoriesLayout.setLayoutParams(itemLayoutParams);
        electronicsLayout.setLayoutParams(itemLayoutParams);
        mobilePhonesLayout.setLayoutParams(itemLayoutParams);
        kitchenLayout.setLayoutParams(itemLayoutParams);
        groceriesLayout.setLayoutParams(itemLayoutParams);
        // getVisibleCategoryIndex walks the tiles in this order, so reordering the list changes
        // which tile a fling snaps to.
        categoryViews.add(apparelsLayout);
        categoryViews.add(accessoriesLayout);
        categoryViews.add(electronicsLayout);
        categoryViews.add(kitchenLayout);
        categoryViews.add(groceriesLayout);
        categoryViews.add(mobilePhonesLayout);

        scrollView.setOnTouchListener(new CategoryTouchListener(this));

        loadCategories();

        retryButton.setOnClickListener(new CategoryRetryClickListener(this));

        return view;
    }

    public final void loadCategories()
    {
        // Without a network, no request is sent and this method changes no view.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            Type responseType = new GroupTypeToken().getType();
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.merchandiseTreePath, responseType,
                    new JSONObject(), this, getContext());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }

    /**
     * Walks categoryViews in order and tests each tile's visibility. "left" returns the first
     * visible tile. "right" returns the second visible tile, or the last one seen if only one is
     * visible. Any other direction, or no visible tile, returns 0. For example, with tiles 2, 3
     * and 4 on screen, "left" gives 2 and "right" gives 3.
     */
    public final int getVisibleCategoryIndex(String dir)
    {
        int index = 0;
        Rect r = new Rect();
        int visibleCategories = 0;
        for (int i=0; i<categoryViews.size(); i++)
        {
            if (categoryViews.get(i).getLocalVisibleRect(r))
            {
                if (dir.equals("left"))
                {
                    index = i;
                    break;
                }
                else if (dir.equals("right"))
                {
                    ++visibleCategories;
                    index = i;
                    if (visibleCategories == 2)
                    {
                        break;
                    }
                }
            }
        }
        return index;
    }

    final class CategoryGestureListener extends GestureDetector.SimpleOnGestureListener {

        private CategoryFragment fragment = CategoryFragment.this;
        /**
         * Kept so a fling can still find its start point when the framework passes a null first
         * event.
         */
        private MotionEvent lastDownEvent = null;

        @Override
        public final boolean onDown(MotionEvent e) {
            lastDownEvent = e;
            return super.onDown(e);
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if (e1 == null)
            {
                e1 = lastDownEvent;
            }
            if (e1 == null || e2 == null)
            {
                return false;
            }

            // A finger moving right reveals tiles on the left, so the header snaps back to the
            // first visible tile. Otherwise it snaps to the second visible tile, which moves the
            // header forward by one tile.
            if (e1.getX() < e2.getX())
            {
                fragment.selectedIndex = fragment.getVisibleCategoryIndex("left");
            }
            else
            {
                fragment.selectedIndex = fragment.getVisibleCategoryIndex("right");
            }
            fragment.scrollView.smoothScrollTo(fragment.categoryViews.get(fragment.selectedIndex).getLeft(), 0);
            return true;
        }
    }
}
