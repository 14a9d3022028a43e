/*
 * Shows the member's point-accrual history as a list that grows page by page from
 * accrualHistoryPath, 30 entries per request. Each reply is appended to the shared points list.
 * The adapter is created on the first non-empty reply and only notified after that. pageNumber
 * moves on only when a full page arrives, and requestEarnPoints always asks for the current
 * pageNumber. More pages are requested from the load-more footer click or from an
 * EndlessScrollListener subclass.
 */
package com.talletor.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.adapter.EarnPointAdapter;
import com.talletor.account.models.CommonAccuralNExpiryModel;
import com.talletor.account.models.EarnRedeemPointRequestModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EarnPointFragment extends BaseFragment implements View.OnClickListener, Response.Listener<Object>,
        Response.ErrorListener {
    private ArrayList<CommonAccuralNExpiryModel> points;
    private ListView listView;
    private EarnPointAdapter adapter;
    /**
     * Counts load-more taps. Requests are paged by pageNumber, not by this count.
     */
    private int loadMoreCount = 1;

    /**
     * Read by EndlessScrollListener as the gate for asking for more rows.
     */
    boolean canLoadMore = true;
    private TextView noRecordView, loadMoreView;
    private View footerView;

    /**
     * Sent as a string with each request. A reply with fewer entries than this marks the last
     * page.
     */
    private Integer PageSize = 30;
    private Integer pageNumber = 1;
    boolean isLastPage = false;
    /**
     * True from onActivityCreated until the first non-empty reply builds the adapter.
     */
    private boolean isFirstLoad = false;

    public EarnPointFragment() {
    }

    @Override
    public void onResponse(Object result) {
        CommonJsonObjectModel response = (CommonJsonObjectModel) result;
        if (response.getSucceeded() == 1) {
            // New entries are appended before the emptiness check, so the check looks at
            // everything loaded so far.
            points.addAll(((BaseResponseModel) response.getData()).getList());

            if (points.size() > 0 && points != null) {

                // Example: a reply with 30 entries leaves isLastPage false and pageNumber goes
                // from 1 to 2. A reply with 12 entries marks the last page and pageNumber stays
                // put.
                isLastPage = (((BaseResponseModel) response.getData()).getList().size() < PageSize ? true : false);

                // On page 1 the adapter is built once, on the first load, and later page-1 replies
                // only notify it. Building it needs a Context, so a detached fragment skips that
                // step.
                if (pageNumber == 1) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        if (getContext() != null) {
                            adapter = new EarnPointAdapter(getContext(), points);
                            if (listView != null)
                                listView.setAdapter(adapter);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // A new scroll listener is registered on each page-1 reply, replacing the
                    // previous one.
                    listView.setOnScrollListener(new EarnPointRefresher(this));
                } else {
                    // Later pages give the adapter the same accumulated list and redraw it.
                    adapter.items = points;
                    adapter.notifyDataSetChanged();
                }

                if (!isLastPage) {
                    pageNumber = pageNumber + 1;
                }
                noRecordView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {

                // The empty state appears only when nothing has been loaded at all.
                noRecordView.setVisibility(View.VISIBLE);
                noRecordView.setText("No Record Found.");
                listView.setVisibility(View.GONE);
            }
        } else {
            // When Succeeded is not 1 the server message is shown as a toast and the list is left
            // unchanged.
            AppUtils.showToast(response.getMessage(), getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_point, container, false);
        footerView = inflater.inflate(R.layout.footer_load_more, null, false);
        inflater.inflate(R.layout.footer_no_more_results, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(R.id.lvEarnList);
        loadMoreView = (TextView) footerView.findViewById(R.id.load_more);
        noRecordView = (TextView) getView().findViewById(R.id.tvNoRecordFound);
        loadMoreView.setOnClickListener(this);
        // Each new view starts over with an empty list at page 1, so the next reply builds a fresh
        // adapter.
        isFirstLoad = true;
        points = new ArrayList<>();
        loadMoreCount = 1;
        pageNumber = 1;
        requestEarnPoints();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.load_more) {
            loadMoreCount++;
            requestEarnPoints();
        }
    }

    public void requestEarnPoints() {

        CommonRequest<EarnRedeemPointRequestModel> commonRequest = new CommonRequest<>(new EarnRedeemPointRequestModel());
        EarnRedeemPointRequestModel requestModel = new EarnRedeemPointRequestModel();
        // The page number is advanced in onResponse, not here. Two calls before a reply therefore
        // ask for the same page.
        requestModel.setPageNo("" + pageNumber);
        requestModel.setPageSize("" + PageSize);
        commonRequest.setData(requestModel);
        Type type = new AccuralNExpiryListTypeToken().getType();

        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.accrualHistoryPath,
                type, commonRequest.getObject(), this, getContext());
    }

    /**
     * Calls loadMore at most once per list end. When the item count grows past previousTotal, the
     * listener records the new total and arms itself by setting readyToLoad to false. Example with
     * 30 rows and 10 visible: the first scroll records 30. Reaching first 20 plus visible 10
     * equals 30 and is not the last requested position, so loadMore runs and 30 is remembered.
     * Staying at the bottom does not repeat the call until 60 rows arrive and the listener
     * re-arms.
     */
    public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
        private EarnPointFragment outerFragment;
        private int previousTotal = 0;
        private boolean readyToLoad = true;
        private Integer lastRequestedCount = 0;

        public EndlessScrollListener() {
            outerFragment = EarnPointFragment.this;
        }

        public abstract void loadMore();

        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (readyToLoad && totalItemCount > previousTotal) {
                readyToLoad = false;
                previousTotal = totalItemCount;
            }
            int lastItemOndisplay = firstVisibleItem + visibleItemCount;
            // The end must be reached while armed and while the fragment's canLoadMore is true.
            if ((lastItemOndisplay == totalItemCount) && outerFragment.canLoadMore && !readyToLoad) {
                if (lastRequestedCount != lastItemOndisplay) {
                    readyToLoad = true;
                    loadMore();
                    lastRequestedCount = lastItemOndisplay;
                }
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }
}
