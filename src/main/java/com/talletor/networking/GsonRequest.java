/*
 * Volley request that sends a JSON body with signed headers, parses the reply with Gson into the
 * given Type and, for logged-in users, enforces an inactivity timeout. The constructors store the
 * call data and may show a progress dialog, which parseNetworkResponse, deliverResponse or
 * deliverError dismiss. After each parsed response, when the Context is an OtpSessionActivity and
 * no lapse is pending, checkUserActive runs on its UI thread against the last-activity stamp kept
 * in AppSession. A lapse under CommonController.BOB requests an OTP and opens the OTP dialog
 * through SendOtpResponseListener and OtpCallbacks; a verified OTP clears the static
 * isSessionExpired flag and restarts the stamp.
 */
package com.talletor.networking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bobrewardz.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talletor.OtpSessionActivity;
import com.talletor.SplashScreen;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.user.callback.ActivationView;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.model.VerifyOTPModal;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONObject;

/**
 * automatically creates a Gson Parser for the conversion in background thread
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    /**
     * Shared by every request: set when a lapse triggers an OTP request and cleared only by a
     * successful verify. While it is set, parseNetworkResponse skips the activity check, so no
     * further OTP requests are sent.
     */
    private static boolean isSessionExpired;
    /**
     * Used for session access, dialogs, toasts and the OTP calls; the activity check only runs
     * when this is an OtpSessionActivity.
     */
    private Context volleyContext;
    private String url;
    private Type clazz;
    private Map<String, String> headers;
    private Response.Listener<T> listener;
    /**
     * JSON body; getBody sends it only when it holds at least one key.
     */
    private JSONObject params;
    /**
     * Package-visible so ProgressCancelListener can dismiss it; stays null when no dialog was
     * requested.
     */
    ProgressDialog progressDialog;

    /**
     * Stores the request data and, when progress is true, shows a cancelable dialog. For
     * CommonController.BOB with a logged-in user and no stored activity stamp, it first seeds the
     * stamp with the current time, so the first checkUserActive has a time to compare against. An
     * existing stamp is left as it is.
     */
    public GsonRequest(String url, Type clazz, JSONObject params, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, Boolean progress) {
        super(CommonAPIRequestHelper.RequestType, url, errorListener);
        AppSession.getInstance(context);
        ApplicationDataModel applicationDataModel;
        DateFormat df;
        if (AppSession.loadApplicationData().getCurrentDate() == null && (CommonController.PROGRAM_ID == CommonController.BOB)) {
            AppSession.getInstance(context);
            if (AppSession.loadApplicationData().isLogedin()) {
                // Stamps use this second-precision pattern, and checkUserActive parses them back
                // with the same pattern, so the two must stay identical.
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date today = new Date();
                AppSession.getInstance(context);
                applicationDataModel = AppSession.loadApplicationData();
                applicationDataModel.setCurrentDate(df.format(today).toString());
                AppSession.getInstance(context);
                AppSession.saveApplicationData(applicationDataModel);
            }
        }
        this.url = url;
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        volleyContext = context;
        if (progress) {
            progressCall(context);
        }
    }

    /**
     * Variant that does no stamp seeding and, when progress is true, shows a dialog the user
     * cannot cancel.
     */
    public GsonRequest(String url, Type clazz, JSONObject params, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, Boolean progress, Boolean ispin) {
        super(CommonAPIRequestHelper.RequestType, url, errorListener);
        this.url = url;
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        volleyContext = context;
        if (progress) {
            // Must follow the volleyContext assignment, because this dialog is built from the
            // field rather than from a parameter.
            progressCallWithNonCanclable();
        }
    }


    /**
     * Returns true when the session has lapsed and false otherwise, including after a parse
     * failure. Under CommonController.BOB, a closed app (while SplashScreen is not running) or 10
     * or more minutes since the stored stamp marks the session expired and requests an OTP of type
     * 5. Under CommonController.SIB, 5 or more minutes sends a broadcast instead. Any check that
     * passes moves the stamp to now, so the timeout counts from the last response, not from login.
     */
    public boolean checkUserActive() {
        ApplicationDataModel applicationDataModel;
        Date oldTime = null;
        DateFormat df;
        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            AppSession.getInstance(volleyContext);
            if (AppSession.loadApplicationData().isLogedin()) {
                AppSession.getInstance(volleyContext);
                // A closed app forces re-verification no matter how much time has passed, except
                // while the splash screen is running.
                if (AppSession.loadApplicationData().isAppClosed() && !SplashScreen.splashRunning) {
                    isSessionExpired = true;

                    callSendOTPAPI(RequestOTP(5, volleyContext), volleyContext);
                    return true;
                } else {
                    df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    try {
                        AppSession.getInstance(volleyContext);
                        if (AppSession.loadApplicationData().getCurrentDate() != null) {
                            AppSession.getInstance(volleyContext);
                            oldTime = df.parse(AppSession.loadApplicationData().getCurrentDate());
                        }

                        // Formatting and reparsing the current time drops its milliseconds,
                        // matching the second precision of the stored stamp.
                        Date currentTime = df.parse(df.format(new Date()));
                        long diff = currentTime.getTime() - oldTime.getTime();
                        // Integer division truncates: 599,999 ms gives 9 minutes and passes, while
                        // 600,000 ms gives 10 and expires the session.
                        long diffMinutes = diff / (60 * 1000);

                        if (diffMinutes >= 10) {
                            // Set before the OTP call, so later responses skip this check until
                            // verification succeeds.
                            isSessionExpired = true;

                            callSendOTPAPI(RequestOTP(5, volleyContext), volleyContext);
                            return true;
                        } else {
                            df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date today = new Date();
                            AppSession.getInstance(volleyContext);
                            applicationDataModel = AppSession.loadApplicationData();
                            applicationDataModel.setCurrentDate(df.format(today).toString());
                            AppSession.getInstance(volleyContext);
                            AppSession.saveApplicationData(applicationDataModel);
                            return false;
                        }
                    } catch (ParseException e) {
                        // A malformed stamp is only logged; control falls through to the end and
                        // the method returns false.
                        e.printStackTrace();
                    }
                }
            }
        }

        if (CommonController.PROGRAM_ID == CommonController.SIB) {
            AppSession.getInstance(volleyContext);
            if (AppSession.loadApplicationData().isLogedin()) {
                AppSession.getInstance(volleyContext);
                if (AppSession.loadApplicationData().isLogedin()) {
                    df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    try {
                        AppSession.getInstance(volleyContext);
                        if (AppSession.loadApplicationData().getCurrentDate() != null) {
                            AppSession.getInstance(volleyContext);
                            oldTime = df.parse(AppSession.loadApplicationData().getCurrentDate());
                            Date currentTime = df.parse(df.format(new Date()));
                            long diff = currentTime.getTime() - oldTime.getTime();
                            long diffMinutes = diff / (60 * 1000);
                            // This branch neither sets isSessionExpired nor refreshes the stamp,
                            // so each later check made while the stamp is 5 or more minutes old
                            // sends the broadcast again.
                            if (diffMinutes >= 5) {
                                Intent intent = new Intent();
                                // Any receiver must register for exactly this action string.
                                intent.setAction("com.talletor.CUSTOM_INTENT");
                                volleyContext.sendBroadcast(intent);
                                return true;
                            } else {
                                df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                Date today = new Date();
                                AppSession.getInstance(volleyContext);
                                applicationDataModel = AppSession.loadApplicationData();
                                applicationDataModel.setCurrentDate(df.format(today).toString());
                                AppSession.getInstance(volleyContext);
                                AppSession.saveApplicationData(applicationDataModel);
                                return false;
                            }
                        } else {
                            // With no stamp yet, this first check only records the current time
                            // and reports the session as active.
                            df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date today = new Date();
                            AppSession.getInstance(volleyContext);
                            applicationDataModel = AppSession.loadApplicationData();
                            applicationDataModel.setCurrentDate(df.format(today).toString());
                            AppSession.getInstance(volleyContext);
                            AppSession.saveApplicationData(applicationDataModel);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts the given body to the send-OTP endpoint. The reply is parsed as a
     * CommonJsonObjectModel of SendOTPModal and handled by a new SendOtpResponseListener bound to
     * this request.
     */
    public void callSendOTPAPI(JSONObject verifyOtpParam, Context context) {
        Type typeToken = new SendOtpTypeToken().getType();
        SendOtpResponseListener sendOtpResponseListener = new SendOtpResponseListener(context);
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.sendOtpPath, typeToken, verifyOtpParam, sendOtpResponseListener, context);
    }

    /**
     * Handles the send-OTP reply. It keeps the Context and the enclosing request, so OtpCallbacks
     * can resend or verify through the same GsonRequest.
     */
    final class SendOtpResponseListener implements Response.ErrorListener, Response.Listener {
        Context context;
        GsonRequest gsonRequest;

        SendOtpResponseListener(Context context) {
            this.context = context;
            gsonRequest = GsonRequest.this;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // A transport failure ends with the generic error toast, and the OTP dialog is not
            // shown.
            AppUtils.showToast(context.getString(R.string.error_text), context);
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<SendOTPModal> otpJsonObject;
            otpJsonObject = (CommonJsonObjectModel) response;
            try {
                // Succeeded equal to 1 opens the OTP dialog. A data Flag other than 1 keeps the
                // dialog open and also shows the server's message as a toast.
                if (otpJsonObject.getSucceeded() == 1) {
                    ActivationView activationView = new OtpCallbacks(this);

                    AppUtils.showOtpDialog(context, activationView);
                    SendOTPModal sendOtpModal = otpJsonObject.getData();
                    if (sendOtpModal.getFlag() != 1) {
                        AppUtils.showToast(otpJsonObject.getData().getMessage(), context);
                    }
                } else {
                    AppUtils.showToast(otpJsonObject.getMessage(), context);
                }
            } catch (Exception e) {
                // Exceptions here, such as missing data in a successful reply, end in the generic
                // error toast.
                AppUtils.showToast(context.getString(R.string.error_text), context);
            }
        }
    }

    /**
     * Builds the send-OTP body for the logged-in member: the encrypted member id from AppSession,
     * sessionFlag as Type, and fixed zero or empty values for the other keys. Every caller shown
     * passes 5. If a put fails, a toast is shown and the partly filled object is still returned.
     */
    final JSONObject RequestOTP(int sessionFlag, Context context) {
        JSONObject VesifyOTPParams = new JSONObject();
        try {
            AppSession.getInstance(context);
            VesifyOTPParams.put("MemberID_Encrypted", AppSession.loadApplicationData().getMemberID_Encrypted());
            VesifyOTPParams.put("MemberID", 0);
            VesifyOTPParams.put("Type", sessionFlag);
            VesifyOTPParams.put("EMailProfileID", "");
            VesifyOTPParams.put("MobileProfileID", "");
            VesifyOTPParams.put("MessageType", 0);
            VesifyOTPParams.put("ValidityMinutes", 0);
        } catch (Exception e) {
            AppUtils.showToast(context.getString(R.string.error_text), context);
        }
        return VesifyOTPParams;

    }

    /**
     * Submits the entered OTP for verification with Type 5. OtpSessionActivity.otpVerified acts as
     * an in-flight flag: it is set before the request is queued and reset by the response, by the
     * error callback or by the offline branch of deliverError. Repeated submits while a check is
     * pending therefore return early.
     */
    final void callVerifyOTPAPI(String otp, Dialog dialog, Context context) {
        if (OtpSessionActivity.otpVerified) {
            return;
        }
        JSONObject VerifyOTPParams = new JSONObject();
        try {
            AppSession.getInstance(context);
            VerifyOTPParams.put("MemberID_Encrypted", AppSession.loadApplicationData().getMemberID_Encrypted());
            VerifyOTPParams.put("OTP", otp);
            VerifyOTPParams.put("Type", 5);
            VerifyOTPParams.put("ValidityMinutes", 0);

            Type typeToken = new VerifyOtpTypeToken().getType();
            OtpSessionActivity.otpVerified = true;
            VerifyOtpResponseListener verifyOtpResponseListener = new VerifyOtpResponseListener(dialog);
            // The request is built with volleyContext; the context argument only supplies the
            // error string.
            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateOtpPath, typeToken, VerifyOTPParams, verifyOtpResponseListener, volleyContext);
        } catch (Exception e) {
            AppUtils.showToast(context.getString(R.string.error_text), volleyContext);
        }
    }

    /**
     * Handles the verify reply and dismisses the OTP dialog only when the code is accepted.
     */
    final class VerifyOtpResponseListener implements Response.ErrorListener, Response.Listener {
        private Dialog dialog;

        VerifyOtpResponseListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            OtpSessionActivity.otpVerified = false;
            AppUtils.showToast(volleyContext.getString(R.string.error_text), volleyContext);
        }

        @Override
        public final void onResponse(Object response) {
            CommonJsonObjectModel<VerifyOTPModal> verifyOtpJsonObject;
            verifyOtpJsonObject = (CommonJsonObjectModel) response;
            try {
                // Reset first, so the user can submit again after any outcome, including a
                // rejected code.
                OtpSessionActivity.otpVerified = false;
                if (verifyOtpJsonObject.getSucceeded() == 1) {
                    VerifyOTPModal verifyOTPModal = verifyOtpJsonObject.getData();
                    // Only Flag 1 clears the lapse, restarts the stamp at now and sets appClosed
                    // to false, so checkUserActive passes again.
                    if (verifyOTPModal.getFlag() == 1) {
                        isSessionExpired = false;
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date today = new Date();
                        ApplicationDataModel applicationDataModel;

                        AppSession.getInstance(volleyContext);
                        applicationDataModel = AppSession.loadApplicationData();
                        applicationDataModel.setCurrentDate(df.format(today).toString());
                        applicationDataModel.setAppClosed(false);
                        AppSession.getInstance(volleyContext);
                        AppSession.saveApplicationData(applicationDataModel);
                        dialog.dismiss();


                    } else {
                        AppUtils.showToast(verifyOTPModal.getMessage(), volleyContext);
                    }
                } else {
                    AppUtils.showToast(verifyOtpJsonObject.getMessage(), volleyContext);
                }
            } catch (Exception e) {
                AppUtils.showToast(volleyContext.getString(R.string.error_text), volleyContext);
            }
        }
    }


    /**
     * Making progress Dialog
     *
     * @param context
     */

    public void progressCall(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // show is static on ProgressDialog, so this call works while the field is null; its result
        // becomes the new field value.
        progressDialog = progressDialog.show(context, "Please Wait", "Loading...");
        progressDialog.setContentView(R.layout.progress_dialog);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    /**
     * Same dialog as progressCall, but neither back nor outside touches close it; only the
     * response path or deliverError dismisses it.
     */
    public void progressCallWithNonCanclable() {
        progressDialog = progressDialog.show(volleyContext, "Please Wait", "Loading...");
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Builds a fresh map on each call. authkey is added only for a logged-in user. Authorization
     * is a signature that AppHelpers computes from the URL, CommonAPIRequestHelper.queryParams and
     * the method name POST. Device id, program id, content type and channel are added as well.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = new HashMap<String, String>();
        AppSession.getInstance(volleyContext);
        if (AppSession.loadApplicationData().isLogedin())
            headers.put("authkey", AppSession.getAuthKey());
        headers.put("Authorization", AppHelpers.requestSignature(url, CommonAPIRequestHelper.queryParams.toString(), "POST"));
        headers.put("UDID", com.talletor.common.helper.AppUtils.getDeviceId());
        headers.put("ProgramID", CommonController.PROGRAM_ID + "");
        headers.put("Content-Type", "application/json");
        headers.put("Channel", CommonController.CHANNEL_NAME);
        return headers;
    }

    /**
     * Volley calls this on the main thread with the parsed result; the dialog is closed before the
     * caller's listener runs.
     */
    @Override
    protected void deliverResponse(T response) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        listener.onResponse(response);
    }


    /**
     * When the device is online, every status, including 401, is passed on to the ErrorListener
     * given to the constructor.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (com.talletor.common.helper.AppUtils.isNetworkAvailable(volleyContext)) {

            if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 401) {
                    super.deliverError(error);
                } else
                    super.deliverError(error);
            } else
                super.deliverError(error);
        } else {
            // Offline the error listener is not called, so a pending OTP verify is cleared here.
            OtpSessionActivity.otpVerified = false;
            AppUtils.showToast(volleyContext.getResources().getString(R.string.no_internet_connection), volleyContext);
        }
    }

    /**
     * Runs on a Volley worker thread. It decodes the body with the charset from the response
     * headers, may post SessionCheckTask to the activity's UI thread, and converts the JSON to the
     * constructor's Type with Gson. Under CommonController.SIB the result is a success only when a
     * pin header matched, otherwise a ParseError with no response. Bad encoding or malformed JSON
     * also becomes a ParseError.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        boolean isPinMatched = false;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Map<String, String> responseHeaders = response.headers;
            // SIB only accepts responses whose Public-Key-Pins header starts with the expected pin
            if (CommonController.PROGRAM_ID == CommonController.SIB) {
                for (String key : responseHeaders.keySet()) {
                    String value = responseHeaders.get((key));
                    if (key.equalsIgnoreCase("Public-Key-Pins")) {
                        // Header names match case-insensitively, only the first space-separated
                        // token of the value is compared, and the first match ends the scan.
                        if ((value.split(" "))[0].equalsIgnoreCase("Qo+AnSyE8HwXSK3CtOnDw6UdhfzwzqxpIU/oMFgouMA=")) {
                            isPinMatched = true;
                            break;
                        }
                    }
                }
            }
            // Skipped while a lapse is pending, so one expiry produces one OTP request; the check
            // runs on the activity's UI thread and its result is ignored.
            if (!isSessionExpired && (volleyContext instanceof OtpSessionActivity)) {
                ((OtpSessionActivity) volleyContext).runOnUiThread(new SessionCheckTask(this));
            }

            boolean checkSuccess;
            if (CommonController.PROGRAM_ID == CommonController.SIB) {
                checkSuccess = isPinMatched;
            } else
                checkSuccess = true;
            if (checkSuccess) {
                // Cache metadata comes from the response headers, so Volley's normal cache rules
                // apply to this result.
                return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new ParseError((NetworkResponse) null));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Sends the params JSON encoded with getParamsEncoding. An empty object or an unsupported
     * encoding yields null, which means no body is sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {

        try {
            if (params.length() > 0)
                return params.toString().getBytes(getParamsEncoding());
            else
                return null;

        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

}
