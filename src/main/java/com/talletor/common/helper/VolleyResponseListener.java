/*
 * Serves as both the success listener and the error listener for Volley requests. On success it
 * casts the response to CommonJsonObjectModel and reads its succeeded flag. On error it passes the
 * VolleyError to VolleyErrorHelper.callErrorToast, casting the stored context to Activity, so a
 * context that is not an Activity throws ClassCastException.
 */
package com.talletor.common.helper;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.networking.VolleyErrorHelper;

final class VolleyResponseListener implements Response.Listener<Object>, Response.ErrorListener{

    private Context context;

    VolleyResponseListener(Context context){
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
            // A response that is not a CommonJsonObjectModel throws ClassCastException here.
            CommonJsonObjectModel responseModel = (CommonJsonObjectModel) response;
            responseModel.getSucceeded();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyErrorHelper.callErrorToast(error, (Activity) context);
    }

}
