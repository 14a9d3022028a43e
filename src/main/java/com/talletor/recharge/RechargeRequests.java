/*
 * Sends the recharge-flow POST requests and hands each parsed reply back to the screen that asked
 * for it. Each public method gets the parse type from a Gson type token. It then posts the given
 * JSON to an endpoint through CommonAPIRequestHelper, using the host activity, and passes one
 * handler object that listens for both success and error. The handlers are inner classes that read
 * their RechargeRequests' view field. Each handler casts the view to the callback interface it
 * needs and forwards the response, and every error path calls onRequestFailed. The view passed in
 * must implement the interface that matches each request method it uses.
 */
package com.talletor.recharge;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.common.model.BookingIdModel;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.CommonRequest;
import com.talletor.recharge.fragment.DthRecharge;
import com.talletor.recharge.fragment.MobileRecharge;
import com.talletor.recharge.model.ProceedRechargeResponse;
import com.talletor.recharge.model.ProceedToRechargeRequestModel;
import com.talletor.recharge.model.RechargePlanRequestModel;
import com.talletor.recharge.model.RechargePlans;
import com.talletor.recharge.model.SaveRechargeRequest;
import com.talletor.util.ApiEndpoints;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Holds only the view; which callback a reply reaches depends only on the handler class sent with
 * that request.
 */
public final class RechargeRequests {

    /**
     * Receives every result; handlers cast it only when a reply arrives, so a view that lacks the
     * needed interface fails with ClassCastException at that point rather than when the request is
     * sent.
     */
    RechargeView view;

    public RechargeRequests(RechargeView view) {
        this.view = view;
    }

    /**
     * Minimum contract shared by all four request kinds: the activity used to send requests, one
     * failure hook, and the mode that decides mobile versus DTH routing.
     */
    public interface RechargeView {
        Activity getHostActivity();
        void onRequestFailed();
        Integer getRechargeMode();
    }

    /**
     * Required by proceedRecharge and saveRecharge, because both of their handlers cast the view
     * to this type.
     */
    public interface RechargeResponseCallback extends RechargeView{
        void onMobileRechargeResponse(CommonJsonObjectModel<ProceedRechargeResponse> responseModel);
        void onDthRechargeResponse(CommonJsonObjectModel<ProceedRechargeResponse> responseModel);
        void onSaveRechargeResponse(CommonJsonObjectModel<BookingIdModel> bookingIdModel);
    }

    /**
     * Required by fetchRechargePlans, whose handler casts the view to this type.
     */
    public interface RechargePlansCallback extends RechargeView{
        void onRechargePlansResponse(CommonJsonObjectModel<BaseResponseModel<RechargePlans>> baseResponseModelCommonJsonObjectModel);
    }

    /**
     * Required by fetchRechargePlansForSelection; it hits the same plans endpoint but reports
     * through a separate method, so one screen can tell a plain listing from a plan pick.
     */
    public interface RechargePlanSelectionCallback extends RechargeView{
        void onRechargePlanSelected(CommonJsonObjectModel<BaseResponseModel<RechargePlans>> baseResponseModelCommonJsonObjectModel);
    }

    /**
     * Posts dataToPost unchanged; the reply is parsed into
     * CommonJsonObjectModel<ProceedRechargeResponse> and routed by recharge mode.
     */
    public final void proceedRecharge(JSONObject dataToPost){
        Type responseType = new ProceedRechargeTypeToken().getType();
        new CommonRequest<>(new ProceedToRechargeRequestModel());
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.proceedToRechargePath, responseType, dataToPost,
                new RechargeProceedResponseHandler(), view.getHostActivity());
    }

    public final void saveRecharge(JSONObject dataToPost){
        Type responseType = new BookingIdTypeToken().getType();
        new CommonRequest<>(new SaveRechargeRequest());
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.saveRechargeDetailsPath, responseType, dataToPost,
                new SaveRechargeResponseHandler(), view.getHostActivity());
    }

    public final void fetchRechargePlans(JSONObject dataToPost){
        Type responseType = new RechargePlansTypeToken().getType();
        new CommonRequest<>(new RechargePlanRequestModel());
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.rechargePlansPath, responseType, dataToPost,
                new PlansResponseHandler(), view.getHostActivity());
    }

    /**
     * Same endpoint and same parsed type as fetchRechargePlans; only the handler, and so the
     * callback reached, differs.
     */
    public final void fetchRechargePlansForSelection(JSONObject dataToPost){
        Type responseType = new RechargePlansResponseTypeToken().getType();
        new CommonRequest<>(new RechargePlanRequestModel());
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.rechargePlansPath, responseType, dataToPost,
                new PlanSelectionResponseHandler(), view.getHostActivity());
    }

    final class RechargeProceedResponseHandler implements Response.ErrorListener, Response.Listener {

        /**
         * Captured outer instance, so the handler reads the view when the reply arrives, not when
         * the request was made.
         */
        private RechargeRequests owner = RechargeRequests.this;

        @Override
        public void onResponse(Object arrayListCommonJsonObjectModel) {
            CommonJsonObjectModel<ProceedRechargeResponse> response = (CommonJsonObjectModel<ProceedRechargeResponse>) arrayListCommonJsonObjectModel;
            RechargeResponseCallback responseCallback = ((RechargeResponseCallback)owner.view);
            // The same response is routed to the mobile or DTH callback depending on the current mode
            if(responseCallback.getRechargeMode() == MobileRecharge.rechargeTypeId){
                responseCallback.onMobileRechargeResponse(response);
            }else if(responseCallback.getRechargeMode() == DthRecharge.rechargeTypeId){
                responseCallback.onDthRechargeResponse(response);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // All four handlers share this failure path; the VolleyError detail is not passed on
            // to the view.
            owner.view.onRequestFailed();
        }

    }

    public final class SaveRechargeResponseHandler implements Response.ErrorListener, Response.Listener {

        private RechargeRequests owner = RechargeRequests.this;

        @Override
        public void onResponse(Object arrayListCommonJsonObjectModel) {
            CommonJsonObjectModel<BookingIdModel> response = (CommonJsonObjectModel<BookingIdModel>) arrayListCommonJsonObjectModel;
            RechargeResponseCallback responseCallback = ((RechargeResponseCallback)owner.view);
            responseCallback.onSaveRechargeResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.view.onRequestFailed();
        }

    }

    final class PlansResponseHandler implements Response.ErrorListener, Response.Listener {

        private RechargeRequests owner = RechargeRequests.this;

        @Override
        public void onResponse(Object arrayListCommonJsonObjectModel) {
            CommonJsonObjectModel<BaseResponseModel<RechargePlans>> response = (CommonJsonObjectModel<BaseResponseModel<RechargePlans>>) arrayListCommonJsonObjectModel;
            RechargePlansCallback responseCallback = ((RechargePlansCallback)owner.view);
            responseCallback.onRechargePlansResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.view.onRequestFailed();
        }

    }

    public final class PlanSelectionResponseHandler implements Response.ErrorListener, Response.Listener {

        private RechargeRequests owner = RechargeRequests.this;

        @Override
        public void onResponse(Object arrayListCommonJsonObjectModel) {
            CommonJsonObjectModel<BaseResponseModel<RechargePlans>> response = (CommonJsonObjectModel<BaseResponseModel<RechargePlans>>) arrayListCommonJsonObjectModel;
            RechargePlanSelectionCallback responseCallback = ((RechargePlanSelectionCallback)owner.view);
            responseCallback.onRechargePlanSelected(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.view.onRequestFailed();
        }

    }

}
