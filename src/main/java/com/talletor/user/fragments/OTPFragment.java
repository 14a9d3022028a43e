/*
 * Shows the OTP entry screen and verifies the entered code, then moves the user on according to
 * `loginType`. `onActivityCreated` reads the member model from the fragment arguments and copies
 * its ID and login type into fields that verification, resend and `onDestroy` all read. Verify
 * posts the trimmed code, and `VerifyOtpListener` branches on `loginType` only when both
 * `Succeeded` and the returned flag equal 1. Resend posts a fresh send request, and
 * `SendOtpListener` reports the result. Callers must attach the arguments bundle and use the
 * redemption, card and points setters before verification succeeds, since the success branches
 * read those fields then.
 */
package com.talletor.user.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.HomeActivity;
import com.talletor.OtpSessionActivity;
import com.talletor.TalletorActivity;
import com.talletor.account.fragment.ChangePassword;
import com.talletor.customviews.ConfirmDialog;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.IncomingSMS;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.ResetPasswordRequestModel;
import com.talletor.user.model.SendOTPModal;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.model.VerifyOTPModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppSession;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mpoint.com.mpointintegration.common.EventHelper;
import mpoint.com.mpointintegration.common.UsageTracker;
import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPFragment extends Fragment implements View.OnClickListener
{
    private EditText otpEditText;
    private Button verifyButton;
    /**
     * The countdown view starts hidden and the resend view visible; only the IOB program shows the
     * countdown at startup.
     */
    TextView countDownView, resendView;

    /**
     * Created with the fragment and given this instance. It is registered in `onStart` and
     * unregistered in `onStop`, so the two calls stay paired across every start/stop cycle.
     */
    private IncomingSMS smsReceiver = new IncomingSMS(this);

    /**
     * Static, so every instance shares one value. `newInstance` sets it, `onSaveInstanceState`
     * stores it, and `onCreate` restores it. Successful verification uses it as the container for
     * the next fragment.
     */
    private static int containerId;

    /**
     * Copied from the member model in `onActivityCreated` and left at 0 if there is no model. It
     * is sent on resend and, as a string, in the password reset model.
     */
    private long memberId;
    /**
     * Selects the branch in verify, resend and `onDestroy`. It stays 0 without a member model,
     * which makes resend send nothing.
     */
    private int loginType;
    /**
     * This fragment's own arguments; the sign-up branch adds keys to this bundle and passes it to
     * the next fragment.
     */
    private Bundle arguments;
    private ValidateMemberModal memberModal;
    private OtpSessionActivity host;
    ScrollView scrollView;
    LinearLayout linearLayout;
    /**
     * Set only when a type 4 verification succeeds. Until then, destroying a type 4 fragment
     * clears the stored `AppSession`.
     */
    boolean homeRedirected = false;

    /**
     * Read only in the type 4 success branch; points redemption is checked first.
     */
    boolean isRedeemPoints = false, isRedeemCards = false;
      /**
       * Card number, BIN and points are read only by the type 6 transfer request, so they must be
       * set before verification succeeds. `points` defaults to 0 and is sent as the string "0".
       */
      private String creditCardNumber;
    private String cardBin;
    private int points;
    /**
     * Starts true. When false, an IOB resend response is dropped before the countdown restarts or
     * any toast is shown.
     */
    boolean shouldRetry = true;

    /**
     * Read from the arguments in `onCreate`. It triggers the forgot-password view event and is
     * forwarded to the password change screen.
     */
    private boolean isFromForgotPass;
    public void setRedeemPoints(boolean redeemPoints) {
        isRedeemPoints = redeemPoints;
    }

    public void setRedeemCards(boolean redeemCards) {
        isRedeemCards = redeemCards;
    }

    /**
     * Stores the container ID in the static field instead of the arguments. `onCreate` calls
     * `getArguments()` unconditionally, so the caller must still attach a bundle before the
     * fragment is created.
     */
    public static Fragment newInstance(int id)
    {
        containerId = id;
        return new OTPFragment();
    }
    public void setCardNumber(String cardNumber){
        creditCardNumber = cardNumber;
}    public void setCardBin(String cardBin){
        this.cardBin = cardBin;
}

    /**
     * A saved container ID, when present, replaces the one set through `newInstance`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("containerId"))
            containerId = savedInstanceState.getInt("containerId");

        // `getBoolean` yields false when the key is absent, so the flag is true only if the caller
        // set it.
        isFromForgotPass = getArguments().getBoolean("isFromForgotPass");
        if (isFromForgotPass){
            UsageTracker.trackEvent(getActivity(), "V2_App_Forgot_Password_Otp_Viewed",
                    EventHelper.getHashMap(new HashMap<String, Object>() {
                    }, getActivity()));
        }
    }

    /**
     * Inflates the layout without a parent. `SOFT_INPUT_ADJUST_PAN` makes the window pan rather
     * than resize, so the focused OTP field stays visible above the keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_user_otp, null);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    /**
     * All view lookups and listener wiring happen here, after the activity exists, because the
     * host is cast to `OtpSessionActivity` and used by the click and response handlers.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        host = (OtpSessionActivity) getActivity();
        scrollView = (ScrollView)getView().findViewById(R.id.svLayout);
        linearLayout = (LinearLayout)getView().findViewById(R.id.llLayout);
        if (scrollView!= null || linearLayout!=null || getActivity()!=null)
        {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OtpLayoutListener(this));
        }
        otpEditText = (EditText) getView().findViewById(R.id.edtOTP);
        resendView = (TextView) getView().findViewById(R.id.tvResendOtp);
        countDownView = (TextView)getView().findViewById(R.id.tvCountDownTimer);

        countDownView.setVisibility(View.GONE);
        resendView.setVisibility(View.VISIBLE);
        if (CommonController.PROGRAM_ID == CommonController.IOB) {
            startOtpCountdown();
        }


        // The resend text is the `service_provider` string followed by an HTML-coloured suffix.
        // The click, colour and underline spans all cover characters 64 to 74 of the rendered
        // text. These fixed offsets depend on the resource string's length, and `setSpan` throws
        // if the text is shorter than 74 characters.
        SpannableString spannableString = new SpannableString(Html.fromHtml(getString(R.string.service_provider) +
                "<font color=#CC000000> Resend OTP</font>"));
        OtpClickableSpan clickableSpan = new OtpClickableSpan(this);
        spannableString.setSpan(clickableSpan, 64, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // `LinkMovementMethod` is what delivers taps to the clickable span; without it the span
        // would not react.
        resendView.setMovementMethod(LinkMovementMethod.getInstance());

        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.black_alpha_80)),
                64, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 64, 74, 0);

        resendView.setText(spannableString);
        // A transparent highlight stops the link from showing a coloured background when tapped.
        resendView.setHighlightColor(Color.TRANSPARENT);

        verifyButton = (Button) getView().findViewById(R.id.btn_verify_otp);

        arguments = this.getArguments();
        memberModal = (ValidateMemberModal) arguments.getSerializable(ActivationSession.memberDataTag);

        // Without a member model no click listeners are attached, so neither verify nor the resend
        // view's click handler can fire, and `memberId` and `loginType` stay 0.
        if (memberModal != null)
        {
            memberId = memberModal.getMemberID();
            loginType = memberModal.getLoginType();

            resendView.setOnClickListener(this);
            verifyButton.setOnClickListener(this);
        }

        // Writes a static field on `UserActivity`, so the value is visible to every user of that
        // class, not just this fragment.
        UserActivity.flowType = 4;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        //register receiver for incoming sms messages on fragment start
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Persists the static container ID so `onCreate` can restore it after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    /**
     * For login type 4 the session is wiped when the user leaves without a successful
     * verification; the success branch sets `homeRedirected` first to keep it.
     */
    @Override
    public void onDestroy()
    {
        if (4 == loginType && !homeRedirected)
        {
            AppSession appSession = AppSession.getInstance(getActivity());
            appSession.clearSession();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(smsReceiver);
    }

    /**
     * The keyboard is hidden before any branch runs, so even unmatched view IDs dismiss it.
     */
    @Override
    public void onClick(View v) {
        host.hideKeyboard();
        switch (v.getId())
        {
            case R.id.text_resend_otp:
                resendOtp();
                break;
            case R.id.btn_verify_otp:
                host.hideKeyboard();

                // The request is built only when `isValid` passes. It carries the encrypted member
                // ID, the trimmed OTP, the login type and `ValidityMinutes` 0. A failure while
                // building shows the generic error toast and sends nothing.
                final boolean valid = isValid();

                if (valid) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MemberID_Encrypted", memberModal.getMemberID_Encrypted());
                        jsonObject.put("OTP", otpEditText.getText().toString().trim());
                        jsonObject.put("Type", loginType);
                        jsonObject.put("ValidityMinutes", 0);

                        // The type token tells the request helper how to parse the response. A
                        // single `VerifyOtpListener` object handles both success and network
                        // error.
                        Type type = new VerifyOtpTypeToken().getType();

                        VerifyOtpListener listener = new VerifyOtpListener();

                        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.validateOtpPath,
                               type, jsonObject, listener, host);
                    }
                    catch(Exception e) {
                        host.showToast(getString(R.string.error_text));
                    }
                }

                break;
        }
    }

    /**
     * Returns false and puts an error on the field for blank input or any trimmed length other
     * than six. For example, " 12345 " trims to five characters and fails. Only the length is
     * checked, not whether the characters are digits.
     */
    final boolean isValid()
    {
        if ("".equals(otpEditText.getText().toString().trim()))
        {
            otpEditText.requestFocus();
            otpEditText.setError(getString(R.string.otp_number_empty));
            return false;
        }
        // The length is read from the trimmed text, matching the empty check above.
        // Surrounding spaces therefore do not count toward the required six characters.
        if (otpEditText.getText().toString().trim().length() != 6)
        {
            otpEditText.requestFocus();
            otpEditText.setError(getString(R.string.otp_number_invalid));
            return false;
        }
        return true;
    }

    /**
     * Posts the given body to the send-OTP endpoint; the result is handled by `SendOtpListener`.
     */
    private void requestResendOtp(JSONObject jsonObject)
    {
        // request send otp
        Type type = new SendOtpTypeToken().getType();
        SendOtpListener sendOtpListener = new SendOtpListener();
        CommonAPIRequestHelper.callPostRequest(ApiEndpoints.sendOtpPath,type,
                jsonObject,sendOtpListener,host);
    }

    /**
     * Handles the validate-OTP response. A cast failure or null data anywhere inside `onResponse`
     * falls into the final catch, which shows the generic error and logs a failure event for types
     * 1 and 2.
     */
    final class VerifyOtpListener implements Response.Listener<Object>, Response.ErrorListener
    {
        OTPFragment otpFragment = OTPFragment.this;
        @Override
        public final void onResponse(Object response)
        {
            CommonJsonObjectModel objectModel = (CommonJsonObjectModel) response;
            try
            {
                if (objectModel.getSucceeded() == 1)
                {
                    VerifyOTPModal otpModal = (VerifyOTPModal) objectModel.getData();
                    if (otpModal.getFlag() == 1)
                    {
                        switch (loginType) {
                            case 1:
                                // sign-up: continue with account creation
                                EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Sign_Up_Step_2_Verify", "Success", objectModel.getData()!=null?((VerifyOTPModal) objectModel.getData()).getMessage() : objectModel.getMessage());
                                    // The sign-up path adds `isOtp` and the member model to this
                                    // fragment's own arguments and hands that bundle to
                                    // `CreateUserFragment` in the same container.
                                    Fragment fragment = CreateUserFragment.newInstance(containerId);
                                    arguments.putBoolean("isOtp",true);
                                    arguments.putSerializable(ActivationSession.memberDataTag, memberModal);
                                    fragment.setArguments(arguments);
                                    host.replaceFragment(fragment, containerId);
                                    break;

                            case 4:
                                // redirect after card validation
                                homeRedirected = true;
                                // Points redemption wins if both flags are set. It opens
                                // TalletorActivity with redemptionType 11, and card redemption uses
                                // 10. The host is finished before the new activity starts.
                                if (isRedeemPoints) {
                                    Intent intent = new Intent(getContext(), TalletorActivity.class);
            intent.putExtra("redemptionType", 11);
                                    getActivity().finish();
                                    startActivity(intent);
                            }
                                else if (isRedeemCards){
            Intent intent = new Intent(getContext(), TalletorActivity.class);
            intent.putExtra("redemptionType", 10);
                                    getActivity().finish();
                                    startActivity(intent);
                                }
                                else{
                                    // With neither redemption flag set, `HomeActivity` opens with
                                    // `NEW_TASK` and `CLEAR_TASK`. These flags clear the existing
                                    // task, so back navigation cannot return to this screen.
                                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                                break;
                            case 6:
                                // credit card import: request the points transfer
                                    Type type = new CommonJsonObjectTypeToken().getType();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("Creditcardnumber", creditCardNumber);
                                        jsonObject.put("CardBIN", cardBin);
                                        jsonObject.put("Points", points+"");
                                        AppSession session = AppSession.getInstance(CommonApplication.getInstance());
                                        jsonObject.put("FromMemberID", session.loadApplicationData().getMemberID_Encrypted());
                                        Log.i("KK","card validation request");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CommonAPIRequestHelper.callPostRequest(ApiEndpoints.transferPointsPath,type, jsonObject, new CardValidationListener(), host);
                                break;

                            case 2:
                                // forgot password: continue with password change
                                EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Forgot_Password_Otp_Verify", "Success", objectModel.getData()!=null?((VerifyOTPModal) objectModel.getData()).getMessage() : objectModel.getMessage());
                                    // Unlike sign-up, the password path builds a new bundle
                                    // holding a reset model with the member ID as a string, the
                                    // trimmed OTP and the encrypted ID.
                                    ChangePassword changePassword = new ChangePassword();
                                    ResetPasswordRequestModel modal = new ResetPasswordRequestModel();
                                    modal.setMemberID("" + memberId);
                                    modal.setOTP(otpEditText.getText().toString().trim());
                                    modal.setMemberID_Encrypted(memberModal.getMemberID_Encrypted());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(ActivationSession.memberDataTag, modal);
                                    bundle.putBoolean("isFromForgotPass",isFromForgotPass);
                                    changePassword.setArguments(bundle);
                                    host.replaceFragment(changePassword, containerId);
                                break;

                            case 3:
                                // Type 3 shows the server message in an error dialog with a
                                // sign-in button instead of navigating.
                                MessageDialog dialog = host.showErrorDialog(getActivity(),
                                        ((VerifyOTPModal) objectModel.getData()).getMessage(),
                                                        new OtpHomeClickListener(this));
                                dialog.setPositiveButtonText(getString(R.string.text_btn_sign_in));
                                break;
                        }
                    }
                    else {
                        // Reached when the call succeeded but the verification flag is not 1.
                        // Types 1 and 2 log a failure event, and every type shows the server
                        // message from the data object.
                        switch (loginType) {
                            case 1:
                                EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Sign_Up_Step_2_Verify", "Failure", ((VerifyOTPModal) objectModel.getData()).getMessage());
                                break;
                            case 2:
                                EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Forgot_Password_Otp_Verify", "Failure", ((VerifyOTPModal) objectModel.getData()).getMessage());
                                break;
                        }
                        host.showToast(((VerifyOTPModal) objectModel.getData()).getMessage());
                    }
            }
                else {
                    // `Succeeded` is not 1, so the top-level response message is shown and logged
                    // as the failure reason.
                    host.showToast(objectModel.getMessage());
                    switch (loginType) {
                        case 1:
                            EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Sign_Up_Step_2_Verify", "Failure", objectModel.getMessage());
                            break;
                        case 2:
                            EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Forgot_Password_Otp_Verify", "Failure", objectModel.getMessage());
                            break;
                    }
                }
            } catch (Exception e) {
                host.showToast(getString(R.string.error_text));
                switch (loginType) {
                    case 1:
                        EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Sign_Up_Step_2_Verify", "Failure", getString(R.string.error_text));
                        break;
                    case 2:
                        EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Forgot_Password_Otp_Verify", "Failure", getString(R.string.error_text));
                        break;
                }
            }
        }

        /**
         * Network-level failures show the generic error text and log a failure event only for
         * types 1 and 2.
         */
        @Override
        public final void onErrorResponse(VolleyError volleyError)
        {
            host.showToast(getString(R.string.error_text));
            switch (loginType) {
                case 1:
                    EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Sign_Up_Step_2_Verify", "Failure", getString(R.string.error_text));
                    break;
                case 2:
                    EventHelper.addOtpVerifyEvent(getActivity(), "V2_App_Forgot_Password_Otp_Verify", "Failure", getString(R.string.error_text));
                    break;
            }
        }
    }

    /**
     * Handles the send-OTP response. For the IOB program a new countdown starts on every response,
     * before success is checked, unless `shouldRetry` is false. A false value drops the response
     * with no toast.
     */
    final class SendOtpListener implements Response.Listener<Object>, Response.ErrorListener
    {
        private OTPFragment fragment = OTPFragment.this;

        @Override
        public final void onResponse(Object response)
        {
            CommonJsonObjectModel mainResponse = (CommonJsonObjectModel) response;
            if (CommonController.PROGRAM_ID == CommonController.IOB)
            {
                if (!fragment.shouldRetry)
                    return;

                startOtpCountdown();
            }
            try
            {
                // On success the message comes from the `SendOTPModal` payload; otherwise it comes
                // from the envelope. Cast failures fall back to the generic error text.
                if (mainResponse.getSucceeded() == 1) {
                    SendOTPModal data = (SendOTPModal) mainResponse.getData();
                    fragment.host.showToast(data.getMessage());
                } else {
                        fragment.host.showToast(mainResponse.getMessage());
                }
            }
            catch (Exception e) {
                fragment.host.showToast(fragment.host.getStringRes(R.string.error_text));
            }
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError)
        {
            fragment.host.showToast(fragment.getString(R.string.error_text));
        }
    }

    /**
     * Builds and starts a new timer on every call; earlier timers are not referenced here.
     */
    private void startOtpCountdown()
    {
        OtpCountDownTimer otpCountDownTimer = new OtpCountDownTimer(this);
        otpCountDownTimer.start();
    }

    /**
     * Clears the field before requesting a new code. Type 1 resends the stored
     * `ActivationSession.activationData` when it exists and builds a fresh request otherwise. Any
     * type not listed, including 0, sends nothing.
     */
    final void resendOtp()
    {
        otpEditText.setText("");
        switch (loginType) {
            case 1:
                if (ActivationSession.activationData == null)
                    requestResendOtp(buildOtpRequest(1));
                else
                    requestResendOtp(ActivationSession.activationData);
                break;

            case 2:
                requestResendOtp(buildOtpRequest(2));
                break;

            case 4:
                requestResendOtp(buildOtpRequest(4));
                break;
            case 6:
                requestResendOtp(buildOtpRequest(6));
                break;

            case 3:
                requestResendOtp(buildOtpRequest(3));
                break;
            default:
                break;
        }
    }

    /**
     * The body carries both the plain and the encrypted member ID. If a `put` throws, a toast is
     * shown and the partly filled object is still returned and sent.
     */
    private JSONObject buildOtpRequest(int type)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberID_Encrypted", memberModal.getMemberID_Encrypted());
            jsonObject.put("MemberID", memberId);
            jsonObject.put("Type", type);
            jsonObject.put("ValidityMinutes", 0);
        }
            catch(Exception e) {
            host.showToast(getString(R.string.error_text));
        }
        return jsonObject;
    }

    /**
     * Takes the first run of six consecutive digits from the text. For example, "code 4821937"
     * yields "482193", because the pattern matches the first six digits of a longer run. Without a
     * match the field is set to "", and any exception, such as from null input, also clears it.
     * The cursor is then placed after the inserted text.
     */
    public final void autoFillOtp(String otp)
    {
        String filteredText = "";
        try
        {
            final Pattern pattern = Pattern.compile("(\\d{6})");
            final Matcher matcher = pattern.matcher(otp);

            if (matcher.find()) {
                filteredText = matcher.group(0);
            }

            otpEditText.setText(filteredText);
            otpEditText.setSelection(filteredText.length());
        }

        catch (Exception e) {
            otpEditText.setText("");
        }
    }

    /**
     * The title is set only when hosted by `UserActivity`; other hosts keep their own title.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof UserActivity)
            ((UserActivity) getActivity()).setActionBarTitle(getString(R.string.verify_acc));
    }

    /**
     * Handles the points transfer response after type 6 verification. It shows a confirm dialog
     * with the server message, and a null response falls back to a generic error toast.
     */
    final class CardValidationListener implements Response.Listener<Object>, Response.ErrorListener{
        OTPFragment otpFragment = OTPFragment.this;

        @Override
        public final void onErrorResponse(VolleyError error) {

            try {
            // The Volley error's own message is shown as is; any exception while showing it is
            // caught and printed.
            host.showToast(error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onResponse(Object response) {

            CommonJsonObjectModel data = (CommonJsonObjectModel) response;
            if (data != null) {

                ConfirmDialog dialog = new ConfirmDialog(getContext(),
                        data.getMessage(), new OtpClickListener(this));
                dialog.show();

                String status;
                // Only `Succeeded` 1 together with code 100 counts as initiated with a green
                // title. Any other combination shows "Transfer Failed" in red. The title is set
                // after `show()`.
                if ((data.getSucceeded() == 1) && (data.getCode() == 100)) {
                    status = "Transfer Initiated";
                    dialog.setTitleColor(R.color.green);
                } else {
                    status = "Transfer Failed";
                    dialog.setTitleColor(R.color.red);
                }
                dialog.setTitleText(status);
            }
            else
            {
                host.showToast(CommonApplication.getInstance().getString(R.string.error));
            }
        }
    }

    /**
     * Stored for the type 6 transfer, where it is sent as a decimal string.
     */
    public void setPoints(int points) {
        this.points = points;
    }

}
