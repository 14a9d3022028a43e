/*
 * Sends an account activation request and handles its reply on the hosting OtpSessionActivity.
 * activateAccount posts the given JSON to the activate-member endpoint with an ActivationListener,
 * which reads the reply as a CommonJsonObjectModel holding a LoginModel. When the login flag is 1
 * it saves the session and shows a dialog whose button goes home. On an "already taken" user id
 * message it shows a dialog that only closes. Other failures become toasts, and each outcome is
 * logged as an activate-member event. The dialog and activity fields are shared with the two click
 * listeners, which read them when clicked.
 */
package com.talletor.user;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.LoginModel;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;

import mpoint.com.mpointintegration.common.EventHelper;

import org.json.JSONObject;

public final class ActivationController {

    /**
     * Both listeners get this object while its fields are still being set up, but they read dialog
     * and activity only on click, after a dialog has been shown.
     */
    View.OnClickListener homeClickListener = new HomeClickListener(this);
    OtpSessionActivity activity;
    View.OnClickListener dismissClickListener = new DismissClickListener(this);
    MessageDialog dialog;
    private Context context;

    public ActivationController(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an OtpSessionActivity; every
        // later toast, dialog and request uses this activity.
        activity = (OtpSessionActivity) context;
    }

    public final void activateAccount(final JSONObject jsonObject) {

        try {

            // Logged before the LoginID check, so the event is recorded even when no request is
            // then sent.
            EventHelper.addVerifyPasswordEvent(context);
            // throws when the login id is missing
            jsonObject.getString("LoginID");

            // Makes the request helper parse the reply into CommonJsonObjectModel<LoginModel>,
            // which is why onResponse can cast getData() to LoginModel.
            Type type = new LoginResponseType().getType();

            ActivationListener activationListener = new ActivationListener();

            CommonAPIRequestHelper.callPostRequest(ApiEndpoints.activateMemberPath, type, jsonObject, activationListener, activity);

        } catch (Exception e) {
            // Any exception here, including a missing LoginID, ends with a generic error toast and
            // no request.
            activity.showToast(activity.getString(R.string.error_text));

        }
    }

    /**
     * One object serves as both the success and the error callback of the request.
     */
    final class ActivationListener implements Response.Listener, Response.ErrorListener {

        @Override
        public final void onResponse(Object response) {

            CommonJsonObjectModel jsonModel = (CommonJsonObjectModel) response;
            // This runs before the try block, so it is skipped when the response carries no
            // data.
            if (jsonModel.getData() != null) {
                // The member id is stored in EventHelper as a string before updateProfile, so the
                // profile update carries it.
                EventHelper.MEMBERID = ((LoginModel) jsonModel.getData()).getMemberID() + "";
                EventHelper.updateProfile(context);
            }

            try {
                if (jsonModel.getSucceeded() == 1) {
                    LoginModel loginModel = (LoginModel) jsonModel.getData();

                    // A succeeded value of 1 only means the call went through; the LoginModel's
                    // own flag decides whether activation happened.
                    if (loginModel.getFlag() == 1) {
                        loginModel.setIsLogedin(true);

                        // saving session data
                        AppSession.getInstance(activity);
                        // The static save calls come after getInstance(activity), the same order
                        // OtpRequestListener uses before clearSession.
                        AppSession.saveApplicationData(loginModel);
                        if (loginModel.getAuthkey() != null)
                            AppSession.saveAuthKey(loginModel.getAuthkey());

                        String message = "Dear Customer, Congratulations!! You have successfully activated your " + activity.getResources().getString(R.string.app_name) + " Account.Your User ID is " + loginModel.getUserName();
                        EventHelper.addActivateMemberEvent(context, "Success", loginModel.getMessage());

                        // Its button is homeClickListener, which closes the dialog and starts
                        // HomeActivity in a new, cleared task.
                        dialog = OtpSessionActivity.showErrorDialog(activity, message, homeClickListener);

                    } else {
                        String errorMsg = ((LoginModel) jsonModel.getData()).getMessage();
                        // This case is matched by a substring of the server's message text. A null
                        // message throws here and ends in the catch below with the generic error
                        // toast.
                        if (errorMsg.contains("This UserID is already taken")) {
                            // dismissClickListener only closes this dialog, so the user stays on
                            // the current screen.
                            dialog = OtpSessionActivity.showErrorDialog(activity, ((LoginModel) jsonModel.getData()).getMessage(), dismissClickListener);
                            EventHelper.addActivateMemberEvent(context, "Failure", ((LoginModel) jsonModel.getData()).getMessage());

                        } else {
                            activity.showToast(loginModel.getMessage());
                            EventHelper.addActivateMemberEvent(context, "Failure", loginModel.getMessage());

                        }
                    }
                } else {
                    // Here the message comes from the response wrapper, not from the LoginModel
                    // data.
                    activity.showToast(jsonModel.getMessage());
                    EventHelper.addActivateMemberEvent(context, "Failure", jsonModel.getMessage());

                }
            } catch (Exception e) {
                // if any exception occurs
                activity.showToast(activity.getString(R.string.error_text));
                EventHelper.addActivateMemberEvent(context, "Failure", activity.getString(R.string.error_text));

            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Network and parse failures get the same generic toast and failure event as the
            // exception path.
            activity.showToast(activity.getString(R.string.error_text));
            EventHelper.addActivateMemberEvent(context, "Failure", activity.getString(R.string.error_text));

        }
    }
}
