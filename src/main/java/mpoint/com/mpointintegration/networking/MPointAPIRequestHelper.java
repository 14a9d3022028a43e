/*
 * Static entry point that builds GsonRequests against MPointCommonCotroller.APP_API_URL, or
 * against a full URL, and queues them through CommonApplication. Each call first stores its
 * arguments in static fields. GsonRequest's constructor reads them to pick the method, and
 * callLastRequest reads them to resend, so only the latest call is remembered and a later call
 * replaces an earlier one's record. RequestType uses Volley's codes: 0 GET, 1 POST, 2 PUT.
 */
package mpoint.com.mpointintegration.networking;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPointAPIRequestHelper {
    public static Type clazz;
    public static Response.ErrorListener errorListener;
    public static Response.Listener<?> listener;
    public static JSONObject queryParams;
    public static String type = "";
    public static Context context;
    public static int RequestType;

    /**
     * Rebuilds the last call from the stored fields, always with the loader and always against
     * APP_API_URL + type; any other RequestType sends nothing.
     */
    public static void callLastRequest() {
        if (RequestType == 1) {
            callPostRequest(type, clazz, queryParams, listener, context);
        }
        if (RequestType == 0) {
            callGetRequest(type, clazz, queryParams, listener, context);
        }
        if (RequestType == 2) {
            callPutRequest(type, clazz, queryParams, listener, context);
        }
    }

    /**
     * Passes false for the loader flag, so no progress dialog is shown.
     */
    public static <T> void callPostRequestWithoutLoader(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(str, clazz, queryParams, listener, context, 1, false);
    }

    public static <T> void callPostRequest(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(str, clazz, queryParams, listener, context, 1, true);
    }

    private static <T> void callPutRequest(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(str, clazz, queryParams, listener, context, 2, true);
    }

    private static <T> void callGetRequestWithoutLoader(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(str, clazz, queryParams, listener, context, 0, false);
    }

    public static <T> void callGetRequest(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context) {
        callMainRequest(str, clazz, queryParams, listener, context, 0, true);
    }

    public static <T> void callGetRequestFullUrl(String str, Type clazz, JSONObject queryParamsz, Response.Listener listener, Activity context) {
        callMainRequest(str, clazz, queryParamsz, listener, context, 0, true, true);
    }

    /**
     * listener must also implement Response.ErrorListener, or the cast below throws
     * ClassCastException. RequestType is assigned before the GsonRequest is built because its
     * constructor reads it to choose the method and the URL form.
     */
    private static <T> void callMainRequest(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context, int requestType, boolean b) {
        type = str;
        MPointAPIRequestHelper.clazz = clazz;
        MPointAPIRequestHelper.queryParams = queryParams;
        MPointAPIRequestHelper.listener = listener;
        MPointAPIRequestHelper.errorListener = (Response.ErrorListener) listener;
        MPointAPIRequestHelper.context = context;
        RequestType = requestType;

        // Plain concatenation with no separator added, so str must begin with any slash it needs;
        // an unset APP_API_URL yields a URL starting with null.
        GsonRequest<T> myReq = new GsonRequest<T>((MPointCommonCotroller.APP_API_URL + str), clazz, queryParams, null, listener, errorListener, context, b);
        CommonApplication.getInstance().addToRequestQueue(myReq);
    }

    /**
     * str is used as the whole URL and is not stored in type.
     */
    private static <T> void callMainRequest(String str, Type clazz, JSONObject queryParams, Response.Listener listener, Context context, int requestType, boolean b, boolean fullUrl) {
        MPointAPIRequestHelper.clazz = clazz;
        MPointAPIRequestHelper.queryParams = queryParams;
        MPointAPIRequestHelper.listener = listener;
        MPointAPIRequestHelper.errorListener = (Response.ErrorListener) listener;
        MPointAPIRequestHelper.context = context;
        RequestType = requestType;

        GsonRequest<T> myReq = new GsonRequest<T>((str), clazz, queryParams, null, listener, errorListener, context, b);
        CommonApplication.getInstance().addToRequestQueue(myReq);
    }


    /**
     * Builds the URL from the stored type and queryParams: GET appends the query string when there
     * are parameters, POST uses the bare path, and any other code returns "". Throws if
     * queryParams is null and the code is GET.
     */
    public static String setDecideParams(int requestType) {
        String URL = "";
        switch (requestType) {
            case Request.Method.GET:
                if (queryParams.length() > 0) {
                    URL = MPointCommonCotroller.APP_API_URL + type + params(queryParams);
                } else {
                    URL = MPointCommonCotroller.APP_API_URL + type;
                }
                break;
            case Request.Method.POST:
                URL = MPointCommonCotroller.APP_API_URL + type;
                break;
        }
        return URL;
    }

    /**
     * Same encoding as GsonRequest.params: {"q":"a b"} gives ?q=a+b&.
     */
    private static String params(JSONObject p) {
        JSONObject params = p;
        String url = "";
        if (params.length() != 0) {
            if (!url.endsWith("?")) {
                url += "?";
            }
            JSONArray iterator = params.names();
            for (int i = 0; i < params.length(); i++) {
                try {
                    final String paramName = iterator.getString(i);
                    final String paramValue = String.valueOf(params.get(iterator.getString(i)));
                    try {
                        url += URLEncoder.encode(paramName, "UTF-8")
                                + "=" + URLEncoder.encode(paramValue, "UTF-8") + "&";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }


}
