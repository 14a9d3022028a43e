/*
 * Sends JSON requests through a Volley queue and remembers the last one so it can be sent again.
 * Each public entry point passes a fixed request number (0, 1 or 2) and a loader flag to one of
 * three builders. Each builder first copies every argument into the static fields, then queues a
 * GsonRequest. callLastRequest reads those fields back to resend. All state is static and is
 * overwritten by every call, so only the most recent request is kept.
 */
package com.talletor.networking;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonAPIRequestHelper {

    static CommonController commonController;
    /**
     * These fields describe the single last request sent. They are written by the builders and
     * read by callLastRequest and setDecideParams.
     */
    public static String type="";
    public static int RequestType;
    public static Type clazz;
    public static JSONObject queryParams;
    public static Response.Listener<?> listener;
    public static Response.ErrorListener errorListener;
    public static Context context;
    /**
     * Set false by the two path-based builders and true by the full-URL builder, so
     * callLastRequest knows whether type already holds a full URL.
     */
    private static boolean lastFullUrl;

    public static <T> void callGetRequest(String type, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(type, clazz, queryParams, listener, context,0,true);
    }

    public static <T> void callGetRequestFullUrl(String type, Type clazz, JSONObject queryParams, Response.Listener listener, Activity context) {
        callMainRequest(type, clazz, queryParams, listener, context,0,true,true);
    }

    private static <T> void callGetRequestWithoutLoader(String type, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(type,clazz, queryParams, listener, context,0,false);
    }

    public static <T> void callPostRequest(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context){
        callMainRequest(type,clazz, queryParams, listener, context,1,true);
    }

    public static <T> void callPostRequestWithoutLoader(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context){
        callMainRequest(type,clazz, queryParams, listener, context,1,false);
    }
    public static <T> void callPostRequestPayment(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context){
        callMainPaymentRequest(type,clazz, queryParams, listener, context,1,true);
    }

    private static <T> void callPutRequest(String type, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(type, clazz, queryParams, listener, context,2,true);
    }

    /**
     * Resends through the same entry points, which store the values again. Request number 1 always
     * goes back through callPostRequest with the loader on, even when it was first sent without a
     * loader or as a payment request. Request number 0 uses lastFullUrl to pick between the
     * full-URL builder and callGetRequest.
     */
    public static void callLastRequest(){
        if (RequestType==1)  callPostRequest(type, clazz, queryParams, (Response.Listener<?>) listener, context);
        if (RequestType==0)  { if (lastFullUrl) callMainRequest(type, clazz, queryParams, (Response.Listener<?>) listener, context,0,true,true); else callGetRequest(type, clazz, queryParams, (Response.Listener<?>) listener, context); }
        if (RequestType==2)  callPutRequest(type, clazz, queryParams, (Response.Listener<?>) listener, context);
    }
    private static <T> void callMainRequest(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context,int typeNo,boolean isLoader) {
        CommonAPIRequestHelper.type=type;
        lastFullUrl=false;
        CommonAPIRequestHelper.clazz=clazz;
        CommonAPIRequestHelper.queryParams=queryParams;
        // The listener object must also implement Response.ErrorListener, or the cast on the next
        // line throws ClassCastException before anything is queued.
        CommonAPIRequestHelper.listener= (Response.Listener<?>) listener;
        CommonAPIRequestHelper.errorListener= (Response.ErrorListener) listener;
        CommonAPIRequestHelper.context=context;
        // Only stored for callLastRequest. The number is not passed to the GsonRequest built
        // below.
        RequestType =typeNo;
        // The URL is APP_URL followed by type. With APP_URL left empty, the path alone is used.
        GsonRequest req =  new GsonRequest(CommonController.APP_URL+type, clazz, queryParams, null, listener, errorListener, context, isLoader);
        CommonApplication.getInstance().addToRequestQueue(req);
    }

    private static <T> void callMainPaymentRequest(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context,int typeNo,boolean isLoader) {
        CommonAPIRequestHelper.type=type;
        lastFullUrl=false;
        CommonAPIRequestHelper.clazz=clazz;
        CommonAPIRequestHelper.queryParams=queryParams;
        CommonAPIRequestHelper.listener= (Response.Listener<?>) listener;
        CommonAPIRequestHelper.errorListener= (Response.ErrorListener) listener;
        CommonAPIRequestHelper.context=context;
        RequestType =typeNo;
        // The only difference from callMainRequest is the extra trailing true passed to
        // GsonRequest.
        GsonRequest req =  new GsonRequest(CommonController.APP_URL+type, clazz, queryParams, null, listener, errorListener, context, isLoader,true);
        CommonApplication.getInstance().addToRequestQueue(req);
    }


    /**
     * Behaves the same as callPostRequest: request number 1 with the loader on.
     */
    public static <T> void callMaxAmoutAPI(String type,Type clazz, JSONObject queryParams, Response.Listener listener, Context context){
        callMainRequest(type,clazz, queryParams, listener, context,1,true);
    }

    /**
     * Here type is the whole URL and is not joined to APP_URL. The stored type is updated and
     * marked as a full URL for callLastRequest.
     */
    private static <T> void callMainRequest(String type, Type clazz, JSONObject queryParams, Response.Listener listener, Context context, int i,boolean check, boolean fullUrl) {
        CommonAPIRequestHelper.type=type;
        lastFullUrl=true;
        CommonAPIRequestHelper.clazz=clazz;
        CommonAPIRequestHelper.queryParams=queryParams;
        CommonAPIRequestHelper.listener= (Response.Listener<?>) listener;
        CommonAPIRequestHelper.errorListener= (Response.ErrorListener) listener;
        CommonAPIRequestHelper.context=context;
        RequestType =i;
        // type goes to GsonRequest as the complete URL, and check is used as the loader flag.
        GsonRequest req =  new GsonRequest(type, clazz, queryParams, null, listener, errorListener, context, check);
        CommonApplication.getInstance().addToRequestQueue(req);
    }

    /**
     * Rebuilds the last URL only for an argument of 1. For example, with stored type "cart" it
     * returns APP_URL + "cart", and any other argument gives "". APP_URL is prefixed even when the
     * last request used a full URL.
     */
    public static String setDecideParams(int type) {
        return type==1?(CommonController.APP_URL+CommonAPIRequestHelper.type):"";
    }


    /**
     * Turns a JSON object into a query string. Keys and values are URL-encoded as UTF-8 and each
     * pair ends with "&". For example, {"a":1,"b":"x y"} gives "?a=1&b=x+y&". An empty object
     * gives "".
     */
    private static String params(JSONObject params) {
        String str = "";
        if(params.length()!=0) {
                if (str.endsWith("?") == false)
                    str += "?";
                JSONArray jsArray = params.names();
                for (int i = 0; i < params.length(); i++) {
                    // When a key fails to read or encode, its stack trace is printed and that pair
                    // is left out, while the loop goes on to the next key.
                    try {
                        try {
                            str += URLEncoder.encode(jsArray.getString(i), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params.get(jsArray.getString(i))), "UTF-8") + "&";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
        }
        return str;
    }

}
