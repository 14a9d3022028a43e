/*
 * Shows the user's redemption history page by page and opens a detail screen for a chosen entry.
 * loadTransactions posts pageNo and pageSize to bookingHistoryPath; AccountListResponseListener
 * stores the page in accountList and calls showAccountList, which builds the adapter and listeners
 * on page 1, appends later pages and advances pageNo unless the page was short.
 * EndlessScrollListener calls onLoadMore at the list end, gated by canLoadMore. The detail
 * requests' listeners, once the fragment has an activity, start GeneratePointActivity or replace
 * the slider container with MPointVoucherReciept or HistoryReceipt.
 */
package com.talletor.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.account.adapter.TransactionListAdapter;
import com.talletor.account.models.CommonAccountList;
import com.talletor.account.models.EarnRedeemPointRequestModel;
import com.talletor.account.models.GetBookingReceiptRequestModel;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.BaseFragment;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.mpoint.activity.GeneratePointActivity;
import mpoint.com.mpointintegration.mpoint.model.GeneralRequestModel;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailRequestModel;
import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;

public class RedeemPointFragment extends BaseFragment {
    ListView historyList;
    /**
     * Set true when a page with entries arrives and false when the server reports failure.
     */
    boolean hasRecords;
    TextView emptyView;

    /**
     * Holds only the latest page from the server, replaced on every successful response, not the
     * whole history.
     */
    List<CommonAccountList> accountList = new ArrayList<>();

    TransactionListAdapter adapter;
    EndlessScrollListener scrollListener;
    /**
     * Read by EndlessScrollListener; it must be true for any scroll-triggered load.
     */
    boolean canLoadMore = true;
    /**
     * True once a page returned fewer than pageSize entries, which also stops pageNo from
     * advancing.
     */
    boolean lastPageReached = false;
    private Integer pageSize = 10;
    /**
     * One-based page number sent with the next history request; showAccountList advances it after
     * each full page.
     */
    private Integer pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = (TextView) getView().findViewById(R.id.tvNoRecordFound);
        historyList = (ListView) getView().findViewById(R.id.lstTransactionHistory);
        getView().findViewById(R.id.no_rcd_issue);
        // Starts again at page 1 each time the view is built.
        pageNo = 1;
        loadTransactions();
    }

    /**
     * Posts the history request for the current pageNo; the reply arrives later on
     * AccountListResponseListener, which alone updates the list.
     */
    public final void loadTransactions() {
        try {

            CommonRequest<EarnRedeemPointRequestModel> request = new CommonRequest<>(new EarnRedeemPointRequestModel());

            EarnRedeemPointRequestModel requestModel = new EarnRedeemPointRequestModel();
            requestModel.setPageNo(pageNo + "");
            requestModel.setPageSize(pageSize + "");

            request.setData(requestModel);

            // Captures the generic response type that AccountListResponseListener.onResponse casts
            // to; the two must stay in step.
            Type type = new CommonAccountListResponseTypeToken().getType();

            // A failed request leaves the list and pageNo unchanged, and the next scroll to the
            // end asks for the page again.
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.bookingHistoryPath, type, request.getObject(), new AccountListResponseListener(), getContext());


        } catch (Exception e) {
            // Failures while building or sending the request are only printed; no message appears
            // and the list stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Posts the mPoint lookup for the given value; VoucherResponseListener picks the screen from
     * the returned status. Exceptions are left to the caller.
     */
    void requestMPointDetail(String value) throws Exception {
        CommonRequest<MPointDetailRequestModel> request = new CommonRequest<>(new MPointDetailRequestModel());
        request.getData().setValue(value);

        Type type = new MPointDetailResponseTypeToken().getType();

        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.mPointDetailsPath, type, request.getObject(), new VoucherResponseListener(), getContext());
    }

    /**
     * Posts the receipt lookup for one booking; the encrypted id, booking type and redemption
     * request id go unchanged into the request.
     */
    void requestBookingReceipt(String encryptedBookingId, String bookingType, int redemptionRequestId) {
        CommonRequest<GetBookingReceiptRequestModel> request = new CommonRequest<>(new GetBookingReceiptRequestModel());
        request.getData().setBookingId_Encrypted(encryptedBookingId);
        request.getData().setBookingType(bookingType);
        request.getData().setRedemptionRequestId(redemptionRequestId);

        Type type = new GeneralRequestResponseTypeToken().getType();

        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.bookingReceiptPath, type, request.getObject(), new ReceiptResponseListener(), getContext());
    }

    void showAccountList() {
        if (!accountList.isEmpty()) {
            // Set before pageNo is checked or advanced: with pageSize 10, a page of 10 leaves it
            // false and pageNo moves on, while a page of 4 sets it true and pageNo stays put.
            lastPageReached = accountList.size() < pageSize;

            if (pageNo.intValue() == 1) {
                // Page 1 creates a new adapter and wires the scroll and click listeners, only
                // while the fragment is attached; this also replaces the list after the view is
                // rebuilt.
                if (isAdded()) {
                    adapter = new TransactionListAdapter(this, accountList);
                    historyList.setAdapter(adapter);
                    scrollListener = new RedeemPointRefreshCallback(this);
                    historyList.setOnScrollListener(scrollListener);
                    historyList.setOnItemClickListener(new RedeemPointItemClickListener(this));
                }
            } else {
                TransactionListAdapter currentAdapter = adapter;
                List<CommonAccountList> newAccounts = accountList;
                // Later pages are appended to the items of the adapter created for page 1, then
                // the list is refreshed.
                currentAdapter.items.addAll(newAccounts);
                adapter.notifyDataSetChanged();
            }

            if (!lastPageReached) {
                pageNo++;
            }
        }
    }


    /**
     * Handles one page of history. An error shows a message.
     */
    final class AccountListResponseListener implements Response.Listener, Response.ErrorListener {
        private RedeemPointFragment owner = RedeemPointFragment.this;

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Lets the scroll listener request the same page again at the list end; it stays null
            // here until page 1 has been shown.
            if (owner.scrollListener != null)
                owner.scrollListener.loadFailed();
            // The toast is skipped once the fragment has no activity, since getString and the
            // toast need one.
            if (owner.getActivity() != null)
                AppUtils.showToast(owner.getString(R.string.error_text), owner.getActivity());
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<BaseResponseModel<CommonAccountList>> jsonResponse = (CommonJsonObjectModel) response;
            if (jsonResponse.getSucceeded() == 1) {
                // Stored before the size check, so an empty or null page also replaces
                // accountList.
                owner.accountList = jsonResponse.getData().getList();

                if (jsonResponse.getData().getList() != null && jsonResponse.getData().getList().size() > 0) {
                    owner.showAccountList();

                    owner.hasRecords = true;
                    owner.emptyView.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.VISIBLE);

                } else {

                    // An empty page after earlier pages keeps the list visible; only with no
                    // entries at all is "No Record Found." shown.
                    if (owner.adapter != null) {
                        if (owner.adapter.getCount() > 0) {
                            owner.emptyView.setVisibility(View.GONE);
                            owner.historyList.setVisibility(View.VISIBLE);
                        } else {
                            owner.emptyView.setText("No Record Found.");
                            owner.emptyView.setVisibility(View.VISIBLE);
                            owner.historyList.setVisibility(View.GONE);
                        }
                    } else if (owner.adapter == null) {
                        owner.emptyView.setText("No Record Found.");
                        owner.emptyView.setVisibility(View.VISIBLE);
                        owner.historyList.setVisibility(View.GONE);
                    }

                }
            } else {
                // A reply with succeeded other than 1 only shows the server message; the list is
                // left as it was.
                owner.hasRecords = false;
                AppUtils.showToast(jsonResponse.getMessage(), (Context) owner.getActivity());
            }
        }
    }

    /**
     * Opens HistoryReceipt only when succeeded is 1. Other responses and errors are dropped
     * without any message, as is a reply that comes after the screen is left.
     */
    final class ReceiptResponseListener implements Response.Listener, Response.ErrorListener {
        private RedeemPointFragment owner = RedeemPointFragment.this;

        @Override
        public final void onErrorResponse(VolleyError error) {
        }

        @Override
        public final void onResponse(Object response) {
            if (owner.getActivity() == null)
                return;

            CommonJsonObjectModel<GeneralRequestModel> jsonResponse = (CommonJsonObjectModel) response;

            if (jsonResponse.getSucceeded() == 1) {

                Bundle bundle = new Bundle();
                bundle.putString("content", jsonResponse.getData().getContent());
                Fragment historyReceipt = new HistoryReceipt();
                historyReceipt.setArguments(bundle);

                FragmentManager fragMgr = owner.getActivity().getSupportFragmentManager();
                FragmentTransaction fragTrans = fragMgr.beginTransaction();
                fragTrans.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
                // Added to the back stack, so Back returns to the history list instead of leaving
                // the screen.
                fragTrans.addToBackStack(null);
                fragTrans.replace(R.id.llReuseLeftSlider, historyReceipt);
                fragTrans.commit();

            }

        }
    }

    /**
     * Handles the mPoint detail reply; errors and unsuccessful replies are dropped silently, as is
     * a reply that arrives without an activity.
     */
    public final class VoucherResponseListener implements Response.Listener, Response.ErrorListener {
        private RedeemPointFragment owner = RedeemPointFragment.this;

        @Override
        public final void onErrorResponse(VolleyError error) {
        }

        @Override
        public final void onResponse(Object response) {
            if (owner.getActivity() == null)
                return;

            CommonJsonObjectModel<MPointDetailModel> jsonResponse = (CommonJsonObjectModel) response;

            if (jsonResponse.getSucceeded() == MPointConstants.SUCCEEDED) {

                // Status Generated, in any case, opens GeneratePointActivity with
                // isFromTransactionHistory set; every other status shows MPointVoucherReciept,
                // which handles Success and expired itself.
                if (jsonResponse.getData().getStatus().equalsIgnoreCase("Generated")) {
                    Intent intent = new Intent(owner.getActivity(), GeneratePointActivity.class);
                    intent.putExtra("isFromTransactionHistory", true);
                    intent.putExtra("MPointDetail", (Serializable) jsonResponse.getData());
                    owner.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MPointDetail", (Serializable) jsonResponse.getData());
                    Fragment voucher = new MPointVoucherReciept();
                    voucher.setArguments(bundle);
                    FragmentManager fragMgr = owner.getActivity().getSupportFragmentManager();
                    FragmentTransaction fragTrans = fragMgr.beginTransaction();
                    fragTrans.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
                    fragTrans.addToBackStack(null);
                    fragTrans.replace(R.id.llReuseLeftSlider, voucher);
                    fragTrans.commit();

                }

            }

        }
    }

    /**
     * Scroll listener for the history list that calls onLoadMore once per list end. loading stays
     * true from a trigger until the item count grows, and loadedThreshold blocks a repeat at the
     * same last position.
     */
    public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
        private RedeemPointFragment owner = RedeemPointFragment.this;
        // Defines if our list is currently loading data or not
        private boolean loading = true;
        // Stores the last count of items in the listview when the scroll ended
        private int previousTotal = 0;
        // Last visible item count at which a load was triggered
        private Integer loadedThreshold = 0;

        /**
         * Method getting called continuously when list is being scrolled
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // If the flag is set to true and total count of list getting increased
            if (loading && totalItemCount > previousTotal) {
                loading = false; // Set the flag as false
                previousTotal = totalItemCount; // Remember the newly computed total count
            }

            // Load more when the last item is visible, loading is allowed, nothing is loading
            // and no load was already triggered at this position
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            if (lastVisibleItem == totalItemCount && owner.canLoadMore && !loading && loadedThreshold != lastVisibleItem) {
                // With 10 items, firstVisibleItem 4 and visibleItemCount 6 give 10, equal to the
                // total, so onLoadMore runs once and loadedThreshold becomes 10 (unboxed, compared
                // by value); when 4 more arrive the total 14 clears loading and the new end can
                // trigger. A page that adds nothing leaves loading true.
                loading = true;
                onLoadMore(); // Provide a hook-call trigger for sub-classes
                loadedThreshold = lastVisibleItem;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Don't take any action on changed
        }

        public abstract void onLoadMore();

        // Lets the same list end ask again after a page failed to load.
        final void loadFailed() {
            loading = false;
            // Zero cannot equal a list end of one or more items, so the next arrival at the end
            // triggers again.
            loadedThreshold = 0;
        }
    }

}
