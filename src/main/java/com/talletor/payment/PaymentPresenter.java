/*
 * Runs the payment calls for an activity and routes each result back to it. The single view is
 * stored as PaymentHostView and cast, where it is used, to the narrower interface a result needs:
 * card and status results need CardStatusView, confirm and booking results need PaymentResultView,
 * receipts need ReceiptView, so a view of the wrong kind fails with ClassCastException. Network
 * calls go through CommonAPIRequestHelper with a TypeToken for the response model, and each
 * listener's error path calls onPaymentError.
 */
package com.talletor.payment;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.payment.helper.CardStoreHelper;
import com.talletor.payment.model.ConfirmPaymentResponse;
import com.talletor.payment.model.DoBookingResponse;
import com.talletor.payment.model.GetPaymentReceiptResponse;
import com.talletor.payment.model.GetPaymentStatusResponse;
import com.talletor.payment.model.MemberPaymentCardDataModel;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class PaymentPresenter {

    private Gson gson = new Gson();
    /**
     * Package-private so BaseReceiptActivity can reach the host activity through it.
     */
    PaymentHostView view;

    public PaymentPresenter(PaymentHostView view) {
        this.view = view;
    }

    /**
     * Builds a response locally instead of calling the server: the helper's saved cards, wrapped
     * with Succeeded set to 1, are handed straight to onCardLoaded on the calling thread.
     */
    public final void loadCardData(CardStoreHelper cardStoreHelper) {


        CommonJsonObjectModel<MemberPaymentCardDataModel> responseBody = new CommonJsonObjectModel<>();
        MemberPaymentCardDataModel dataModel = new MemberPaymentCardDataModel();
        dataModel.setMemberPaymentCard(cardStoreHelper.getSavedCards());
        responseBody.setData(dataModel);
        responseBody.setSucceeded(1);

        CardStatusView cardStatusView = (CardStatusView) view;
        cardStoreHelper.getSavedCards();
        cardStatusView.onCardLoaded(responseBody);

    }

    public final void confirmPayment(JSONObject paymentObject) {
        Type type = new ConfirmPaymentType().getType();

        // The flag is read at each call, so the endpoint follows its value at that moment: true
        // picks mPointConfirmPayment, false the plain ConfirmPayment path; both use the same
        // listener and response type.
        if (AppUtils.bookingTypeFlag) {
            CommonAPIRequestHelper.callPostRequestPayment("/Payment/mPointConfirmPayment",
                    type, paymentObject, new ConfirmListener(), this.view.getHostActivity());
        } else {
            CommonAPIRequestHelper.callPostRequestPayment("/Payment/ConfirmPayment",
                    type, paymentObject, new ConfirmListener(), this.view.getHostActivity());
        }

    }

    // The status is not queried; a fixed successful response is returned.
    public final void checkPaymentStatus() {
        Type type = new PaymentStatusType().getType();
        // Parsing with the status token gives the view the same model type a server reply would
        // produce.
        CommonJsonObjectModel<GetPaymentStatusResponse> paymentStatusResponse = gson
                .fromJson("{\"Code\":100,\"Message\":null,\"Succeeded\":1,\"Data\":{\"PaymentStatus\":true}}", type);
        ((CardStatusView) view).onPaymentStatus(paymentStatusResponse);
    }

    /**
     * Posts the booking body as given and delivers the parsed DoBookingResponse to onBookingDone.
     */
    public final void doBooking(JSONObject bookingObject) {

        Type type = new DoBookingType().getType();
        CommonAPIRequestHelper.callPostRequestPayment("/Common/DoBooking",
                type, bookingObject, new DoBookingListener(), view.getHostActivity());

    }

    /**
     * The response Object is cast unchecked to the model named by the Type passed with the
     * request; presenter is the enclosing instance, captured in the constructor.
     */
    final class ConfirmListener implements Response.Listener, Response.ErrorListener {

        private PaymentPresenter presenter;

        ConfirmListener() {
            presenter = PaymentPresenter.this;
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<ConfirmPaymentResponse> body =
                    (CommonJsonObjectModel<ConfirmPaymentResponse>) response;
            ((PaymentResultView) presenter.view).onPaymentConfirmed(body);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            presenter.view.onPaymentError();
        }
    }

    final class DoBookingListener implements Response.Listener, Response.ErrorListener {

        private PaymentPresenter presenter;

        DoBookingListener() {
            presenter = PaymentPresenter.this;
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<DoBookingResponse> body =
                    (CommonJsonObjectModel<DoBookingResponse>) response;
            ((PaymentResultView) presenter.view).onBookingDone(body);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            presenter.view.onPaymentError();
        }
    }

    /**
     * Used by BaseReceiptActivity for booking receipts; it forwards every body, including failed
     * ones, to onReceiptReceived, which chooses between rendering and the error dialog.
     */
    final class ReceiptListener implements Response.Listener, Response.ErrorListener {

        private PaymentPresenter presenter;

        ReceiptListener() {
            presenter = PaymentPresenter.this;
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<GetPaymentReceiptResponse> body =
                    (CommonJsonObjectModel<GetPaymentReceiptResponse>) response;
            ((ReceiptView) presenter.view).onReceiptReceived(body);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            presenter.view.onPaymentError();
        }
    }

    /**
     * Views that receive confirm and booking results; CardStatusView extends it, so a card-status
     * view also gets those callbacks.
     */
    public interface PaymentResultView extends PaymentHostView {
        void onPaymentConfirmed(CommonJsonObjectModel<ConfirmPaymentResponse> body);
        void onBookingDone(CommonJsonObjectModel<DoBookingResponse> body);
    }

    public interface CardStatusView extends PaymentResultView {
        void onCardLoaded(CommonJsonObjectModel<MemberPaymentCardDataModel> cardDataModel);

        void onPaymentStatus(
                CommonJsonObjectModel<GetPaymentStatusResponse> paymentStatusResponse);
    }

    public interface ReceiptView extends PaymentHostView {
        void onReceiptReceived(CommonJsonObjectModel<GetPaymentReceiptResponse> body);
    }

    /**
     * Base contract for every view: getHostActivity supplies the activity for requests, and
     * onPaymentError receives each Volley error from these listeners.
     */
    public interface PaymentHostView {
        void onPaymentError();

        Activity getHostActivity();
    }
}
