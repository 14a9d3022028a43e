/*
 * Lets a member choose a login id: the mobile number, the email address, or a typed custom name.
 * The choice is made through radio buttons or an option dialog, and each dialog index is routed to
 * the matching radio click. On first creation it posts the encrypted member id to load profile
 * details, which supply the mobile and email values and the profile object passed on later. Each
 * edit to the custom field strips spaces and, from three characters, starts a
 * CreateUserCountDownTimer. The availability reply handled by UserIdCheckListener only updates the
 * screen while userIdCheckEnabled is true. Continue needs userIdAvailable, then stores loginType
 * and the name on the profile and swaps in ConfirmPasswordFragment in containerId.
 */
package com.talletor.user.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonAPIRequestHelper;
import com.talletor.networking.CommonController;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.model.CheckUserIDModel;
import com.talletor.user.model.ValidateMemberModal;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.ApiEndpoints;
import com.talletor.util.AppUtils;
import com.talletor.util.RangeCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mpoint.com.mpointintegration.common.EventHelper;

import org.json.JSONObject;

public class CreateUserFragment extends Fragment implements TextWatcher, View.OnClickListener {

    private ArrayList<String> userIdOptions;
    private TextView selectedOptionText;

    private LinearLayout selectUserIdLayout;
    /**
     * Selected id kind: -1 none yet, 0 membership number (CBOI_CC program only), 1 custom name, 2
     * mobile, 3 email; it is copied onto the profile when Continue succeeds.
     */
    private int loginType = -1;
    private Bundle arguments;
    private ValidateMemberModal memberModel;
    private LinearLayout mobileLayout;
    private LinearLayout emailLayout;
    private RadioButton mobileRadio;
    private RadioButton emailRadio;
    private RadioButton userNameRadio;
    /**
     * Cleared whenever a pending timer is cancelled, and UserIdCheckListener drops successful
     * replies while it is false, so a reply started for older text cannot overwrite the message.
     */
    boolean userIdCheckEnabled = false;
    boolean userIdAvailable = false;

    EditText userIdInput;
    private LinearLayout messageLayout;
    private TextView messageView;
    LinearLayout mainLayout;

    private Button continueButton;
    /**
     * Static, so every instance shares one container id; the last newInstance call or restored
     * saved state wins.
     */
    private static int containerId;
    ProgressBar progressBar;
    private ProfileDetailModel profileDetail;
    private LinearLayout customUserIdLayout;
    private CountDownTimer searchTimer;
    /**
     * Both delays are only passed to the CreateUserCountDownTimer constructor in afterTextChanged.
     */
    private long searchDelayMs = 5000;
    private long retryDelayMs = 2000;
    private String emailId = "";
    private String mobileNumber = "";
    String currentText;
    /**
     * A new availability check starts only when the trimmed text differs from this value, compared
     * ignoring case.
     */
    String lastCheckedUserId = "";

    ScrollView scrollView;


    // Allows the availability response to be shown once the search timer has fired
    static boolean enableUserIdCheck(CreateUserFragment fragment) {
        fragment.userIdCheckEnabled = true;
        return true;
    }

    /**
     * Returns a fragment without arguments; onCreateView reads the member model from its
     * arguments, so the caller must set a bundle holding ActivationSession.memberDataTag before it
     * is shown.
     */
    public static Fragment newInstance(int id)
    {
        containerId = id;
        return new CreateUserFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_create_username, container, false);

        arguments = getArguments();

        // Restores the container id written in onSaveInstanceState when the fragment is rebuilt.
        if (savedInstanceState != null && savedInstanceState.containsKey("containerId"))
            containerId = savedInstanceState.getInt("containerId");

        selectedOptionText = rootView.findViewById(R.id.tvUserId);
        selectUserIdLayout = rootView.findViewById(R.id.llSelectUserID);
        selectUserIdLayout.setOnClickListener(this);

        memberModel = (ValidateMemberModal) arguments.getSerializable(ActivationSession.memberDataTag);

        mobileLayout = rootView.findViewById(R.id.llMobile);
        emailLayout = rootView.findViewById(R.id.llEmail);
        customUserIdLayout = rootView.findViewById(R.id.layout_custom_user_id);

        mobileRadio = rootView.findViewById(R.id.rbMobile);
        emailRadio = rootView.findViewById(R.id.rbEmail);
        mainLayout= rootView.findViewById(R.id.llLayout);

        userNameRadio = rootView.findViewById(R.id.rbUserName);

        mobileRadio.setOnClickListener(this);
        emailRadio.setOnClickListener(this);
        userNameRadio.setOnClickListener(this);

        userIdInput = rootView.findViewById(R.id.edtCustName);

        messageView = rootView.findViewById(R.id.tvMessage);
        messageView.setVisibility(View.INVISIBLE);

        continueButton = rootView.findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(this);

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);


        messageLayout = rootView.findViewById(R.id.llMessage);
        scrollView = rootView.findViewById(R.id.svLayout);

        messageLayout.setVisibility(View.GONE);

        if (null == userIdOptions)
            userIdOptions = new ArrayList<>();

        // The order here must match the indices 0, 1 and 2 that UserIdOptionListener maps to the
        // mobile, email and custom radios.
        if (userIdOptions.size() == 0) {
            userIdOptions.add("Set mobile number as a User ID");
            userIdOptions.add("Set email as a User ID");
            userIdOptions.add("Create new User ID");
        }
        focusUserIdInput(false);

        // Fields outlive the view, so a rebuilt view keeps the input editable only when the custom
        // name (type 1) was already chosen.
        if (loginType != 1)
            userIdInput.setEnabled(false);

        // The CBOI_CC program hides all three choices and never registers the text watcher, so no
        // availability check runs; fillMembershipNumber supplies the id instead.
        if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
            emailLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);
            customUserIdLayout.setVisibility(View.GONE);
        }
        else
            userIdInput.addTextChangedListener(this);

        // The profile is requested only once per fragment instance; a rebuilt view reuses it and
        // shows the message area again if a choice was already made.
        if (null == profileDetail) {
            try {
                JSONObject json = new JSONObject();
                json.put("MemberID_Encrypted", memberModel.getMemberID_Encrypted());

                // The response data is later cast to ProfileDetailModel in ProfileFetchListener,
                // so this type token must describe that model.
                Type type = new ProfileDetailTypeToken2().getType();
                CommonAPIRequestHelper.callPostRequest(ApiEndpoints.memberDetailsByMemberIdPath, type, json, new ProfileFetchListener(), getActivity());

            } catch (Exception e) {
                if (getActivity() != null) {
                    ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
                }
            }
        }
        else {
            if (loginType != -1){
                messageLayout.setVisibility(View.VISIBLE);
            }
            fillMembershipNumber();
        }

        if (scrollView != null || mainLayout != null|| getActivity() != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new CreateUserLayoutListener(this));

        }

        return rootView;
    }


    private void focusUserIdInput(boolean showKeyboard) {
        if (showKeyboard)
            AppUtils.showKeyboard(getActivity(), userIdInput);
    }


    @Override
    public void onClick(View v) {

        ((OtpSessionActivity) getActivity()).hideKeyboard();

        switch (v.getId()) {
            case R.id.llSelectUserID:
                AppUtils.showOptionDialog(getActivity(), new UserIdOptionListener(), selectUserIdLayout.getId(),
                        AppUtils.toStringArray(userIdOptions));
                break;
            // Focus and click are locked before the early return, so tapping the already selected
            // mobile option still locks the field without filling it again.
            case R.id.rbMobile: {
                userIdInput.setFocusable(false);
                userIdInput.setFocusableInTouchMode(false);
                userIdInput.setClickable(false);
                userIdInput.setError(null);

                if (loginType == 2)
                    return;
                mobileRadio.setChecked(true);

                // Keeps only the trailing ten characters; a 13-character value drops its first
                // three.
                if (mobileNumber.trim().length() > 10)
                    mobileNumber = mobileNumber.trim().substring(mobileNumber.trim().length() - 10);

                userIdInput.setText(AppUtils.getLast10Digits(mobileNumber));

                loginType = 2;
                messageLayout.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);

                userIdInput.setEnabled(false);
                AppUtils.hideKeyboard(userIdInput, getActivity());

                loginType = 2;

                emailRadio.setChecked(false);
                userNameRadio.setChecked(false);

                focusUserIdInput(false);
                // Setting the text fires afterTextChanged, so a mobile number of three or more
                // characters also goes through the availability check.
                userIdInput.setText(mobileNumber.trim());
                userIdInput.setEnabled(false);

            }
            break;
            case R.id.rbEmail: {
                messageLayout.setVisibility(View.VISIBLE);
                userIdInput.setError(null);
                userIdInput.setFocusable(false);
                userIdInput.setFocusableInTouchMode(false);
                userIdInput.setClickable(false);

                // Re-selecting email returns here after the lock steps above, leaving the current
                // text untouched.
                if (loginType == 3)
                    return;
                messageView.setVisibility(View.INVISIBLE);

                userIdInput.setEnabled(false);
                AppUtils.hideKeyboard(userIdInput, getActivity());
                loginType = 3;
                mobileRadio.setChecked(false);
                userNameRadio.setChecked(false);
                emailRadio.setChecked(true);

                focusUserIdInput(false);
                userIdInput.setText(emailId.trim());
                userIdInput.setEnabled(false);
                emailRadio.setChecked(true);
                // The final text is the untrimmed email, and this setText also fires
                // afterTextChanged and its availability check.
                userIdInput.setText(emailId);
                loginType = 3;
            }
            break;
            // No early return here, so tapping the custom option again wipes typed text; clearing
            // it fires afterTextChanged with length zero, which hides the progress bar and
            // message.
            case R.id.rbUserName: {
                messageLayout.setVisibility(View.VISIBLE);
                userIdInput.setError(null);
                userIdInput.setText("");
                loginType = 1;
                emailRadio.setChecked(false);
                mobileRadio.setChecked(false);
                userNameRadio.setChecked(true);
                userIdInput.setEnabled(true);
                focusUserIdInput(true);
                userIdInput.setFocusable(true);
                userIdInput.setFocusableInTouchMode(true);
                userIdInput.setClickable(true);


                break;
            }
            case R.id.btnContinue:
                // Checks run in this order: empty text, then fewer than three characters, then
                // availability.
                if (userIdInput.getText().toString().trim().equalsIgnoreCase(""))
                {
                    userIdInput.setError(getString(R.string.enter_custo_user_id));
                    return;
                }
                if(userIdInput.getText().toString().trim().length()<3)
                {
                    userIdInput.setError(getString(R.string.error_user_id_length));
                    return;
                }
                // Without a confirmed available id, Continue reopens the option dialog by
                // simulating a tap on the selector row.
                if (userIdAvailable) {
                    if (loginType == -1 && userIdInput.getText().toString().trim().equalsIgnoreCase("")) {
                        userIdInput.setError(getString(R.string.error_enter_username));
                        return;
                    }
                    if (userIdInput.getText().toString().length() >= 3) {

                        if (userIdAvailable) {
                            // The profile email and mobile are copied into EventHelper's static
                            // fields before leaving this screen.
                            EventHelper.PROFILEEMAIL = emailId;
                            EventHelper.PROFILEMOBILE = mobileNumber;

                            profileDetail.setLoginType(loginType);
                            profileDetail.setUserName(userIdInput.getText().toString().trim());

                            // The next fragment reuses the same container, and the profile travels
                            // under the same key this fragment read its member model from.
                            Fragment confirmPasswordFragment = ConfirmPasswordFragment.newInstance(containerId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ActivationSession.memberDataTag, profileDetail);

                            confirmPasswordFragment.setArguments(bundle);
                            ((OtpSessionActivity) getActivity()).replaceFragment(confirmPasswordFragment, containerId);
                        } else
                            userIdInput.setError(getString(R.string.user_not_available));
                    } else
                        userIdInput.setError(getString(R.string.error__username_len));
                } else
                    onClick(selectUserIdLayout);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        currentText = userIdInput.getText().toString();

        // Calling setText inside the watcher re-enters afterTextChanged with the space-free text;
        // for example "ab c" becomes "abc" with the cursor at 3.
        if(s.toString().length()>0&&s.toString().contains(" "))
        {


          currentText=currentText.replaceAll(" ","");
          userIdInput.setText(currentText);
          userIdInput.setSelection(currentText.length());
        }
        // From three characters a changed id marks itself unavailable and restarts the timer, so
        // every keystroke postpones the check. After a space strip, the nested call has already
        // started a timer, which the outer call cancels and replaces.
        if (currentText.length() >= 3) {

            if (!lastCheckedUserId.equalsIgnoreCase(currentText.toString().trim())) {
                userIdAvailable = false;
                progressBar.setVisibility(View.VISIBLE);

                if (searchTimer != null) {
                    searchTimer.cancel();
                    userIdCheckEnabled = false;
                }

                searchTimer = new CreateUserCountDownTimer(this, searchDelayMs, retryDelayMs, s).start();
            }
        } else {
            // Below three characters any pending result is hidden, but the running timer is not
            // cancelled here.
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView so the container id survives fragment recreation.
        outState.putInt("containerId", containerId);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserActivity) getActivity()).setActionBarTitle(getString(R.string.create_user_id));

        // The activity is cast to UserActivity, so this fragment only works hosted there; the
        // shared flowType is set again on each resume.
        UserActivity.flowType = 5;
    }

    private void fillMembershipNumber() {

        // Only the CBOI_CC program uses the membership number as login id; it is marked available
        // without a server check because that program registers no text watcher.
        if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
            messageLayout.setVisibility(View.VISIBLE);
            userIdInput.setText("" + profileDetail.getMembershipNo());
            loginType = 0;
            userIdAvailable = true;
        }
    }

    // Asks the server whether the entered login id is still free
    static void checkUserIdAvailability(CreateUserFragment fragment, boolean shouldCheck) {
        // Availability is reset before the request, and the trimmed input is sent as LoginId with
        // the encrypted member id. The no-loader call is used, and the listener later hides the
        // fragment's own progress bar.
        if (shouldCheck) {
            JSONObject json = new JSONObject();
            try {
                fragment.userIdAvailable = false;
                json.put("MemberID_Encrypted", fragment.memberModel.getMemberID_Encrypted());
                json.put("LoginId", fragment.userIdInput.getText().toString().trim());
                Type type = new CheckUserIdTypeToken().getType();
                UserIdCheckListener listener = fragment.new UserIdCheckListener();
                CommonAPIRequestHelper.callPostRequestWithoutLoader(ApiEndpoints.checkUserIdPath, type, json, listener,
                        fragment.getActivity());
            } catch (Exception e) {
                AppUtils.showToast(fragment.getString(R.string.error_text), fragment.getActivity());
            }
        }
    }

    /**
     * Handles the profile request made in onCreateView. Network errors and parsing exceptions show
     * a toast and pop the back stack, leaving this screen.
     */
    final class ProfileFetchListener implements Response.Listener<CommonJsonObjectModel>, Response.ErrorListener {
        CreateUserFragment createUserFragment = CreateUserFragment.this;

        MessageDialog dialog;

        @Override
        public final void onResponse(CommonJsonObjectModel response) {
            CommonJsonObjectModel jsonObjectModel;
            try {
                jsonObjectModel = response;

                if (jsonObjectModel.isSuccess()) {
                    profileDetail = (ProfileDetailModel) jsonObjectModel.getData();
                    emailId = profileDetail.getEmailID();
                    mobileNumber = profileDetail.getMobile();

                    // The encrypted member id is copied onto the profile because that profile
                    // object is what Continue hands to ConfirmPasswordFragment.
                    profileDetail.setMemberID_Encrypted(memberModel.getMemberID_Encrypted());
                    fillMembershipNumber();
                } else {
                    if (getActivity() != null) {
                        // A server-side failure keeps the user on screen and shows the message in
                        // an error dialog, whose reference is kept in the dialog field.
                        dialog = OtpSessionActivity.showErrorDialog(getActivity(), jsonObjectModel.getMessage(), new CreateUserDismissClickListener(this));

                    }
                }
            } catch (Exception e) {
                if (getActivity() != null) {
                    ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            if (getActivity() != null) {
                ((OtpSessionActivity) getActivity()).showToast(getString(R.string.error_text));
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Handles the availability reply; the progress bar is hidden first on every reply and on
     * network errors.
     */
    final class UserIdCheckListener implements Response.Listener<CommonJsonObjectModel>, Response.ErrorListener {

        private CreateUserFragment fragment = CreateUserFragment.this;

        @Override
        public final void onResponse(CommonJsonObjectModel response) {
            CommonJsonObjectModel jsonObjectModel;
            fragment.progressBar.setVisibility(View.GONE);
            try {
                jsonObjectModel = response;

                if (jsonObjectModel.getSucceeded() == 1) {
                    if (!fragment.userIdCheckEnabled)
                        return;
                    if (!fragment.userIdInput.getText().toString().trim().equalsIgnoreCase("")) {
                        fragment.messageView.setVisibility(View.VISIBLE);
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);


                        // Available only when the flag is 1 and the echoed LoginID equals the
                        // current text ignoring case. If "alex" was checked but the field now
                        // reads "alexa", a flag-1 reply is shown as not available.
                        if (((CheckUserIDModel) jsonObjectModel.getData()).getFlag() == 1 && ((CheckUserIDModel) jsonObjectModel.getData()).getLoginID().trim().equalsIgnoreCase(fragment.userIdInput.getText().toString().trim())) {
                            fragment.userIdAvailable = true;
                            fragment.messageView.setText("Username available. Press continue to set " + fragment.userIdInput.getText().toString().trim() + " as your User ID.");
                            fragment.messageView.setTextColor(getResources().getColor(R.color.green));
                            fragment.messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_name_available, 0, 0, 0);
                        } else {
                            fragment.userIdAvailable = false;
                            fragment.messageView.setTextColor(getResources().getColor(R.color.red));
                            fragment.messageView.setText(getString(R.string.user_not_available));
                            fragment.messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_name_unavailable, 0, 0, 0);
                        }
                    } else {
                        fragment.messageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (getActivity() != null)
                        AppUtils.showToast(jsonObjectModel.getMessage(), getActivity());
                    if (fragment.userIdCheckEnabled)
                        return;
                }
            } catch (Exception e) {
                // Reached when the data is missing or not a CheckUserIDModel; the toast appears
                // only while replies are being accepted.
                fragment.messageView.setVisibility(View.INVISIBLE);
                fragment.progressBar.setVisibility(View.GONE);

                if (fragment.userIdCheckEnabled && getActivity() != null)
                    AppUtils.showToast(getString(R.string.error_text), getActivity());
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            if (getActivity() != null) {
                AppUtils.showToast(getString(R.string.error_text), getActivity());
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the option dialog's choice; minValue is ignored and maxValue is the list index. An
     * index outside 0 to 2 makes userIdOptions.get throw.
     */
    final class UserIdOptionListener implements RangeCallback {

        private CreateUserFragment fragment = CreateUserFragment.this;

        @Override
        public final void onValuesChanged(Integer minValue, Integer maxValue) {
            fragment.selectedOptionText.setText(userIdOptions.get(maxValue));
            switch (maxValue) {
                case 0:
                    fragment.onClick(fragment.mobileRadio);
                    break;
                case 1:
                    fragment.onClick(fragment.emailRadio);
                    break;
                case 2:
                    fragment.onClick(fragment.userNameRadio);
                    break;

            }

        }
    }


}
