/*
 * Hosts the merchandise tabs in a ViewPager, keeps the action bar's cart badge in step with the
 * server, and runs a keyword product search. onCreateView wires the activity's action bar and
 * builds the pager adapter. When online and logged in, it also posts a cart-count request whose
 * reply reaches onResponse, which writes the shared MerchandiseKeys.CART_COUNT and then pushes it
 * to the host. onActivityCreated stores hostActivity and attaches the search listeners;
 * searchProducts needs that field, so it can only run after this step. A search goes through
 * buildSearchRequest, a POST and SearchResponseListener, and a non-empty result is handed to
 * openProductList.
 */
package com.talletor.merchandise.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.TalletorActivity;
import com.talletor.common.fragment.TalletorMainFragment;
import com.talletor.common.helper.AppUtils;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.adapter.MerchandisePagerAdapter;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.CommonMerchandiseModel;
import com.talletor.merchandise.models.FilterProductListModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MerchandiseFragment extends TalletorMainFragment implements Response.Listener<CommonJsonObjectModel<CommonMerchandiseModel>>, Response.ErrorListener {
    MessageDialog loadingDialog;
    /**
     * Read both when the search body is built and again when a search reply arrives, to label the
     * result.
     */
    EditText searchBar;
    /**
     * Stays null until onActivityCreated runs; searchProducts dereferences it without a check.
     */
    TalletorActivity hostActivity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView searchImage;
    private MerchandisePagerAdapter merchandiseAdapter;
    private CustomActionBar actionBar;
    /**
     * Cart frame inside the activity's action bar; it receives its click listener only in
     * onResponse, after a cart-count reply.
     */
    private FrameLayout cartLayout;

    public MerchandiseFragment() {
    }


    @Override
    public void onResponse(CommonJsonObjectModel<CommonMerchandiseModel> commonMerchandiseModelCommonJsonObjectModel) {
        CommonJsonObjectModel<CommonMerchandiseModel> commonJsonObjectModel = commonMerchandiseModelCommonJsonObjectModel;

        // A succeeded value of 1 marks success. The count goes into the shared static
        // CART_COUNT, which MerchandiseProductList also reads for its cart badge; any other
        // result resets it to 0.
        if (commonJsonObjectModel.getSucceeded() == 1) {
            final CommonMerchandiseModel commonCartCountModel = commonJsonObjectModel.getData();

            // The badge value is stored before the host is told, so setActionBarState below and
            // any list screen opened later read the same number.
            MerchandiseKeys.CART_COUNT = commonCartCountModel.getCount();

        } else {
            MerchandiseKeys.CART_COUNT = 0;
        }
        // A reply can arrive after the fragment has left its activity; getActivity then gives null
        // and the badge update is skipped, and any failure while touching the views is only
        // printed.
        try {
            if (getActivity() != null) {
                ((TalletorActivity) getActivity()).setActionBarState(MerchandiseKeys.CART_COUNT);
            }
            cartLayout.setOnClickListener(new CartLayoutClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as merchandiseAdapter across configuration
        // changes, while the views are rebuilt each time onCreateView runs.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchandise_main, container, false);

        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.pager);

        // The action bar belongs to the activity's layout, not this fragment's, so it is looked up
        // through getActivity and its title and cart image are re-bound each time the view is
        // created.
        actionBar = (CustomActionBar) getActivity().findViewById(R.id.action_bar);

        cartLayout = (FrameLayout) actionBar.findViewById(R.id.fr_cart);

        View myCartView = actionBar.findViewById(R.id.image_cart);

        myCartView.setOnClickListener(new CartImageClickListener(this));


        actionBar.setTitle(getString(R.string.merchandise_head));

        merchandiseAdapter = new MerchandisePagerAdapter(getChildFragmentManager(), getActivity(), this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        searchBar = view.findViewById(R.id.edtSearchBar);
        searchImage = view.findViewById(R.id.img_search_product);

        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // When offline the adapter is never attached, so the tabs stay empty and only a toast is
        // shown.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            AppSession.getInstance(getActivity());
            // Guests get no cart-count request, so CART_COUNT keeps whatever value it already
            // held.
            if (AppSession.loadApplicationData().isLogedin()) {
                final Type type = new CartCountTypeToken().getType();
                String path = ApiEndpoints.cartCountPath;

                // The request takes an empty JSON body, with this fragment passed as the listener
                // for its reply.
                CommonAPIRequestHelper.callPostRequest(path, type, new JSONObject(), this, getContext());
            }

            viewPager.setAdapter(merchandiseAdapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new MerchandisePageChangeListener());

        } else {
            if (getActivity() != null) {
                TalletorActivity hostActivity = ((TalletorActivity) getActivity());
                hostActivity.showToast(
                        getString(R.string.no_internet_connection));
            }
        }

        // deep link screen 3 opens the second tab
        if (CommonController.DEEP_LINKING_SCREEN_NO == 3) {
            viewPager.setCurrentItem(1);
        }

        return view;
    }

    public static MerchandiseFragment newInstance() {
        MerchandiseFragment fragment = new MerchandiseFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // hostActivity is assigned here, before the search listeners receive this fragment;
        // searchProducts uses it to hide the keyboard and show the offline dialog.
        hostActivity = (TalletorActivity) getActivity();
        searchImage.setOnClickListener(new MerchandiseSearchClickListener(this));
        searchBar.setOnEditorActionListener(new MerchandiseEditorActionListener(this));
    }

    /**
     * Errors are ignored: the badge keeps whatever CART_COUNT already held, and no cart
     * listener is attached.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Handles the keyword search reply in three ways: success with items opens the list, success
     * with no data or an empty list shows the product-unavailable toast, and a failed result shows
     * the server's own message.
     */
    final class SearchResponseListener implements Response.Listener<CommonJsonObjectModel<FilterProductListModel>>, Response.ErrorListener {
        private MerchandiseFragment fragment = MerchandiseFragment.this;

        @Override
        public final void onResponse(CommonJsonObjectModel<FilterProductListModel> filteredProductListModelCommonJsonObjectModel) {
            CommonJsonObjectModel<FilterProductListModel> commonJsonObjectModel = filteredProductListModelCommonJsonObjectModel;

            try {
                if (commonJsonObjectModel.getSucceeded() == 1) {
                    // A null list inside non-null data throws here and lands in the catch, which
                    // shows the generic error text instead.
                    if ((commonJsonObjectModel.getData() == null) || (commonJsonObjectModel.getData().getList().size() <= 0)) {
                        fragment.showToast(fragment.getString(R.string.error_product_unavailable));
                    } else {
                        final FilterProductListModel filteredProductListModel = commonJsonObjectModel.getData();
                        // The search text is read from the bar when the reply arrives, so it shows
                        // whatever the bar holds at that moment.
                        filteredProductListModel.setSearchText(fragment.searchBar.getText().toString());

                        fragment.openProductList(filteredProductListModel);
                    }
                } else {
                    fragment.showToast(commonJsonObjectModel.getMessage());
                }
            } catch (Exception e) {
                fragment.showToast(fragment.getString(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            fragment.showToast(fragment.getString(R.string.error_text));
        }
    }

    /**
     * First-page search body: the keyword plus zeroed filters, StartIndex 0 and Count 20, the
     * page size the result list pages on with. If building fails, an error is shown and null is
     * returned.
     */
    final JSONObject buildSearchRequest() {
        JSONObject json = null;

        try {
            String keyWord = "KeyWord";
            json = new JSONObject();
            json.put(keyWord, searchBar.getText().toString());
            json.put("GroupId", 0);
            json.put("CategoryId", 0);
            json.put("SubCategoryId", 0);
            json.put("MinPoint", 0);
            json.put("MaxPoint", 0);
            json.put("IsFeatured", false);
            json.put("StartIndex", 0);
            json.put("Count", 20);
        } catch (Exception e) {
            showToast(getString(R.string.error_text));

        }

        return json;
    }

    /**
     * Hides the keyboard first, then posts the search only when online and the bar is not empty;
     * an empty bar sends nothing and shows nothing, while text of only spaces is still sent.
     */
    void searchProducts() {
        hostActivity.hideKeyboard();
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (!"".equalsIgnoreCase(searchBar.getText().toString())) {
                JSONObject json = buildSearchRequest();
                final Type type = new FilterProductListTypeToken().getType();
                SearchResponseListener listener = new SearchResponseListener();
                CommonAPIRequestHelper.callPostRequest(ApiEndpoints.filteredProductsPath, type, json, listener, getContext());
            }
        } else {
            // Offline searches get a dialog through hostActivity, unlike the toast shown when the
            // tabs fail to load.
            hostActivity.showMessageDialog(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Passes the whole result, search text included, as a Serializable under PRODUCT_LIST_KEY, the
     * same key MerchandiseProductList reads to enter its search mode.
     */
    void openProductList(FilterProductListModel filteredProductListModel) {
        final TalletorActivity activity = (TalletorActivity) getActivity();
        MerchandiseProductListTwo productListFragment = new MerchandiseProductListTwo();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MerchandiseKeys.PRODUCT_LIST_KEY, filteredProductListModel);
        productListFragment.setArguments(bundle);
        activity.addFragmentHidingOther(productListFragment, R.id.talletorReuseLayout, "MyFrg", this);
    }

}
