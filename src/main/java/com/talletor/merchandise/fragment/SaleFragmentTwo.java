/*
 * Shows the loaded products in one RecyclerView and lets the user search them by name, narrow them
 * by price range and flip the price sort, all on the client. loadProducts posts a request for a
 * price range. onResponse appends the page to productList, shows or hides the price and filter
 * controls, and passes productList through applyFilters to showProducts. applyFilters works on a
 * copy: it applies the price range, then the name search from searchProducts, then the chosen
 * sort, so productList itself keeps arrival order. The search watcher and onClick rerun the same
 * applyFilters-then-showProducts path whenever the text, the search state or the sort changes.
 */
package com.talletor.merchandise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.EndlessScrollListener;
import com.talletor.merchandise.adapter.ProductRecyclerAdapter;
import com.talletor.merchandise.models.ProductRequestModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.sort.ComparatorSorter;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.BaseFragment;
import com.talletor.util.PriceFilterDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SaleFragmentTwo extends BaseFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    ProductRecyclerAdapter productAdapter;

    String lastQuery;
    private ImageView priceSortButton, searchButton, cancelSearchButton;
    ImageView filterButton;
    private ProductRequestModel requestModel;
    private CommonRequest<ProductRequestModel> productRequest;

    EditText searchBar;
    private LinearLayout topView;
    private TextView noSearchResultText;
    /**
     * Every product received so far, in arrival order; filtering and sorting work on copies.
     */
    ArrayList<Products> productList;
    private LinearLayout priceRupeeLayout, filterLayout;
    /**
     * lowestPoints and highestPoints come from the last response that left at least one product
     * loaded; the defaults of 1.0 and 100000.00 form the first request's range.
     */
    private Double lowestPoints, highestPoints, defaultMinPoints = 1.0, defaultMaxPoints = 100000.00;
    /**
     * Current price range: loadProducts stores its arguments here, and applyFilters and the filter
     * dialog read them.
     */
    Double minPoints, maxPoints;
    private Integer pageSize = 30;
    /**
     * True once a page holds fewer than pageSize (30) items.
     */
    boolean lastPage = false;
    Integer pageCount;
    private ProductSearchWatcher searchWatcher;
    EndlessScrollListener scrollListener;
    private ApplicationDataModel appData;
    /**
     * priceFilterActive turns on the price step in applyFilters and searchActive the name step;
     * both callbacks clear loading.
     */
    boolean priceFilterActive = false, searchActive, loading;
    /**
     * The adapter's view mode, passed to setProducts: 0 for the grid and 1 for the list.
     */
    int viewMode = 0;
    private RadioGroup viewToggleGroup;
    /**
     * false means descending order, so the first tap on the sort button switches to ascending.
     */
    private boolean sortAscending = false;

    Fragment parentFragment;
    /**
     * Sent as the start index of each request; the constructor sets it to 0.
     */
    Integer requestStartIndex;

    public SaleFragmentTwo() {
        loading = false;
        searchActive = false;
        requestStartIndex = 0;
    }

    /**
     * The parent goes into a field, not into the empty arguments Bundle.
     */
    public static SaleFragmentTwo newInstance(Fragment parent) {
        Bundle args = new Bundle();
        SaleFragmentTwo fragment = new SaleFragmentTwo();
        fragment.parentFragment = parent;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle sis) {
        View view = lf.inflate(R.layout.merchandise_product_list_two, vg, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle sis) {
        super.onActivityCreated(sis);
        getActivity();
        viewToggleGroup = (RadioGroup) getView().findViewById(R.id.list_thumb_select_radio_grp);
        getView().findViewById(R.id.toListView);
        getView().findViewById(R.id.toGridView);
        priceSortButton = (ImageView) getView().findViewById(R.id.priceListing);
        searchButton = (ImageView) getView().findViewById(R.id.search);
        filterButton = (ImageView) getView().findViewById(R.id.filter);
        cancelSearchButton = (ImageView) getView().findViewById(R.id.cancelSearch);
        topView = (LinearLayout) getView().findViewById(R.id.topView);
        // Two-column grid, which is the layout manager the recycler is given below.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        searchBar = (EditText) getView().findViewById(R.id.searchBar);
        noSearchResultText = (TextView) getView().findViewById(R.id.txt_no_search);
        priceRupeeLayout = (LinearLayout) getView().findViewById(R.id.rupeeLayout);
        filterLayout = (LinearLayout) getView().findViewById(R.id.filterLayout);
        getView().findViewById(R.id.tv_notResultFind);
        getView().findViewById(R.id.text_search_result);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerViewFilter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        AppSession.getInstance(getContext());
        appData = AppSession.loadApplicationData();
        appData.isLogedin();
        searchWatcher = new ProductSearchWatcher();
        // productList starts empty, so the filter button does nothing until a page arrives.
        productList = new ArrayList<>();
        minPoints = defaultMinPoints;
        maxPoints = defaultMaxPoints;
        searchBar.addTextChangedListener(searchWatcher);

        filterButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);
        priceSortButton.setOnClickListener(this);
        // First request, with the default range of 1.0 to 100000.00.
        loadProducts(minPoints, maxPoints);
    }

    @Override
    public void onResponse(Object nil) {
        CommonJsonObjectModel responseModel = (CommonJsonObjectModel) nil;
        // Ignored once detached, because the views and the activity are needed.
        if (getActivity() != null) {
            // loading is cleared before the success check, so an unsuccessful reply also ends the
            // load.
            loading = false;
            try {
                // A reply that is not a success shows nothing. Any exception while handling the
                // reply, such as a null list, ends in the error toast.
                if (responseModel.isSuccess()) {

                    // An empty page adds nothing but still marks lastPage, because 0 < pageSize.
                    if (((BaseResponseModel) responseModel.getData()).getList().size() > 0) {
                        productList.addAll(((BaseResponseModel) responseModel.getData()).getList());

                    }
                    lastPage = ((BaseResponseModel) responseModel.getData()).getList().size() < pageSize;
                    //only for purpose of checking whether to dispay Price range layout
                    ArrayList<Products> tempList = productList;
                    // The sort runs on a copy, so productList keeps arrival order. The loop leaves
                    // the first and last sorted points, for example 50 and 900 from 50, 200 and
                    // 900.
                    ArrayList<Products> tList = new ArrayList<>();
                    tList.addAll(tempList);
                    Collections.sort(tList, new Products().new OrderByPrice());
                    for (int i = 0; i < tList.size(); i++) {
                        lowestPoints = tList.get(0).getRPI_Points();
                        highestPoints = tList.get(i).getRPI_Points();

                    }
                    // The price controls are shown only when those points differ; a single
                    // product, equal points or no products at all (lowestPoints still null) hide
                    // them.
                    if (lowestPoints != null && !(Double.compare(lowestPoints, highestPoints) == 0)) {
                        priceRupeeLayout.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);

                    } else {
                        priceRupeeLayout.setVisibility(View.GONE);
                        filterLayout.setVisibility(View.GONE);
                    }

                    // Set again on every successful response, replacing the previous listener.
                    viewToggleGroup.setOnCheckedChangeListener(new ListGridToggleListener(this));
                    showProducts(applyFilters(productList));
                }
            } catch (Exception e) {
                ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
            }

        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() != null) {
            loading = false;
            // loadFailed tells the scroll listener that the requested page did not arrive.
            if (scrollListener != null)
                scrollListener.loadFailed();
            ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
        }
    }

    /**
     * The first call creates the adapter and adds the scroll listener once. Later calls replace
     * the contents, in the current view mode, and redraw everything.
     */
    public final void showProducts(ArrayList<Products> products) {
        // An empty result shows the no-search-result text and still passes the empty list on to
        // the adapter.
        if (products.size() != 0) {
            noSearchResultText.setVisibility(View.GONE);
        } else {
            noSearchResultText.setVisibility(View.VISIBLE);
        }

        if (productAdapter == null) {
            getActivity();
            productAdapter = new ProductRecyclerAdapter(products);
            recyclerView.setAdapter(productAdapter);
            // The scroll listener is bound to gridLayoutManager.
            scrollListener = new GridScrollListener(this, gridLayoutManager);
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            productAdapter.getItemCount();
            productAdapter.setProducts(viewMode, products);
            productAdapter.notifyDataSetChanged();
        }
        // The item click listener is set again on every call, replacing the previous one.
        productAdapter.setCategoryListener(new SaleProductItemClickListener(this));
    }


    /**
     * Returns a new list and never changes its argument. The price range is applied first (ends
     * included), then the name search, then the sort; with 100 to 500 and the query "mug", a
     * 300-point "Coffee Mug" stays and a 600-point "Mug" is dropped.
     */
    public final ArrayList<Products> applyFilters(ArrayList<Products> productList) {

        ArrayList<Products> interimProducts = new ArrayList<>();
        interimProducts.addAll(productList);
        ArrayList<Products> finalProducts = new ArrayList<>();
        if (priceFilterActive) {
            ArrayList<Products> tempProducts = new ArrayList<>();
            for (int i = 0; i < interimProducts.size(); i++) {
                Double rpiPoints = interimProducts.get(i).getRPI_Points();
                if (rpiPoints >= minPoints && rpiPoints <= maxPoints) {
                    tempProducts.add(interimProducts.get(i));
                }
            }
            // The search only narrows what the price step kept.
            if (searchActive) {
                finalProducts.addAll(searchProducts(searchBar.getText().toString(), tempProducts));
            } else {
                finalProducts.addAll(tempProducts);
            }
        } else if (searchActive) {

            finalProducts.addAll(searchProducts(searchBar.getText().toString(), interimProducts));
        } else {

            finalProducts.addAll(interimProducts);
        }

        // Ascending order uses OrderByPrice with the ascending icon, otherwise ReverseOrderByPrice
        // with the descending icon. Setting the icon here keeps it in step with sortAscending on
        // every refresh.
        if (sortAscending) {
            setSortIcon(R.drawable.rupee_ascending_icon);
            ComparatorSorter sorter = new ComparatorSorter(new Products().new OrderByPrice());
            sorter.sort(finalProducts);
        } else if (!sortAscending) {
            ComparatorSorter sorter = new ComparatorSorter(new Products().new ReverseOrderByPrice());
            sorter.sort(finalProducts);
            setSortIcon(R.drawable.rupee_descending_icon);
        } else {
            ComparatorSorter sorter = new ComparatorSorter(new Products().new ReverseOrderByPrice());
            sorter.sort(finalProducts);
            setSortIcon(R.drawable.rupee_default_icon);
        }
        return finalProducts;
    }

    /**
     * Static and independent of fragment state: a case-insensitive substring match on product
     * names in the default locale, so "TEA" matches "Green tea". An empty query returns a copy of
     * the whole list.
     */
    public static ArrayList<Products> searchProducts(String q, ArrayList<Products> productList) {
        ArrayList<Products> searchedProducts = new ArrayList<>();
        ArrayList<Products> tempList = productList;
        ArrayList<Products> coreCategoryList = new ArrayList<>();
        coreCategoryList.addAll(tempList);
        q = q.toLowerCase(Locale.getDefault());

        searchedProducts.clear();

        if (q.length() == 0) {

            searchedProducts.addAll(coreCategoryList);
        } else {
            for (Products vendor : coreCategoryList) {
                if (vendor.getProductName().toLowerCase(Locale.getDefault()).contains(q)) {
                    searchedProducts.add(vendor);
                }
            }
        }
        return searchedProducts;
    }

    final class ProductSearchWatcher implements TextWatcher {

        private SaleFragmentTwo fragment = SaleFragmentTwo.this;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Runs on every change, including setText("") from the search and cancel buttons, and
            // sets searchActive only while the search bar is visible. Results go through
            // applyFilters, so the price filter and sort stay applied.
            fragment.searchActive = fragment.searchBar.getVisibility() == View.VISIBLE;
            fragment.showProducts(fragment.applyFilters(fragment.productList));

        }
    }

    private void setSortIcon(int sortIcon) {
        priceSortButton.setImageResource(sortIcon);
    }

    /**
     * Stores min and max as the current range before sending, so the dialog and applyFilters use
     * the requested range. Without a network nothing is stored or sent.
     */
    public final void loadProducts(double min, double max) {

        if (AppUtils.isNetworkAvailable((Context) getActivity())) {
            Type type = new SaleProductsResponseType().getType();
            minPoints = min;
            maxPoints = max;
            requestModel = new ProductRequestModel();
            requestModel.setCount(pageSize);
            requestModel.setFeatured(false);
            requestModel.setMaxPoint(maxPoints);
            requestModel.setMinPoint(minPoints);
            // Each request asks for pageSize items that are not featured, from requestStartIndex;
            // replies and errors come back to this fragment.
            requestModel.setStartIndex(requestStartIndex);
            productRequest = new CommonRequest<>(new ProductRequestModel());
            productRequest.setData(requestModel);
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.featuredProductsPath, type, productRequest.getObject(), this, getContext());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter:
                // Opens only once products are loaded; the dialog gets all of them and the current
                // range, and its range listener is attached after show.
                if (productList.size() != 0) {
                    PriceFilterDialog fm = new PriceFilterDialog(getActivity(), productList, minPoints, maxPoints);
                    fm.show();
                    fm.setPriceRangeListener(new SalePriceRangeListener(this));
                }
                break;

            case R.id.search:
                searchBar.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                cancelSearchButton.setVisibility(View.VISIBLE);
                searchButton.setImageResource(R.drawable.serach_selected_icon);
                searchBar.requestFocus();
                // Clearing the text fires the watcher, which marks search active and shows the
                // loaded products through applyFilters.
                searchBar.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);

                break;
            case R.id.cancelSearch:
                // searchActive is cleared and the bar hidden before setText, so the watcher fired
                // by setText also finds search off. showProducts then redraws the products without
                // the name search.
                searchActive = false;
                AppUtils.forceHideKeyboard(getActivity());
                searchBar.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                cancelSearchButton.setVisibility(View.GONE);
                searchButton.setImageResource(R.drawable.serach_default_icon);
                searchBar.setText("");
                showProducts(applyFilters(productList));
                break;

            case R.id.priceListing:
                    // Each tap flips the order and redraws from productList, and applyFilters
                    // updates the icon to match.
                    sortAscending = !sortAscending;
                    showProducts(applyFilters(productList));
                break;

        }
    }
}
