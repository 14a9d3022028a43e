/*
 * Volley request that sends a JSONObject of parameters and parses the reply with Gson into the
 * type given by a reflection Type. The HTTP method is read from MPointAPIRequestHelper.RequestType
 * when the request is built, so that field must be set first; for GET the parameters become a
 * query string, otherwise getBody sends them as JSON. getHeaders adds session and device headers
 * on each send. An optional progress dialog is shown on construction and dismissed when the
 * response is parsed or delivered, or when it fails.
 */
package mpoint.com.mpointintegration.networking;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Type clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final JSONObject params;
    Context context;
    private ProgressDialog progressDialog;


    public GsonRequest(String url, Type clazz, JSONObject params,
                       Map<String, String> headers, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Context context, Boolean showLoader) {
        // Volley method codes: 0 GET, 1 POST, 2 PUT. For GET, {"a":1,"b":"x y"} makes the target
        // url?a=1&b=x+y&, in the order names() returns, with the trailing ampersand kept.
        super(MPointAPIRequestHelper.RequestType,
                MPointAPIRequestHelper.RequestType == Request.Method.GET ? url + params(params) : url,
                errorListener);
        // params must be non-null: it is read in the constructor and again in getBody.
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        this.context = context;
        // Only parameter names are logged so request values never reach the log
        MPointUtils.addLog(MPointConstants.ERROR, "kk", url + " " + String.valueOf(params.names()));

        if (showLoader) {
            progressCall();
        }
    }

    /**
     * Replaces any showing dialog with a new one that uses the progress_dialog layout on a
     * transparent window; the back key cancels it through DismissOnCancelListener, while touches
     * outside do not.
     */
    public void progressCall() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        if (!progressDialog.isShowing() && (progressDialog != null)) {
            progressDialog.show();
        }
        progressDialog.setContentView(R.layout.progress_dialog);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DismissOnCancelListener());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers1 = new HashMap<String, String>();
        SessionManager manager = SessionManager.getInstance(context);
        if (manager.getApplicationData().isLogedin()) {
            headers1.put("authkey", manager.getAuthKey());
        }
        headers1.put("UDID", MPointUtils.getUDID(context));
        headers1.put("ProgramID", MPointCommonCotroller.PROGRAM_ID + "");
        headers1.put("Channel", MPointCommonCotroller.CHANNEL_NAME);
        headers1.put("Content-Type", "application/json");
        // Only header names are logged so the auth key never reaches the log
        MPointUtils.addLog(MPointConstants.DEBUG, "Header", headers1.keySet().toString() + "");
        return headers1;
    }

    @Override
    protected void deliverResponse(T response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        listener.onResponse(response);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void deliverError(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (MPointUtils.isNetworkConnected(context)) {

            if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    super.deliverError(error);
                } else {
                    super.deliverError(error);
                }
            } else {
                super.deliverError(error);
            }
        } else {
            MPointUtils.showToast(context.getResources().getString(R.string.no_internet_connection), context);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Logs only the status code and the target type name, never the body.
            MPointUtils.addLog(MPointConstants.ERROR, "KK Response:", response.statusCode + " " + MPointUtils.getClassName(clazz));

            T result = gson.fromJson(json, clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));


        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Builds ?name=value& for each entry, with names and values URL-encoded as UTF-8; an empty
     * object gives "", and entries that throw are skipped.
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

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // With no parameters the body is null and none is sent.
            if (params.length() > 0) {
                return params.toString().getBytes(getParamsEncoding());
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
