/*
 * Shows a paged product catalogue as either a grid or a list. The pages are fetched by a POST to
 * the featured-products endpoint, with a price range and a page index. onActivityCreated wires the
 * views and asks for the first page. onResponse stores each page, adds it to cachedProducts and
 * decides whether the price-range layout is shown. It then routes the page to showGridProducts or
 * showListProducts, through applyPriceFilter when a filter is on. Those show methods build an
 * adapter and scroll listener on the first page and append to that adapter afterwards, while
 * EndlessScrollListener asks for further pages. The static fields are shared by every instance,
 * and syncPriceRange copies a dialog's chosen range into them.
 */
package com.talletor.merchandise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.merchandise.adapter.ProductGridAdapter;
import com.talletor.merchandise.adapter.SaleAdapter;
import com.talletor.merchandise.models.ProductRequestModel;
import com.talletor.merchandise.models.Products;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class SaleFragment extends BaseFragment
        implements Response.Listener, Response.ErrorListener {

    GridView gridView;
    /**
     * Holds only the most recent page from onResponse, not the whole catalogue, so
     * applyPriceFilter works on that page alone.
     */
    static ArrayList<Products> products;
    /**
     * Grows by one page per successful response and is reset to empty in onActivityCreated; being
     * static, it outlives a single fragment view.
     */
    static ArrayList<Products> cachedProducts;
    private RadioGroup viewToggleGroup;
    private RelativeLayout categoryLayout;
    RadioButton listViewButton, gridViewButton;
    ListView listView;
    ImageView priceSortButton, searchButton, filterButton, cancelSearchButton;
    EditText searchBar;
    LinearLayout topView;
    private TextView noSearchResultText, noResultText;
    ArrayList<Products> filteredProducts;
    ProductRequestModel requestModel;
    private CommonRequest <ProductRequestModel> productRequest;

    /**
     * lowestPoints and highestPoints keep the values from the last non-empty page, because an
     * empty page leaves them untouched. The defaults of 1.0 and 100000.00 form the first request's
     * range.
     */
    private Double lowestPoints, highestPoints, defaultMinPoints = 1.0, defaultMaxPoints = 100000.00;
    /**
     * Static price range used by the request and by applyPriceFilter; syncPriceRange overwrites it
     * from the filter dialog.
     */
    static Double minPoints, maxPoints;

    /**
     * startIndex is sent with each request and goes up by one per next page, starting at 0.
     * pageNumber starts at 1 and decides whether a show method builds a new adapter (1) or appends
     * to the existing one (above 1).
     */
    private Integer pageSize = 30, startIndex = 0, pageNumber = 1;
    /**
     * canLoadMore gates the scroll listener's requests; lastPage turns true once a page arrives
     * with fewer than pageSize items.
     */
    boolean canLoadMore = true, pendingFlag = false, lastPage = false;
    /**
     * emptyMessageEnabled decides whether the update...Visibility methods show the no-result text
     * for an empty list; searchActive picks which empty message the show methods use.
     */
    boolean filterActive = false, emptyMessageEnabled = false, searchActive = false;

    ProductGridAdapter gridAdapter;
    SaleAdapter listAdapter;
    EndlessScrollListener scrollListener;
    private SearchWatcher searchWatcher;
    static DialogFragment filterDialog;
    static boolean resumed;

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle sis) {
        View view = lf.inflate(R.layout.fragment_sale, vg, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle sis) {
        super.onActivityCreated(sis);
        getActivity();
        gridView = (GridView)getView().findViewById(R.id.gridlstProduct);
        viewToggleGroup = (RadioGroup)getView().findViewById(R.id.list_thumb_select_radio_grp);
        listViewButton = (RadioButton)getView().findViewById(R.id.toListView);
        gridViewButton = (RadioButton)getView().findViewById(R.id.toGridView);
        listView = (ListView)getView().findViewById(R.id.list_sale);
        priceSortButton = (ImageView)getView().findViewById(R.id.priceListing);
        searchButton = (ImageView)getView().findViewById(R.id.search);
        filterButton = (ImageView)getView().findViewById(R.id.filter);
        cancelSearchButton = (ImageView)getView().findViewById(R.id.cancelSearch);
        searchBar = (EditText)getView().findViewById(R.id.searchBar);
        noSearchResultText = (TextView)getView().findViewById(R.id.txt_no_search);
        topView = (LinearLayout)getView().findViewById(R.id.topView);
        noResultText = (TextView)getView().findViewById(R.id.tv_notResultFind);
        categoryLayout = (RelativeLayout)getView().findViewById(R.id.txtCategoryName);

        // Search text is handled by SearchWatcher, which filters the current adapter in place
        // rather than asking the server.
        searchWatcher = new SearchWatcher();
        filterActive = false;
        // A new view resets the shared cache and the static price range to the defaults before the
        // first request, so a previous instance's pages and range do not carry over.
        cachedProducts = new ArrayList<>();
        minPoints = defaultMinPoints;
        maxPoints = defaultMaxPoints;
        searchBar.addTextChangedListener(searchWatcher);

        // First page: loadNext is false, so startIndex keeps its current value, which is 0 for a
        // new fragment.
        loadProducts(false, minPoints, maxPoints);

        priceSortButton.setOnClickListener(new PriceSortClickListener(this));
        searchButton.setOnClickListener(new SaleSearchOpenClickListener(this));
        cancelSearchButton.setOnClickListener(new SaleSearchCloseClickListener(this));
        filterButton.setOnClickListener(new PriceFilterClickListener(this));

    }

    @Override
    public void onResponse(Object nil) {
        // Any succeeded value other than 1 is ignored, with no message and no change to the view.
        CommonJsonObjectModel responseModel = (CommonJsonObjectModel) nil;
        if (responseModel.getSucceeded() == 1) {
            products = ((BaseResponseModel) responseModel.getData()).getList();

            //only for purpose of checking whether to dispay Price range layout
            Collections.sort(products, new Products().new OrderByPrice());
            // After the sort, each pass sets lowestPoints from the first element and highestPoints
            // from the current one, so the loop ends with the first and last values; sorted points
            // of 50, 200 and 900 give 50 and 900. An empty page skips the loop.
            for (int i = 0; i < products.size(); i++) {
                lowestPoints = products.get(0).getPoints();
                highestPoints = products.get(i).getPoints();
            }
            if (lowestPoints != null && highestPoints != null) {
                // Equal extremes, such as a single product or every product at 500 points, hide
                // the category layout.
                if (Double.compare(lowestPoints, highestPoints) == 0) {

                    categoryLayout.setVisibility(View.GONE);
                } else {
                    categoryLayout.setVisibility(View.VISIBLE);
                }
            }
            // True when the page holds fewer than pageSize items: with pageSize 30, a page of 12
            // sets it and a page of 30 does not.
            lastPage = products.size() < pageSize;
            // The whole page is cached even when a filter will hide part of it.
            cachedProducts.addAll(products);

            // With a filter active, the page just received is filtered by price and shown.
            if (filterActive) {
                // The toggle icons are set from the checked button before anything is shown, so
                // they match the mode that is used.
                if (gridViewButton.isChecked()) {
                    listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                } else {
                    listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                }
                applyPriceFilter();
            } else {
                if (gridViewButton.isChecked()) {
                    listViewButton.setBackgroundResource(R.drawable.list_view_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_selected_icon);
                    showGridProducts(products, lastPage);
                } else {
                    listViewButton.setBackgroundResource(R.drawable.list_view_selected_icon);
                    gridViewButton.setBackgroundResource(R.drawable.grid_view_icon);
                    showListProducts(products, lastPage);
                }
            }
            // Set again on each successful response, replacing the previous listener.
            viewToggleGroup.setOnCheckedChangeListener(new ViewToggleListener(this));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Skipped once detached, since getString and the toast need an activity.
        if (getActivity() != null) {
            // Tells the listener that the page it was waiting for did not arrive, which rolls back
            // startIndex.
            if (scrollListener != null)
                scrollListener.loadFailed();
            AppUtils.showToast(getString(R.string.error_text), getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static, so the flag is seen by every instance.
        resumed = true;
    }

    /**
     * Asks for another page through the abstract loadNextPage when the last item comes into view.
     */
    public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
        private SaleFragment fragment = SaleFragment.this;
        /**
         * Starts true, so no request is made until the view first reports more items than
         * previousTotal.
         */
        private boolean loading = true;
        private int previousTotal = 0;
        private Integer lastLoadedCount = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
            // A load counts as finished when the item count grows past previousTotal, for example
            // from 30 to 60 after the next page is appended.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // With 30 items, a first visible item of 24 and 6 items visible, lastInScreen is 30;
            // that equals the total and triggers a load.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            // lastLoadedCount prevents a second request at the same end position when the count
            // did not grow.
            if (lastInScreen == totalItemCount && fragment.canLoadMore && !loading && lastLoadedCount != lastInScreen) {
                loading = true;
                loadNextPage();
                lastLoadedCount = lastInScreen;
            }
        }

        public abstract void loadNextPage();

        // A next page that failed is asked for again at the next scroll to the list's end.
        final void loadFailed() {
            // startIndex-- undoes the increment made by loadProducts(true, ...), so the retry asks
            // for the same page. Resetting lastLoadedCount lets the same end position trigger
            // again.
            if (loading) {
                loading = false;
                lastLoadedCount = 0;
                fragment.startIndex--;
            }
        }
    }

    /**
     * Filters only the adapter for the checked mode, using that adapter's own filter; no request
     * is sent.
     */
    final class SearchWatcher implements TextWatcher {

        private SaleFragment fragment = SaleFragment.this;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            String text = fragment.searchBar.getText().toString();
            if (fragment.gridViewButton.isChecked()) {
                // The adapter is null until a first non-empty page has been shown, and until then
                // the typed text has no effect.
                if (fragment.gridAdapter != null) {
                    fragment.gridAdapter.filter(text);
                }
            } else {
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.filter(text);
                }
            }
        }
    }

    /**
     * For a non-empty list, shows the list and hides both the grid and the message. For an empty
     * list, it hides the list and shows the message only when emptyMessageEnabled.
     */
    public final void updateListVisibility(ArrayList<Products> productList) {
        if (productList.size() == 0) {
            if (emptyMessageEnabled) {
                noSearchResultText.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.GONE);
        } else {
            noSearchResultText.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid counterpart of updateListVisibility: for a non-empty list the list view is hidden and
     * the grid shown.
     */
    public final void updateGridVisibility(ArrayList<Products> productList) {
        if (productList.size() == 0) {
            if (emptyMessageEnabled) {
                noSearchResultText.setVisibility(View.VISIBLE);
            }
            gridView.setVisibility(View.GONE);
        } else {
            noSearchResultText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first page (pageNumber 1) creates a new ProductGridAdapter and scroll listener;
     * later calls append to the existing adapter and redraw it.
     */
    public final void showGridProducts(ArrayList<Products> productList, boolean lastPage) {
        listView.setVisibility(View.GONE);
        if (pageNumber == 1) {
            updateGridVisibility(productList);
            if (productList.size() > 0) {
                noResultText.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.GONE);
                gridAdapter = new ProductGridAdapter(getActivity(), this, productList);
                gridView.setAdapter(gridAdapter);
                scrollListener = new PriceFilterCallback(this, lastPage);
                gridView.setOnScrollListener(scrollListener);
            } else if (searchActive) {
                noResultText.setVisibility(View.VISIBLE);
            } else {
                noSearchResultText.setVisibility(View.VISIBLE);
            }
        } else {
            gridAdapter.addProducts(productList);
            gridAdapter.notifyDataSetChanged();
        }
        // pageNumber stays put on the last page; a full page of 30 moves it from 1 to 2, so the
        // next call appends.
        if (!lastPage) {
            pageNumber = pageNumber + 1;
        }
        gridView.setOnItemClickListener(new SaleGridProductClickListener(this));
    }

    public final void loadProducts(boolean loadNext, double min, double max) {

        // Without a network nothing is sent and neither callback runs.
        if (AppUtils.isNetworkAvailable((Context) getActivity())) {

            // Only a next-page load moves startIndex forward, for example from 0 to 1, and it
            // clears lastPage until the reply sets it again.
            if (loadNext) {
                lastPage = false;
                startIndex++;
            }
            Type type = new ProductsResponseType().getType();

            // Asks for pageSize items that are not featured, inside [min, max], starting at
            // startIndex; this fragment receives both the reply and any error.
            requestModel = new ProductRequestModel();
            requestModel.setCount(pageSize);
            requestModel.setFeatured(false);
            requestModel.setMaxPoint(max);
            requestModel.setMinPoint(min);
            requestModel.setStartIndex(startIndex);
            productRequest = new CommonRequest<>(new ProductRequestModel());
            productRequest.setData(requestModel);

            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.featuredProductsPath, type, productRequest.getObject(), this, getContext());
        }
    }


    /**
     * Keeps the current page's products whose RPI points lie inside [minPoints, maxPoints], ends
     * included; with a range of 1.0 to 500.0, 500 stays and 500.5 is dropped.
     */
    public final void applyPriceFilter() {
        filteredProducts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Double rpiPoints = products.get(i).getRPI_Points();
            if (rpiPoints >= minPoints && rpiPoints <= maxPoints) {
                filteredProducts.add(products.get(i));
            }
        }
        // The filtered page takes the same show path, so pageNumber decides whether it starts a
        // new adapter or appends.
        if (gridViewButton.isChecked()) {
            showGridProducts(filteredProducts, lastPage);
        } else {
            showListProducts(filteredProducts, lastPage);
        }
    }

    /**
     * List counterpart of showGridProducts, using SaleAdapter and ListScrollListener; it shows the
     * list first, and updateListVisibility hides it again for an empty first page.
     */
    public final void showListProducts(ArrayList<Products> productList, boolean lastPage) {

        listView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        if (pageNumber == 1) {
            updateListVisibility(productList);
            if (productList.size() > 0) {

                noResultText.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.GONE);
                listAdapter = new SaleAdapter(getActivity(), this, productList);
                listView.setAdapter(listAdapter);
                scrollListener = new ListScrollListener(this, lastPage);
                listView.setOnScrollListener(scrollListener);

            } else if (searchActive) {
                noResultText.setVisibility(View.VISIBLE);
            } else {
                noSearchResultText.setVisibility(View.VISIBLE);
            }
        } else {
            listAdapter.addProducts(productList);
            listAdapter.notifyDataSetChanged();
        }
        if (!lastPage) {
            pageNumber = pageNumber + 1;
        }
        listView.setOnItemClickListener(new SaleProductClickListener(this));
    }

    /**
     * Needs no instance; it leaves the range unchanged when no dialog is stored, and the cast
     * throws ClassCastException if filterDialog is not a PriceFilterFragment.
     */
    public static void syncPriceRange() {

        if (filterDialog != null) {
            PriceFilterFragment filter = (PriceFilterFragment)filterDialog;
            maxPoints = filter.getSelectedMax();
            minPoints = filter.getSelectedMin();
        }

    }

    /**
     * Returns a new SaleBackStackListener for the given fragment.
     */
    static FragmentManager.OnBackStackChangedListener createBackStackListener(SaleFragment fragment) {
        return new SaleBackStackListener(fragment);
    }

}
