/*
 * Turns Volley errors into text for the user. getMessage checks connectivity first and returns the
 * no-internet string in every case except a server or auth failure, which handleServerError
 * resolves. callErrorToast skips the connectivity check, shows separate strings for timeout,
 * network and any other error, and resolves server errors the same way.
 */
package com.talletor.networking;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.google.gson.Gson;
import com.talletor.common.helper.AppUtils;

import java.util.Map;

public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object error, Context context) {
        // Being offline takes priority over the error type, so even a server error reads as no
        // internet while the device has no network.
        if (!AppUtils.isNetworkAvailable(context)) {
            return context.getResources().getString(R.string.no_internet_connection);
        } else if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.no_internet_connection);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet_connection);
        }
        return context.getResources().getString(R.string.no_internet_connection);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // Only 401, 404 and 422 bodies are read for a message; any other status gets the stock
            // no-internet text.
            switch (response.statusCode) {
                case 401:
                case 404:
                case 422:
                    try {
                        // The body is decoded with the platform default charset and must be a flat
                        // JSON object of string values; for example, {"error":"Invalid input"}
                        // returns Invalid input.
                        Map<String, String> result = new Gson().fromJson(
                                new String(response.data),
                                new StringMapTypeToken().getType()
                        );
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        // Anything else, such as nested values or non-JSON text, is logged and
                        // falls back to the line below.
                        e.printStackTrace();
                    }
                    // Fallback when the body has no error key or cannot be read: the VolleyError's
                    // own message.
                    return error.getMessage();
                default:
                    return context.getResources().getString(R.string.no_internet_connection);
            }
        }
        return context.getResources().getString(R.string.no_internet_connection);
    }

    /**
     * Maps each kind of error to its own toast. Unlike getMessage it does not check connectivity,
     * and anything that matches none of the tests, including an object that is not a VolleyError,
     * gets the generic server-down text.
     */
    public static void callErrorToast(Object error,Activity activity){
        if (error instanceof TimeoutError){
            AppUtils.showErrorToast(activity.getResources().getString(R.string.timeout_error_text),activity);
        } else if(isServerProblem(error)){
            AppUtils.showErrorToast(handleServerError(error,activity),activity);

        } else if(isNetworkProblem(error)){
            AppUtils.showErrorToast(activity.getResources().getString(R.string.no_internet),activity);

        }else {
            AppUtils.showErrorToast(activity.getResources().getString(R.string.generic_server_down),activity);
        }
    }
}
