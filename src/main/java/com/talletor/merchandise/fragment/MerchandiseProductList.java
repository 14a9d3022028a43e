/*
 * Shows merchandise products as a grid or a list, either starting from search results passed in
 * the arguments or by fetching pages of 20 from the server as the user scrolls. onActivityCreated
 * binds the views, resets the static filter and sort flags, and then either sorts and shows the
 * bundled results or calls loadProducts. loadProducts posts a request built from startIndex and
 * the point range. onResponse adds each page to fetchedProducts and the static allProducts before
 * handing it to showGridProducts or showListProducts. Those two create an adapter on their first
 * page and append on later ones, while filterByPoints and the text watcher narrow what the current
 * adapter shows.
 */
package com.talletor.merchandise.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.merchandise.adapter.ProductGridAdapter;
import com.talletor.merchandise.adapter.ProductListAdapter;
import com.talletor.merchandise.constants.MerchandiseKeys;
import com.talletor.merchandise.models.FilterProductListModel;
import com.talletor.merchandise.models.ProductRequestModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("ValidFragment")
public class MerchandiseProductList extends BaseFragment implements Response.Listener<CommonJsonObjectModel<BaseResponseModel>>, Response.ErrorListener {
    GridView productGrid;
    ListView productList;
    LinearLayout topView;
    EditText searchBar;
    ProductListAdapter listAdapter;
    ProductGridAdapter gridAdapter;
    /**
     * Products currently shown after point filtering; rebuilt from fetchedProducts by
     * filterByPoints and by each unfiltered response.
     */
    ArrayList<Products> displayedProducts;
    /**
     * Every product received so far in this screen, the source that point filtering works from.
     */
    ArrayList<Products> fetchedProducts;
    ArrayList<Products> filteredProducts;
    DialogFragment filterDialog;
    ImageView priceSortIcon;
    ImageView searchIcon;
    ImageView cancelSearchIcon;
    ImageView filterIcon;
    FragmentActivity hostActivity;
    MessageDialog noInternetSnackbar;
    private SearchTextWatcher searchWatcher;
    RadioButton listViewButton;
    RadioButton gridViewButton;
    private TextView searchResultText;
    private TextView noResultText;
    private TextView noSearchText;
    private LinearLayout rupeeLayout;
    private LinearLayout filterLayout;
    /**
     * Points of the first and last fetched product; when they are equal the price and filter
     * controls are hidden, as there is no range to pick from.
     */
    private Double firstPoints;
    private Double lastPoints;

    Double minPoint;
    Double maxPoint;
    /**
     * Range used whenever loadProducts runs without a filter: 1 to 100000 points.
     */
    private Double defaultMinPoint = 1.0;
    private Double defaultMaxPoint = 100000.0;

    /**
     * Both the Count sent in each request and the mark for the last page: a reply with fewer items
     * than this ends paging.
     */
    private Integer pageSize = 20;
    /**
     * Goes up by one on each load-more, not by pageSize, so the first extra request sends 1.
     */
    Integer startIndex = 0;
    private RadioGroup thumbSelectGroup;
    /**
     * Static, so shared by every instance; onActivityCreated sets it back to false each time a
     * list opens.
     */
    static boolean isFiltered;
    private FilterProductListModel filterModel;

    private ApplicationDataModel appData;
    private boolean isLoggedIn = false;
    boolean isFromSearch;

    static boolean isSorted;
    /**
     * Read by EndlessScrollListener before it asks for another page.
     */
    boolean canLoadMore = true;


    /**
     * A value of 1 means the next show call builds a new adapter; later values make it append to
     * the existing one.
     */
    Integer gridPage = 1;
    Integer listPage = 1;
    boolean isScrollLoading;
    boolean hasNoMorePages = false;
    /**
     * Static list of every product received across pages and search results; onActivityCreated
     * replaces it, which drops products gathered by any earlier instance.
     */
    static ArrayList<Products> allProducts;
    private CommonRequest<ProductRequestModel> productRequest;
    private ProductRequestModel requestModel;
    static boolean wasFiltered;
    boolean isRefreshing = false;
    /**
     * True when the screen was opened with a search model; it makes loadProducts use the
     * filtered-products endpoint with the searched keyword.
     */
    boolean isSearchResult;

    /**
     * Passed to the no-internet dialog that loadProducts shows when offline.
     */
    private View.OnClickListener retryClickListener = new ProductListDismissClickListener(this);


    @Override
    public void onResponse(CommonJsonObjectModel<BaseResponseModel> commonJsonObjectModel) {

        try {
            // Only a successful reply changes anything; an unsuccessful one leaves the lists and
            // views as they were.
            if (commonJsonObjectModel.isSuccess()) {

                if (commonJsonObjectModel.getData().getList().size() > 0) {
                    fetchedProducts.addAll(commonJsonObjectModel.getData().getList());
                }

                // After the loop firstPoints holds the first product's points and lastPoints the
                // last one's; with points 50, 80 and 120 they are 50 and 120, and the controls
                // stay visible.
                for (int i =0;i<fetchedProducts.size();i++){
                    firstPoints = fetchedProducts.get(0).getRPI_Points();
                    lastPoints = fetchedProducts.get(i).getRPI_Points();
                }

                // The isEmpty check comes first so the Double fields, which may be unset when
                // nothing has been fetched, are never unboxed.
                if (fetchedProducts.isEmpty() || Double.compare(firstPoints,lastPoints) == 0) {
                    rupeeLayout.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                } else {
                    rupeeLayout.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);

                }

                // A full page of 20 leaves paging open; a page of 13 marks it as the last.
                hasNoMorePages = commonJsonObjectModel.getData().getList().size() < pageSize;

                allProducts.addAll(commonJsonObjectModel.getData().getList());
                // When filtered, the new page is appended to what the adapter currently shows.
                // When unfiltered, the new page alone is passed on to be shown or appended.
                if (isFiltered) {
                    // The checked radio button decides the mode, and the icons are swapped to
                    // match it before the combined list is shown.
                    if (gridViewButton.isChecked()) {
                        listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                        gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                        ArrayList<Products> displayList = new ArrayList<>();
                        displayList.addAll(gridAdapter.getProducts());
                        displayList.addAll(commonJsonObjectModel.getData().getList());

                        showGridProducts(displayList, hasNoMorePages);
                    } else {
                        listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                        gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                        ArrayList<Products> displayList = new ArrayList<>();
                        displayList.addAll(listAdapter.getProducts());
                        displayList.addAll(commonJsonObjectModel.getData().getList());
                        showListProducts(displayList, hasNoMorePages);
                    }
                } else {
                    // Unfiltered display falls back to every fetched product, dropping any earlier
                    // point filter from displayedProducts.
                    displayedProducts.clear();
                    displayedProducts.addAll(fetchedProducts);
                    if (gridViewButton.isChecked()) {
                        listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                        gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                        // The page is copied so the adapter never holds the response's own list.
                        showGridProducts(new ArrayList<Products>(commonJsonObjectModel.getData().getList()), hasNoMorePages);
                    } else {
                        listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                        gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                        showListProducts(new ArrayList<Products>(commonJsonObjectModel.getData().getList()), hasNoMorePages);
                    }
                }
                // Re-attached after each reply, replacing the previous mode listener.
                setupViewModeListener();
            }
        } catch (Exception e) {

            ((OtpSessionActivity)hostActivity).showToast(getString(R.string.error_text));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.merchandise_product_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard closed when the list appears, even though the screen has a search
        // bar.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        displayedProducts = new ArrayList<>();
        fetchedProducts = new ArrayList<>();
        allProducts = new ArrayList<>();
        hostActivity = getActivity();
        productGrid = (GridView) getView().findViewById(R.id.gridlstProduct);
        productList = (ListView) getView().findViewById(R.id.lstProduct);
        thumbSelectGroup = (RadioGroup) getView().findViewById(R.id.list_thumb_select_radio_grp);
        listViewButton = (RadioButton) getView().findViewById(R.id.toListView);
        gridViewButton = (RadioButton) getView().findViewById(R.id.toGridView);
        priceSortIcon = (ImageView) getView().findViewById(R.id.priceListing);
        searchIcon = (ImageView) getView().findViewById(R.id.search);
        filterIcon = (ImageView) getView().findViewById(R.id.filter);
        cancelSearchIcon = (ImageView) getView().findViewById(R.id.cancelSearch);
        topView = (LinearLayout) getView().findViewById(R.id.topView);
        searchBar = (EditText) getView().findViewById(R.id.searchBar);
        noSearchText = (TextView) getView().findViewById(R.id.txt_no_search);
        rupeeLayout = (LinearLayout) getView().findViewById(R.id.rupeeLayout);
        filterLayout = (LinearLayout) getView().findViewById(R.id.filterLayout);


        // getInstance is called before loadApplicationData, the same order MerchandiseFragment
        // uses.
        AppSession.getInstance(getContext());
        appData = AppSession.loadApplicationData();

        isLoggedIn = appData.isLogedin();
        searchWatcher = new SearchTextWatcher();
        noResultText = (TextView) getView().findViewById(R.id.tv_notResultFind);
        searchResultText = (TextView) getView().findViewById(R.id.text_search_result);

        // Logged-in users see the cart badge from the shared CART_COUNT written by
        // MerchandiseFragment's cart-count reply; guests get the action bar reset.
        if (isLoggedIn) {
            TalletorActivity talletorActivity = (TalletorActivity) getActivity();
            talletorActivity.setActionBarState(MerchandiseKeys.CART_COUNT.intValue());
        } else {
            TalletorActivity talletorActivity = (TalletorActivity) getActivity();
            talletorActivity.resetActionBar();
        }

        // The flags are static, so they are cleared here to keep a previous list's filter or sort
        // from carrying over.
        isFiltered = false;
        isSorted = false;
        minPoint = defaultMinPoint;
        maxPoint = defaultMaxPoint;
        searchBar.addTextChangedListener(searchWatcher);


        // Only a missing bundle leads to loadProducts; a bundle without a model shows nothing and
        // sends no request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            filterModel = (FilterProductListModel) bundle.getSerializable(MerchandiseKeys.PRODUCT_LIST_KEY);

            if (filterModel != null) {
                isSearchResult = true;
                isFromSearch = true;
                searchResultText.setVisibility(View.VISIBLE);
                searchResultText.setText("Showing result for " + '"' + filterModel.getSearchText() + '"');

                // fetchedProducts now refers to the model's own list, which the next line sorts in
                // place, so displayedProducts and allProducts receive the sorted order.
                fetchedProducts = filterModel.getList();

                Collections.sort(fetchedProducts, new Products().new OrderByPrice());

                displayedProducts.addAll(fetchedProducts);


                // After the loop the two fields hold the first and last product's points in sorted
                // order; equal ends hide the price and filter controls, which otherwise keep their
                // layout state.
                for (int i = 0; i < fetchedProducts.size(); i++) {
                    Products product = fetchedProducts.get(0);
                    firstPoints = product.getPoints();

                    Products nextProduct = fetchedProducts.get(i);
                    lastPoints = nextProduct.getPoints();
                }

                if (fetchedProducts.isEmpty() || Double.compare(firstPoints, lastPoints) == 0) {
                    rupeeLayout.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                }

                allProducts.addAll(displayedProducts);

                setupViewModeListener();
                // Search mode always opens in the grid. The adapter gets a copy, so refilling
                // displayedProducts for the next page does not reach it.
                showGridProducts(new ArrayList<Products>(displayedProducts), hasNoMorePages);
            }
        } else {
                searchResultText.setVisibility(View.GONE);
                // Browse mode starts at the default range with no filter; the reply arrives in
                // onResponse.
                loadProducts(false, minPoint, maxPoint, isFiltered);
            }



        priceSortIcon.setOnClickListener(new MerchandiseSortClickListener(this));
        searchIcon.setOnClickListener(new SearchOpenClickListener(this));
        cancelSearchIcon.setOnClickListener(new SearchCloseClickListener(this));
        filterIcon.setOnClickListener(new PriceFilterOpenListener(this));
    }


    /**
     * Calls loadNextPage once the last row is on screen, and not again until the row count grows.
     * isLoading starts true and clears when total rises above previousTotal. Example: with 20
     * rows, first 14 and 6 visible give lastInScreen 20, so a load starts and lastIndex becomes
     * 20; more scroll events at 20 do nothing until a new page lifts total to 40.
     */
    public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
        private MerchandiseProductList productListRef = MerchandiseProductList.this;
        private boolean isLoading = true;
        private int previousTotal = 0;
        /**
         * Last lastInScreen that triggered a load, so repeated scroll events at the same bottom
         * position fire only once.
         */
        private Integer lastIndex = 0;


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }


        @Override
        public void onScroll(AbsListView view, int first, int visibles, int total) {
            if (isLoading) {
                if (total > previousTotal) {
                    isLoading = false;
                    previousTotal = total;
                }
            }

            int lastInScreen = first + visibles;
            if (lastInScreen == total) {
                if (productListRef.canLoadMore) {
                    if (!isLoading) {
                        if (lastIndex != lastInScreen) {
                            isLoading = true;
                            loadNextPage();
                            lastIndex = lastInScreen;
                        }
                    }
                }
            }

        }

        public abstract void loadNextPage();


    }

    /**
     * Builds a fresh request each call from pageSize, startIndex and the point range, and posts it
     * to the filtered-products endpoint in search mode or the product list endpoint otherwise; the
     * reply goes to onResponse. The chosen range is kept in minPoint and maxPoint so
     * filterByPoints uses the same bounds.
     */
    public final void loadProducts(boolean isLoadMore, double minPoints, double maxPoints, boolean hasFiltered) {
        try {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (isLoadMore) {
                    hasNoMorePages = false;
                    startIndex = startIndex + 1;
                    Toast.makeText(hostActivity, String.valueOf(startIndex), Toast.LENGTH_SHORT).show();

                }

                // Without a filter the given bounds are ignored and the defaults 1 and 100000 are
                // used.
                if (hasFiltered) {
                    maxPoint = maxPoints;
                    minPoint = minPoints;
                } else {
                    minPoint = defaultMinPoint;
                    maxPoint = defaultMaxPoint;
                }


                Type type = new ProductsPageTypeToken().getType();

                //build post request


                requestModel = new ProductRequestModel();
                requestModel.setCount(pageSize);
                requestModel.setFeatured(true);
                isFromSearch = true;
                requestModel.setKeyWord("sample string 6");
                requestModel.setMaxPoint(maxPoint);
                requestModel.setMinPoint(minPoint);
                requestModel.setStartIndex(startIndex);

                productRequest = new CommonRequest<>(new ProductRequestModel());
                productRequest.setData(requestModel);


                String path;

                // Search mode replaces the keyword with the text that was searched; browse mode
                // sends subcategory 0.
                if (isSearchResult) {
                    requestModel.setKeyWord(filterModel.getSearchText());
                    path = ApiEndpoints.filteredProductsPath;
                   CommonAPIRequestHelper.callPostRequest(path, type, productRequest.getObject(), this, getContext());
                } else {
                    requestModel.setSubCategory(0);
                    path = ApiEndpoints.productListPath;
                   CommonAPIRequestHelper.callPostRequest(path, type, productRequest.getObject(), this, getContext());
                }


            } else {
                // Offline, no request is sent; the dialog carries retryClickListener and is kept
                // in noInternetSnackbar.
                noInternetSnackbar = OtpSessionActivity.showErrorDialog(getActivity(), getString(R.string.no_internet_connection), retryClickListener);
            }


        } catch (Exception e) {
            if (hostActivity != null) {
               ((OtpSessionActivity)hostActivity).showToast(getString(R.string.error_text));
            }
        }
    }

    /**
     * Network failures only show the generic error; startIndex keeps any increment loadProducts
     * made before sending.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        if (hostActivity != null) {
            ((OtpSessionActivity) hostActivity).showToast(getString(R.string.error_text));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter icon goes back to its default image each time the screen resumes.
        filterIcon.setImageResource(R.drawable.filter_default_icon);
    }

    /**
     * Filters on the device as the search text changes, with no network request. Only the adapter
     * of the checked mode is filtered; if that adapter has not been created yet, nothing happens.
     */
    final class SearchTextWatcher implements TextWatcher {
        private MerchandiseProductList productListRef = MerchandiseProductList.this;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            final String searchString = productListRef.searchBar.getText().toString();

            if (productListRef.gridViewButton.isChecked()) {
                if (productListRef.gridAdapter != null) {
                    productListRef.gridAdapter.filter(searchString);
                    return;
                }
            } else if (productListRef.listAdapter != null) {
                productListRef.listAdapter.filter(searchString);
                return;
            }
        }
    }

    /**
     * Each call attaches a new listener, replacing the one set before.
     */
    private void setupViewModeListener() {
        thumbSelectGroup.setOnCheckedChangeListener(new ViewModeChangeListener(this));
    }


    /**
     * Rebuilds displayedProducts from every fetched product whose points fall in minPoint to
     * maxPoint, both ends included: with 100 to 500, products at 100 and 500 stay and one at 600
     * is left out. Both search and browse mode then pick grid or list from the checked button.
     */
    public final void filterByPoints() {

        filteredProducts = new ArrayList<>();
        filteredProducts = new ArrayList<>();
        displayedProducts.clear();
        for (int i = 0; i < fetchedProducts.size(); i++) {
            double point = fetchedProducts.get(i).getRPI_Points();
            if (point >= minPoint && point <= maxPoint) {
                displayedProducts.add(fetchedProducts.get(i));
            }
        }


        if (displayedProducts.size() > 0) {
            noResultText.setVisibility(View.GONE);
            if (isSearchResult) {
                if (gridViewButton.isChecked()) {
                    listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                    showProducts(displayedProducts, true);
                } else {
                    listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                    showProducts(displayedProducts, false);
                }
            } else {
                if (gridViewButton.isChecked()) {
                    listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                    showProducts(displayedProducts, true);
                } else {
                    listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                    showProducts(displayedProducts, false);
                }
            }
        } else {
            // When nothing matches, only the no-result text is shown; the adapter keeps its
            // previous items.
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the list to the adapter of the requested mode and clears isScrollLoading; that adapter
     * must already exist.
     */
    private void showProducts(ArrayList<Products> products, boolean isGrid) {
        if (isGrid) {
            isScrollLoading = false;
            gridAdapter.updateProducts(products);
        } else {
            isScrollLoading = false;
            listAdapter.updateProducts(products);
        }
    }

    /**
     * On gridPage 1 a non-empty page creates the adapter and its scroll listener; later calls
     * append. gridPage advances only while more pages are expected: a first page of 20 moves it to
     * 2, while an empty or final short page leaves it unchanged, so after an empty first page the
     * next call still builds a new adapter.
     */
    public final void showGridProducts(final ArrayList<Products> products, boolean hasNoPages) {
        productList.setVisibility(View.GONE);
        productGrid.setVisibility(View.VISIBLE);

        if (gridPage == 1) {
            if (products.size() > 0) {
                noResultText.setVisibility(View.GONE);
                gridAdapter = new ProductGridAdapter(hostActivity, this, products);
                productGrid.setAdapter(gridAdapter);
                productGrid.setOnScrollListener(new ProductLoadTask(this, hasNoPages));
            } else {
                noResultText.setVisibility(View.VISIBLE);
            }
        } else {
            gridAdapter.addProducts(products);
            gridAdapter.notifyDataSetChanged();
        }

        if (!hasNoPages) {
            gridPage = gridPage + 1;
        }
        // The item click listener is set on every call, replacing the previous one.
        productGrid.setOnItemClickListener(new ProductItemClickListener(this));
    }

    /**
     * Same paging rule as showGridProducts, using listPage; a null list on the first page also
     * shows the no-result text, and any failure shows the generic error.
     */
    public final void showListProducts(ArrayList<Products> products, boolean hasNoPages) {
        productList.setVisibility(View.VISIBLE);
        productGrid.setVisibility(View.GONE);
        try {
            if (listPage == 1) {
                if ((products == null) || (products.size() <= 0)) {
                    noResultText.setVisibility(View.VISIBLE);
                } else {
                    noResultText.setVisibility(View.GONE);
                    listAdapter = new ProductListAdapter(hostActivity, this, products);
                    productList.setAdapter(listAdapter);
                    productList.setOnScrollListener(new ProductRefreshTask(this, hasNoPages));

                }
            } else {
                listAdapter.addProducts(products);
                listAdapter.notifyDataSetChanged();
            }
            if (!hasNoPages) {
                listPage = listPage + 1;
            }


            productList.setOnItemClickListener(new ProductListItemClickListener(this));
        } catch (Exception e) {

        showToast(getString(R.string.error_text));
        }

    }

    /**
     * With no products the no-search text appears and the list is hidden; otherwise the grid is
     * hidden and the list shown.
     */
    public final void updateGridVisibility(ArrayList<Products> products) {
        if ((products.size() == 0)) {
            noSearchText.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        } else {
            noSearchText.setVisibility(View.GONE);
            productGrid.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of updateGridVisibility: an empty list hides the grid, a non-empty one shows the grid
     * and hides the list.
     */
    public final void updateListVisibility(ArrayList<Products> products) {
        if ((products.size() == 0)) {
            noSearchText.setVisibility(View.VISIBLE);
            productGrid.setVisibility(View.GONE);
        } else {
            noSearchText.setVisibility(View.GONE);
            productGrid.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new listener bound to this fragment on each call.
     */
    FragmentManager.OnBackStackChangedListener createBackStackListener() {
        return new FilterBackStackListener(this);
    }
}
