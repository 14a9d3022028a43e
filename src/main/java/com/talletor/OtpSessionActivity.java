/*
 * Base FragmentActivity that gives its screens shared helpers for toasts, field errors, fragment
 * transactions, dialogs and the points bar, plus an OTP session check for the BOB program. For
 * that program with a logged-in user, onResume registers the shared SMS receiver so an incoming
 * code can fill the OTP dialog, and onPause unregisters it. When the stored app-closed flag is
 * set, checkSessionExpired records the time and sends an OTP. A successful send opens the OTP
 * dialog, and a verified reply clears the flag and unregisters the receiver. isStopped keeps
 * replies that arrive after onStop from showing toasts.
 */
package com.talletor;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.brarenex.UrlStore;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.customviews.CustomActionBar;
import com.talletor.customviews.DialogConfirmation;
import com.talletor.customviews.MessageDialog;
import com.talletor.customviews.MyDialogFragment;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.sliders.LeftSlider;
import com.talletor.user.model.LoginModel;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.model.VerifyOTPModal;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;
import com.talletor.util.AppUtils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import mpoint.com.mpointintegration.common.EventHelper;

import org.json.JSONObject;

public class OtpSessionActivity extends FragmentActivity {
    /**
     * These static flags are shared by every activity. otpSent becomes true after a send reply
     * with Succeeded equal to 1, and nothing in this class sets it back to false.
     */
    public static boolean otpSent = false, otpVerified = false;
    /**
     * Holds the last code SmsReceiver saw and is shared across instances. An empty string means no
     * code is held. SmsReceiver uses it to drop a code that arrives twice in a row.
     */
    static String lastSmsOtp = "";
    /**
     * Set by showInsufficientBalanceError. DialogCloseClickListener dismisses it through this
     * field, so it has to be assigned before that listener can fire.
     */
    MessageDialog confirmDialog;
    /**
     * One receiver instance is shared by all activities. It is registered in onResume only for the
     * BOB program with a logged-in user, and unregistered in onPause or after a successful OTP
     * verify.
     */
    static BroadcastReceiver smsReceiver = new SmsReceiver();
    /**
     * True from onStop until the next onResume. The response listeners check it, so a reply that
     * arrives after the screen is no longer visible shows no toast.
     */
    private boolean isStopped = false;
    /**
     * Records whether this instance currently holds the shared smsReceiver registration. onPause
     * and the verify listener unregister only when it is true, and both reset it afterwards.
     */
    private boolean smsReceiverRegistered = false;
    private View.OnClickListener dialogCloseListener = new DialogCloseClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
    }

    public final void showToast(String message) {
        // Null or empty messages are dropped. This lets callers pass a server message that may be
        // missing.
        if (message != null && !message.equalsIgnoreCase("")) {
            Toast.makeText(OtpSessionActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final String getStringRes(int id) {
        return getResources().getString(id);
    }

    public final String[] getGenders() {
        return getResources().getStringArray(R.array.gender_array);
    }

    public final int getColorRes(int id) {
        return getResources().getColor(id);
    }


    /**
     * Shows message as the error on the TextInputLayout that wraps editText, and attaches a
     * watcher that clears the error on the next edit. Each call attaches another watcher.
     */
    public void fillField(EditText editText, String message) {
        TextInputLayout textInputLayout = AppUtils.getTextInputLayout(editText);
        textInputLayout.setError(message);
        textInputLayout.setErrorEnabled(true);
        editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout));
    }

    /**
     * Runs only if the program ID is null or 0, or the URL is null or empty. In that case all four
     * values are loaded again, even when just one of them was missing, so a program ID set earlier
     * is replaced by the one from resources.
     */
    protected final void initProgramConfig() {
        if (CommonController.PROGRAM_ID == null || CommonController.PROGRAM_ID == 0 ||
                CommonController.APP_URL == null || CommonController.APP_URL.isEmpty()) {
            // A URL saved through the API changer takes the place of the built-in one.
            UrlStore.getInstance(this);
            CommonController.APP_URL = UrlStore.getUrl("https://api.example/v8/API");
            // parseInt throws NumberFormatException if the resource is not a plain integer.
            // show_program_dialog counts as true only when it equals 1, so any other number gives
            // false.
            CommonController.PROGRAM_ID = Integer.parseInt(getString(R.string.program_id));
            // EventHelper keeps the program ID as a string. Concatenating with an empty string
            // does the conversion.
            EventHelper.PROGRAMID = CommonController.PROGRAM_ID + "";
            CommonController.showProgramDialog =
                    Integer.parseInt(getString(R.string.show_program_dialog)) == 1;
        }
    }

    /**
     * Unlike fillField, the message goes into a separate label, which is made visible.
     * TextClearingTextWatcher clears and hides that label on the next edit of editText.
     */
    public final void fillFieldWithLabel(EditText editText, String message, TextView label) {
        AppUtils.getTextInputLayout(editText);
        label.setText(message);
        label.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextClearingTextWatcher(label));
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        // When no view has focus, a new View is created and its window token is passed. The call
        // after this block then runs a second time with that same view.
        if (v == null) {
            v = new View(this);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The fragment parameter represents the fragment that will replace
     * the current fragment shown in the current activity.
     */
    public final void replaceFragment(Fragment fragment, int container) {

//Create FragmentManager object
        FragmentManager fragmentManager = getSupportFragmentManager();

//Create FragmentTransaction to work with fragments
        FragmentTransaction transaction = fragmentManager.beginTransaction();

//Begin with replace, with arguments the fragment to be replaced and the new one
        transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        // replace removes any fragment currently in the container. addToBackStack lets Back
        // reverse the whole transaction, which brings the removed fragment back.
        transaction.replace(container, fragment);
        transaction.addToBackStack(null);

//Commit changes
        transaction.commit();
    }

    /**
     * Adds fragment on top of toHide instead of replacing it, so toHide keeps its view and state.
     * The back-stack entry is named by tag, and popping it removes the new fragment and shows
     * toHide again.
     */
    public final void addFragmentHidingOther(Fragment fragment, int container,
                                             String tag, Fragment toHide) {
        FragmentManager manager = getSupportFragmentManager();

        //Create FragmentTransaction to work with fragments
        FragmentTransaction transaction = manager.beginTransaction();

        //Add the new fragment and hide the given one
        transaction.setCustomAnimations(R.anim.gd_rack, R.anim.push_left_out);
        transaction.add(container, fragment, tag);
        transaction.hide(toHide);
        transaction.addToBackStack(tag);
        //Commit changes
        transaction.commit();
    }

    /**
     * Formats the stored available points with AppUtils.formatDecimal and the pattern "#.##". A
     * logged-out user gets an empty points label.
     */
    public final void updatePointsBar(CustomActionBar customActionBar) {
        AppSession.getInstance(getApplicationContext());
        ApplicationDataModel dm = AppSession.loadApplicationData();
        if (dm.isLogedin()) {
            customActionBar.setPoint(AppUtils.formatDecimal(dm.getAvailablePoints(), "#.##"));
        } else {
            customActionBar.setPoint("");
        }
    }

    /**
     * Passes the message under the "msg" argument with isFinish set to false. The tag is empty, so
     * dialogs from repeated calls cannot be told apart by tag.
     */
    public final void showMessageDialog(String message) {
        MyDialogFragment msg = new MyDialogFragment();
        Bundle b = new Bundle();
        b.putString("msg", message);
        b.putBoolean("isFinish", false);
        msg.setArguments(b);
        msg.show(getSupportFragmentManager(), "");
    }

    /**
     * Static, so callers without an OtpSessionActivity can use it. When activity is null, nothing
     * is shown and null is returned.
     */
    public static MessageDialog showErrorDialog(Activity activity,
                                                String message,
                                                View.OnClickListener onClickListener) {
        MessageDialog confirmDialog = null;
        if (activity != null) {
            confirmDialog = new MessageDialog(activity, message, onClickListener);
            confirmDialog.show();
        }
        return confirmDialog;
    }

    /**
     * setCancelable(false) keeps Back and outside touches from dismissing the dialog. The listener
     * is set before show, so it is in place when the user answers.
     */
    public final void showConfirmation(String message, ConfirmationCallback listener) {
        DialogConfirmation msg = new DialogConfirmation();
        msg.setCancelable(false);
        msg.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        bundle.putSerializable("isFinish", false);
        msg.setArguments(bundle);
        msg.show(getSupportFragmentManager(), "");
    }

    /**
     * Both values pass through pointsToAmount before formatting. String.format then places the
     * converted talletorPoints first and amount second into the product's message. For a product
     * other than the four checked, the format string stays empty, so the dialog shows empty text.
     */
    public final void showInsufficientBalanceError(String product,
                                                   Double talletorPoints, Double amount) {
        talletorPoints = com.talletor.common.helper.AppUtils.pointsToAmount(talletorPoints, this);
        amount = com.talletor.common.helper.AppUtils.pointsToAmount(amount, this);
        String message = "";

        // The comparisons use equalsIgnoreCase, so "mobile" or "MOBILE" match too. Mobile and DTH
        // share one message.
        if (product.equalsIgnoreCase("Mobile")) {
            message = getString(R.string.recharge_insufficent_error);
        } else if (product.equalsIgnoreCase("DTH")) {
            message = getString(R.string.recharge_insufficent_error);
        } else if (product.equalsIgnoreCase("MOVIE")) {
            message = getString(R.string.movie_insufficent_error);
        } else if (product.equalsIgnoreCase("Merchandise")) {
            message = getString(R.string.merchandise_insufficent_error);
        }
        message = String.format(message, talletorPoints, amount);
        // Kept in confirmDialog so DialogCloseClickListener can dismiss it and pop the back stack
        // when the dialog's button is pressed.
        confirmDialog = showErrorDialog(this, message, dialogCloseListener);
    }

    /**
     * Passed to showConfirmation. It receives the user's choice as onConfirm or onCancel.
     */
    public interface ConfirmationCallback {
        void onConfirm();

        void onCancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        // SMS is registered only for the BOB program with a logged-in user. onPause always runs
        // before a later onResume, so the registration made here has been released by the time
        // this runs again.
        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            AppSession.getInstance(this);
            if (AppSession.loadApplicationData().isLogedin()) {
                // Subscribes to the SMS_RECEIVED action. The receiver itself checks READ_SMS
                // before it reads anything.
                IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                registerReceiver(smsReceiver, filter);
                smsReceiverRegistered = true;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getFlags();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases only a registration this instance made, as recorded by smsReceiverRegistered.
        if (smsReceiverRegistered) {
            unregisterReceiver(smsReceiver);
            smsReceiverRegistered = false;
        }
    }

    /**
     * Returns false on every path, so its effect is the side work, not the result. For the BOB
     * program with a logged-in user and the app-closed flag set, it saves the current time and,
     * when a network is available, sends an OTP.
     */
    public final boolean checkSessionExpired() {
        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            AppSession.getInstance(this);
            if (AppSession.loadApplicationData().isLogedin()) {
                AppSession.getInstance(this);
                if (AppSession.loadApplicationData().isAppClosed()) {
                    // SimpleDateFormat uses the default locale and time zone. The verify listener
                    // writes the time with the same pattern.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date date = new Date();
                    AppSession.getInstance(this);
                    ApplicationDataModel dataModel = AppSession.loadApplicationData();
                    dataModel.setCurrentDate(dateFormat.format(date).toString());
                    AppSession.getInstance(this);
                    AppSession.saveApplicationData(dataModel);
                    // With no network nothing is sent, and the app-closed flag stays set, so the
                    // next check tries again.
                    if (com.talletor.common.helper.AppUtils.isNetworkAvailable(this)) {
                        sendOtp(buildSendOtpRequest(), this);
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts an empty JSON body to the logout endpoint. LogoutResponseListener decides whether to
     * go home.
     */
    public void requestLogout(LeftSlider leftSlider) {
        Type loginType = new LoginResponseType().getType();
        JSONObject jsonObject = new JSONObject();
        LogoutResponseListener listener =
                new LogoutResponseListener();
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.logOutPath, loginType,
                jsonObject, listener, OtpSessionActivity.this);
    }

    /**
     * Clears the stored session, finishes this activity and starts HomeActivity. NEW_TASK together
     * with CLEAR_TASK removes the other activities in the task, so Back cannot return to them.
     */
    public void goToHome() {
        AppSession.getInstance(OtpSessionActivity.this);
        AppSession.clearSession();
        finish();
        Intent intent = new Intent(OtpSessionActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The context is a separate parameter because OtpDialogCallback passes in the context it
     * receives. The reply goes to a new SendOtpResponseListener on this activity.
     */
    public final void sendOtp(JSONObject jsonObject, Context context) {
        Type sendOtpType = new SendOtpResponseType().getType();
        SendOtpResponseListener listener =
                new SendOtpResponseListener();
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.sendOtpPath, sendOtpType,
                jsonObject, listener, context);
    }

    /**
     * Only the encrypted member ID carries session data. The other fields are fixed: Type 5 as in
     * the verify request, zeros, and empty profile IDs. If put throws, a toast is shown and the
     * partly built object is still returned and sent.
     */
    JSONObject buildSendOtpRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            AppSession.getInstance(this);
            jsonObject.put("MemberID_Encrypted",
                    AppSession.loadApplicationData().getMemberID_Encrypted());
            jsonObject.put("MemberID", 0);
            jsonObject.put("Type", 5);
            jsonObject.put("EMailProfileID", "");
            jsonObject.put("MobileProfileID", "");
            jsonObject.put("MessageType", 0);
            jsonObject.put("ValidityMinutes", 0);
        } catch (Exception ex) {
            showToast(OtpSessionActivity.this.getString(R.string.error_text));
        }
        return jsonObject;
    }

    /**
     * Handles the send-OTP reply. A success opens the OTP dialog, and when the data flag is 1 it
     * also clears the stored app-closed flag.
     */
    final class SendOtpResponseListener
            implements Response.Listener<CommonJsonObjectModel<SendOTPModal>>, Response.ErrorListener {

        @Override
        public final void onResponse(CommonJsonObjectModel<SendOTPModal> response) {
            CommonJsonObjectModel<SendOTPModal> successModel = response;
            try {
                if (successModel.getSucceeded() == 1) {

                    // The dialog opens on any successful send, before the data flag is checked. So
                    // a flag other than 1 shows both the dialog and the server's message.
                    otpSent = true;
                    AppUtils.showOtpDialog(OtpSessionActivity.this,
                            new OtpDialogCallback(OtpSessionActivity.this));
                    // If getData() returned null, this line would throw. The catch below turns
                    // that into the generic error toast, after the dialog is already open.
                    if (successModel.getData().getFlag() == 1) {
                        AppSession.getInstance(OtpSessionActivity.this);
                        ApplicationDataModel data = AppSession.loadApplicationData();
                        // With appClosed cleared, checkSessionExpired does not send again until
                        // the flag is set once more.
                        data.setAppClosed(false);
                        AppSession.getInstance(OtpSessionActivity.this);
                        AppSession.saveApplicationData(data);
                    } else {
                        if (!isStopped) {
                            showToast(successModel.getData().getMessage());
                        }

                    }
                } else {
                    if (!isStopped) {
                        showToast(successModel.getMessage());
                    }
                }
            } catch (Exception ex) {
                if (!isStopped) {
                    showToast(getStringRes(R.string.error_text));
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Any Volley failure gives one generic toast. The app-closed flag stays set, so the
            // next session check sends again.
            if (!isStopped) {
                showToast(OtpSessionActivity.this.getString(R.string.error_text));
            }
        }
    }

    /**
     * Every outcome except a parsed reply whose Succeeded is not 1 ends in goToHome, which clears
     * the session. That includes network errors and exceptions while reading the reply.
     */
    final class LogoutResponseListener implements
            Response.Listener<CommonJsonObjectModel<LoginModel>>, Response.ErrorListener {
        /**
         * Refers to the enclosing activity. It is kept as a field so the handlers can call
         * goToHome on it.
         */
        private OtpSessionActivity activity = OtpSessionActivity.this;

        @Override
        public final void onResponse(CommonJsonObjectModel<LoginModel> response) {
            CommonJsonObjectModel<LoginModel> successModel = response;
            try {
                if (successModel.getSucceeded() == 1) {
                    activity.goToHome();
                }
            } catch (Exception ex) {
                activity.goToHome();
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            activity.goToHome();
        }

    }

    /**
     * Handles the verify reply for the dialog it was built with. Only Succeeded 1 together with a
     * data flag of 1 dismisses the dialog.
     */
    final class VerifyOtpResponseListener implements
            Response.Listener<CommonJsonObjectModel<VerifyOTPModal>>, Response.ErrorListener {
        private OtpSessionActivity activity;
        private Dialog dialog;

        VerifyOtpResponseListener(Dialog dialog) {
            activity = OtpSessionActivity.this;
            this.dialog = dialog;
        }

        @Override
        public final void onResponse(CommonJsonObjectModel<VerifyOTPModal> response) {
            CommonJsonObjectModel<VerifyOTPModal> successModel = response;
            try {
                if (successModel.getSucceeded() == 1) {
                    if (successModel.getData().getFlag() == 1) {
                        if (smsReceiver != null && activity.smsReceiverRegistered) {
                            // unregisterReceiver throws if the receiver is not registered, so it
                            // is called only while registered.
                            activity.unregisterReceiver(smsReceiver);
                            activity.smsReceiverRegistered = false;
                        }
                        // Saves the verify time in the same format checkSessionExpired uses, and
                        // clears appClosed so no OTP is sent again until the flag is set.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date date = new Date();
                        AppSession.getInstance(activity);
                        ApplicationDataModel data = AppSession.loadApplicationData();
                        data.setCurrentDate(dateFormat.format(date).toString());
                        data.setAppClosed(false);
                        AppSession.getInstance(activity);
                        AppSession.saveApplicationData(data);
                        dialog.dismiss();
                    } else {
                        if (!isStopped) {
                            activity.showToast(successModel.getData().getMessage());
                        }
                    }
                } else {
                    if (!isStopped) {
                        activity.showToast(successModel.getMessage());
                    }
                }
            } catch (Exception ex) {
            }
        }


        @Override
        public final void onErrorResponse(VolleyError error) {
            if (!isStopped) {
                // Only a NoConnectionError, recognized by the text of toString, shows a toast.
                // Other errors show nothing and leave the dialog open for another try.
                if (error.toString().contains("com.android.volley.NoConnectionError:")) {
                    activity.showToast(activity.getString(R.string.unstable_network));
                }
            }
        }
    }
}
