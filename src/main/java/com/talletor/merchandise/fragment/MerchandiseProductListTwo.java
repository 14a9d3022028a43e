/*
 * Shows reward products in a two-column grid at first, and narrows the list on the device by a
 * points range, a name search and a price sort. Products come either ready-made in a
 * FilterProductListModel from the arguments or page by page from a POST request. The response to
 * that request comes back to this fragment's onResponse or onErrorResponse. Each page is added to
 * the shared products list. Each change of data, search text or sort toggle reruns applyFilters
 * and passes its result to showProducts. The fields min and max carry the current points range
 * into both the requests and the local filter.
 */
package com.talletor.merchandise.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.talletor.TalletorActivity;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.EndlessScrollListener;
import com.talletor.merchandise.adapter.ProductRecyclerAdapter;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.FilterProductListModel;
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

public class MerchandiseProductListTwo extends BaseFragment implements View.OnClickListener, Response.Listener<CommonJsonObjectModel>, Response.ErrorListener {
    EndlessScrollListener endlessScrollListener;
    FilterProductListModel mFilterProductListModel;
    RecyclerView recyclerView;
    ProductRecyclerAdapter mListAdapter;
    EditText searchBar;
    SearchTextWatcher searchTextWatcher;
    /**
     * Every product received so far, with pages added in arrival order. applyFilters never changes
     * this list; it works on copies, so clearing the search brings back the full set.
     */
    ArrayList<Products> products;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    RadioGroup sortGroup;
    /**
     * Starts false, so the first display is sorted in descending order and the first tap on the
     * price icon switches it to ascending.
     */
    boolean isPriceSortAscending;
    ImageView priceFilter, searchColl, cancelSearch;
    private ProductRequestModel productRequestModel;
    private CommonRequest<ProductRequestModel> commonRequestModel;
    LinearLayout topLayout, rupeeLayout;
    /**
     * isFromFilerCallback is set only when the arguments carry a FilterProductListModel. It makes
     * fetchProducts use the filtered-products endpoint with the model's search text instead of the
     * sub-category list.
     */
    private boolean isSearching, isFromFilerCallback;
    private boolean isLoggedIn = false;
    boolean isLastPage = false;
    /**
     * Used both as the requested page size and in the last-page test in onResponse, so the two
     * always agree.
     */
    private Integer pageSize = 20;
    boolean isLoading;
    boolean isSearchFlag;
    /**
     * Current points range, inclusive at both ends. It is sent with each request and used by
     * applyFilters when isFilterApplied is set.
     */
    Double max, min;
    boolean isFilterApplied;
    private ApplicationDataModel applicationData;
    private FragmentActivity activity;
    private Integer categoryId, subCategoryId;

    /**
     * Passed to the adapter with every later list update. The toggle listener given this fragment
     * can read and set it.
     */
    int viewMode = 0;
    int pageIndex;
    /**
     * Sent as the request's start index. Nothing in this class moves it past 0.
     */
    Integer startIndex = 0;
    String keyword;
    TextView txtNoResult;
    TextView txtResultShowing;

    public MerchandiseProductListTwo() {
    }

    /**
     * subCategoryId is sent with product-list requests and kept across re-creation; activity is
     * no longer read.
     */
    @SuppressLint("ValidFragment")
    public MerchandiseProductListTwo(FragmentActivity activity, int categoryId, int pageIndex, int subCategoryId) {
        this.activity = activity;
        this.subCategoryId = subCategoryId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is checked first because getInt would give 0 for a missing key, and null means
        // no sub-category was ever given.
        if (savedInstanceState != null && savedInstanceState.containsKey("subCategoryId")) {
            subCategoryId = savedInstanceState.getInt("subCategoryId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Integer field is null when the no-argument constructor was used, and putInt cannot
        // take null, so saving is skipped.
        if (subCategoryId != null) {
            outState.putInt("subCategoryId", subCategoryId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchandise_product_list_two, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sortGroup = (RadioGroup) getView().findViewById(R.id.list_thumb_select_radio_grp);
        getView().findViewById(R.id.toListView);
        getView().findViewById(R.id.toGridView);
        priceFilter = (ImageView) getView().findViewById(R.id.priceListing);
        searchColl = (ImageView) getView().findViewById(R.id.search);
        filter = (ImageView) getView().findViewById(R.id.filter);
        cancelSearch = (ImageView) getView().findViewById(R.id.cancelSearch);
        topLayout = (LinearLayout) getView().findViewById(R.id.topView);
        // The grid layout manager stays the one given to the endless scroll listener in
        // showProducts.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        searchBar = (EditText) getView().findViewById(R.id.searchBar);
        txtNoResult = (TextView) getView().findViewById(R.id.txt_no_search);
        rupeeLayout = (LinearLayout) getView().findViewById(R.id.rupeeLayout);
        filterLayout = (LinearLayout) getView().findViewById(R.id.filterLayout);
        getView().findViewById(R.id.tv_notResultFind);
        txtResultShowing = (TextView) getView().findViewById(R.id.text_search_result);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerViewFilter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        AppSession.getInstance(getContext());
        applicationData = AppSession.loadApplicationData();
        // Login state decides whether the action bar shows the cart count or is reset.
        // getActivity() must be a TalletorActivity for the casts below.
        isLoggedIn = applicationData.isLogedin();
        searchTextWatcher = new SearchTextWatcher();
        products = new ArrayList<>();
        searchBar.addTextChangedListener(searchTextWatcher);
        // min and max hold the 1.0 to 100000.0 defaults before any request or filter runs.
        min = defaultMin;
        max = defaultMax;

        if (isLoggedIn) {
            ((TalletorActivity) getActivity()).setActionBarState(MerchandiseKeys.CART_COUNT);
        } else {
            ((TalletorActivity) getActivity()).resetActionBar();
        }

        Bundle bundle = getArguments();
        // With arguments present but no model under PRODUCT_LIST_KEY, neither branch shows or
        // fetches anything, and the list stays empty.
        if (bundle != null) {
            mFilterProductListModel = (FilterProductListModel) bundle.getSerializable(MerchandiseKeys.PRODUCT_LIST_KEY);
            if (mFilterProductListModel != null) {
                isFromFilerCallback = true;
                txtResultShowing.setVisibility(View.VISIBLE);
                txtResultShowing.setText("Showing result for " + '"' + mFilterProductListModel.getSearchText() + '"');
                // The model's own list replaces the empty products list, so later pages or filters
                // work on it directly.
                products = mFilterProductListModel.getList();
                updatePriceRangeVisibility(products);
                setViewModeListener();
                showProducts(applyFilters(products));
            }
        } else {
            txtResultShowing.setVisibility(View.GONE);
            min = 1.0;
            max = 100000.0;
            // With no arguments, the first page is asked for over the full default range, without
            // the progress flag.
            fetchProducts(false, min, max);
        }

        filter.setOnClickListener(this);
        searchColl.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        priceFilter.setOnClickListener(this);
    }

    /**
     * Smallest and largest points in the last list given to updatePriceRangeVisibility.
     */
    private Double minPoints, maxPoints;

    /**
     * Works on a copy in three steps. First it keeps items whose points lie in the inclusive min
     * to max range, but only when isFilterApplied is set. Next it keeps names that hold the search
     * text, but only while isSearching. Last it sorts by price and sets the matching icon. For
     * example, with min 100 and max 500, items at 100 and 500 stay and one at 501 is dropped.
     */
    public final ArrayList<Products> applyFilters(ArrayList<Products> productsList) {
        ArrayList<Products> pList = new ArrayList<>();
        pList.addAll(productsList);
        ArrayList<Products> categoryBasedProducts = new ArrayList<>();
        if (isFilterApplied) {
            ArrayList<Products> filteredProducts = new ArrayList<>();
            for (int i = 0; i < pList.size(); i++) {
                Double point = pList.get(i).getRPI_Points();
                if ((point >= min) && (point <= max))
                    filteredProducts.add(pList.get(i));
            }
            if (isSearching)
                categoryBasedProducts.addAll(filterByName(searchBar.getText().toString(), filteredProducts));
            else
                categoryBasedProducts.addAll(filteredProducts);
        } else {
            if (isSearching)
                categoryBasedProducts.addAll(filterByName(searchBar.getText().toString(), pList));
            else
                categoryBasedProducts.addAll(pList);
        }

        // isPriceSortAscending is a boolean, so the first two branches cover every case.
        if (isPriceSortAscending) {
            setPriceIcon(R.drawable.rupee_ascending_icon);
            ComparatorSorter sorter = new ComparatorSorter(new Products().new OrderByPrice());
            sorter.sort(categoryBasedProducts);
        } else if (isPriceSortAscending == false) {
            ComparatorSorter sorter = new ComparatorSorter(new Products().new ReverseOrderByPrice());
            sorter.sort(categoryBasedProducts);
            setPriceIcon(R.drawable.rupee_descending_icon);
        } else {
            ComparatorSorter sorter = new ComparatorSorter(new Products().new ReverseOrderByPrice());
            sorter.sort(categoryBasedProducts);
            setPriceIcon(R.drawable.rupee_default_icon);
        }
        return categoryBasedProducts;
    }

    /**
     * Hides the price sort and range filter controls when they cannot change anything. This is the
     * case when the list is empty, or when its first and last entries in price order have the same
     * points. For example, two products at 50 points each hide both layouts.
     */
    private void updatePriceRangeVisibility(ArrayList<Products> products) {
        ArrayList<Products> tempList = new ArrayList<>();
        tempList.addAll(products);
        Collections.sort(tempList, new Products().new OrderByPrice());
        // After the loop, minPoints is the first entry's points and maxPoints the last entry's. An
        // empty list skips the loop, and isEmpty is checked before the compare.
        for (int i = 0; i < tempList.size(); i++) {
            minPoints = tempList.get(0).getRPI_Points();
            maxPoints = tempList.get(i).getRPI_Points();
        }
        if (tempList.isEmpty() || Double.compare(minPoints, maxPoints) == 0) {
            rupeeLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        } else {
            rupeeLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setViewModeListener() {
        // Each call sets a new listener on the radio group, replacing any earlier one.
        sortGroup.setOnCheckedChangeListener(new ProductLayoutToggleListener(this));
    }

    /**
     * The first call creates the adapter and attaches the endless scroll listener once. Later
     * calls pass the list to the existing adapter in the current view mode.
     */
    public final void showProducts(ArrayList<Products> productsList) {
        int productsFlag = productsList.size();
        // The no-result text reflects the filtered list, so a search with no matches shows it even
        // when products is not empty.
        if (productsFlag != 0) {
            txtNoResult.setVisibility(View.GONE);
        } else {
            txtNoResult.setVisibility(View.VISIBLE);
        }

        if (mListAdapter == null) {
            getActivity();
            mListAdapter = new ProductRecyclerAdapter(productsList);
            recyclerView.setAdapter(mListAdapter);
            //Endless Scroll Listener
            endlessScrollListener = new ProductListEndlessScrollListener(this, gridLayoutManager);
            // The scroll listener is built with the grid layout manager. It is added only once
            // because this block runs only while no adapter exists.
            recyclerView.addOnScrollListener(endlessScrollListener);
        } else {
            mListAdapter.getItemCount();
            mListAdapter.setProducts(viewMode, productsList);
            mListAdapter.notifyDataSetChanged();
        }
        // A new category click listener is set on the adapter each time, both on creation and on
        // every update.
        mListAdapter.setCategoryListener(new ProductCategoryClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * isLoading is set before anything else. It is cleared when offline, in onResponse,
     * onErrorResponse or in the catch block.
     */
    public final void fetchProducts(boolean showProgress, double minPoint, double maxPoint) {
        try {
            isLoading = true;
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (showProgress) {
                    if (showProgress) isLastPage = false;
                }
                // The range is stored before the request is built, so later local filtering, the
                // retry button and the next fetch use the same values.
                max = maxPoint;
                min = minPoint;

                final Type typeReference = new ProductsPageTypeTokenTwo().getType();

                productRequestModel = new ProductRequestModel();
                // Asks for pageSize items starting at startIndex within the points range. The
                // keyword set here is replaced only in the search branch below.
                productRequestModel.setCount(pageSize);
                productRequestModel.setFeatured(true);
                productRequestModel.setKeyWord("sample string 6");
                productRequestModel.setMaxPoint(max);
                productRequestModel.setMinPoint(min);
                productRequestModel.setStartIndex(startIndex);

                commonRequestModel = new CommonRequest<>(new ProductRequestModel());
                commonRequestModel.setData(productRequestModel);

                // A list that came from a search is paged from the filtered endpoint by its search
                // text. Otherwise the sub-category decides which products come back.
                if (isFromFilerCallback) {
                    productRequestModel.setKeyWord(mFilterProductListModel.getSearchText());
                    //Get Search List
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.filteredProductsPath, typeReference,
                            commonRequestModel.getObject(), this, getContext());
                } else {
                    productRequestModel.setSubCategory(subCategoryId);
                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.productListPath, typeReference,
                            commonRequestModel.getObject(), this, getContext());
                }
            } else {
                isLoading = false;
                getActivity();
                // The retry dialog is kept in noInternetDialog so retryListener can dismiss it.
                noInternetDialog = OtpSessionActivity.showErrorDialog(getActivity(), getString(R.string.no_internet_connection), retryListener);
            }
        } catch (Exception e) {
            isLoading = false;
            ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
        }
    }

    @Override
    public void onResponse(CommonJsonObjectModel response) {
        // When the fragment is detached, the method returns before isLoading is cleared and before
        // the page is used.
        if (getActivity() == null)
            return;

        isLoading = false;
        try {
            if (response.isSuccess()) {
                BaseResponseModel responseModel = (BaseResponseModel) response.getData();
                if (responseModel.getList().size() > 0) {
                    // The new page is added to the existing list, so earlier pages stay and the
                    // filters run over all of them.
                    products.addAll(responseModel.getList());
                }
                // A short page ends paging. For example, 13 items against a page size of 20 sets
                // isLastPage, while exactly 20 leaves it false, so another request may follow.
                isLastPage = responseModel.getList().size() < pageSize;
                updatePriceRangeVisibility(products);
                setViewModeListener();
                // On a response that is not successful, nothing is added or redrawn, and only
                // isLoading has changed.
                showProducts(applyFilters(products));
            }
        } catch (Exception e) {
            ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        isLoading = false;
        // The scroll listener is told about the failure before the attached check, so this still
        // happens after the fragment is detached.
        if (endlessScrollListener != null)
            endlessScrollListener.loadFailed();
        if (getActivity() == null)
            return;
        ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
    }

    private void setPriceIcon(int drawableId) {
        priceFilter.setImageResource(drawableId);
    }


    /**
     * Reruns the full filter and sort over all products on each edit of the search bar.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // isSearching follows the search bar's visibility, so the cancel button's setText("")
            // leaves it off. applyFilters keeps the points range and the sort order.
            isSearching = searchBar.getVisibility() == View.VISIBLE;
            showProducts(applyFilters(products));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // setText("") below fires the watcher while the bar is visible, so isSearching
                // turns on. An empty search keeps every product in range.
                searchBar.setVisibility(View.VISIBLE);
                searchColl.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.VISIBLE);
                searchColl.setImageResource(R.drawable.serach_selected_icon);
                searchBar.requestFocus();
                searchBar.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.cancelSearch:
                isSearching = false;
                AppUtils.forceHideKeyboard(getActivity());
                searchBar.setVisibility(View.GONE);
                searchColl.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.GONE);
                searchColl.setImageResource(R.drawable.serach_default_icon);
                // This fires SearchTextWatcher, which leaves isSearching off because the bar is
                // hidden.
                searchBar.setText("");
                // The list is redrawn again after the watcher's own redraw, now with isSearching
                // off.
                showProducts(applyFilters(products));
                break;
            case R.id.priceListing:
                // Toggles the sort order, then redraws. The icon is set inside applyFilters.
                isPriceSortAscending = !isPriceSortAscending;
                showProducts(applyFilters(products));
                break;
            case R.id.filter:
                // The dialog opens only when there are products, and it starts from the current
                // min and max. The chosen range comes back through PriceRangeChangeListener.
                if (products.size() != 0) {
                    PriceFilterDialog dialog = new PriceFilterDialog(getActivity(), products, min, max);
                    dialog.show();
                    dialog.setPriceRangeListener(new PriceRangeChangeListener(this));
                }
                break;
        }
    }


    /**
     * Defaults copied into min and max in onActivityCreated.
     */
    private Double defaultMin = 1.0, defaultMax = 100000.0;
    ImageView filter;
    private LinearLayout filterLayout;
    private MessageDialog noInternetDialog;
    /**
     * The dialog cannot be cancelled, so its button closes it. With the network back the page is
     * asked for again; without it, the next scroll to the end asks again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noInternetDialog.dismiss();
            if (AppUtils.isNetworkAvailable(getActivity())) {
                fetchProducts(false, min, max);
            } else if (endlessScrollListener != null) {
                endlessScrollListener.loadFailed();
            }
        }
    };

    /**
     * Case-insensitive substring match in the default locale. An empty search text returns every
     * product. The result is a new list and the input list is not changed. For example, "mug"
     * matches "Coffee Mug" but not "Cup".
     */
    public static ArrayList<Products> filterByName(String textToSearch, ArrayList<Products> orgProductsList) {
        ArrayList<Products> productList = new ArrayList<>();
        ArrayList<Products> products = new ArrayList<>();
        products.addAll(orgProductsList);
        textToSearch = textToSearch.toLowerCase(Locale.getDefault());
        productList.clear();
        if (textToSearch.length() == 0) {
            productList.addAll(products);
        } else {
            for (Products prod : products) {
                if (prod.getProductName().toLowerCase(Locale.getDefault()).contains(textToSearch)) {
                    productList.add(prod);
                }
            }
        }
        return productList;
    }
}
